/*
 * Subscribes to the model's add-check-record stream and turns each response into a view callback.
 * A successful response hands its data to updateStatus. An unsuccessful response or a stream error
 * both end in onFail.
 */
package com.vellemex.ecgapplication.synchronous;

import com.vellemex.ecgapplication.bean.http.AddCheckRecordResponse;
import com.vellemex.ecgapplication.ui.rx.RxSubscriber;
import com.vellemex.ecgapplication.utils.LogUtils;

public class AddCheckRecordPresenter extends AddCheckRecordContract.Presenter {
    @Override
    public void addCheckRecord(String journalUuid, String clientCheckRecordCode, String recordedTimestamps,String deviceCode,String batteryPercentage) {
        // The subscription is registered with mRxManager, so it is held alongside the presenter's
        // other subscriptions.
        mRxManager.add(mModel.addCheckRecord(journalUuid,clientCheckRecordCode,recordedTimestamps,deviceCode,batteryPercentage).subscribe(new RxSubscriber<AddCheckRecordResponse>(){
            @Override
            protected void _onNext(AddCheckRecordResponse addCheckRecordResponse) {
                LogUtils.i(TAG,addCheckRecordResponse.toString());
                if(addCheckRecordResponse.isSuccess()){
                    // mView is checked at each callback because it may be null when the response
                    // arrives. In that case the result is only logged.
                    if(mView!=null){
                        mView.updateStatus(addCheckRecordResponse.getData());
                    }
                }else{
                    if(mView!=null){
                        mView.onFail();
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                LogUtils.i(TAG,message);
                if(mView!=null){
                    mView.onFail();
                }
            }
        }));
    }
}
