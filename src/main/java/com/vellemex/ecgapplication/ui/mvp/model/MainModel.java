/*
 * Main-screen model that passes a profile id to BasicImp, fetches the user's photo URL, and turns
 * check-record notices into a red-point update on the view. onUpdateIcon parses the stored user
 * info JSON and reads the photo file id from it. It skips the request when shared preferences
 * already hold a URL for userid+fileid; otherwise it sends request type 7 and emits the URL, or an
 * empty string for a null or failed result. getCheckRecordAction parses each notice on a new
 * thread and asks the view to mark the ECG red point when the result code is 0.
 */
package com.vellemex.ecgapplication.ui.mvp.model;

import android.text.TextUtils;

import com.vellemex.ecgapplication.HttpService.manager.BaseHttpCallback;
import com.vellemex.ecgapplication.HttpService.manager.HttpServiceManager;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.http3.UserInfoBean;
import com.vellemex.ecgapplication.bean.http3.requestbean.DownloadFileRequstBean;
import com.vellemex.ecgapplication.bean.http3.responese.DownloadFileResponse;
import com.vellemex.ecgapplication.bean.http3.responese.HttpBaseResponse;
import com.vellemex.ecgapplication.data.greendb3.UserInfo;
import com.vellemex.ecgapplication.i_joggle.imp.BasicImp;
import com.vellemex.ecgapplication.ui.mvp.icontract.MainContract;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.LogUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class MainModel extends MainContract.Model {
    @Override
    public void onSSProfileDataUpdate(String userinfo) {
        // Hands the id straight to the BasicImp singleton; nothing comes back to the caller.
        BasicImp.getInstance().updateBasic(userinfo);
    }


    @Override
    public Observable<String> onUpdateIcon(final UserInfo userInfo) {

        // No scheduler is applied, so this block runs on whichever thread subscribes.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {


                final String userid = ECGApplication.getSPUID();
                // The photo field of the parsed user record is the file id, used both as the
                // request parameter and as part of the cache key.
                final UserInfoBean entiy = GsonUtil.buildGsonI().fromJson(userInfo.getData(), UserInfoBean.class);
                final String fileid = entiy.getUserinfo().getPhoto();

                // With no photo id the observable neither emits nor completes.
                if(!TextUtils.isEmpty(fileid)) {

                    // The key joins user id and file id; user "u1" and file "f9" give "u1f9", so
                    // each user caches each photo URL separately.
                    String ss = ECGApplication.getSpUtils().getString(userid+fileid, "");
                    // A cached URL returns without emitting or completing, so subscribers only
                    // hear about newly fetched URLs.
                    if( !TextUtils.isEmpty(ss) ) {
                        return;
                    }else{
                        DownloadFileRequstBean requstBean = new DownloadFileRequstBean();
                        requstBean.setFileid(fileid);
                        String s = GsonUtil.buildGsonI().toJson(requstBean);

                        // Request type 7 carries the JSON of the file id request; the callback
                        // below drives the subscriber.
                        HttpServiceManager.getInstance().baseRequst(7, s, new BaseHttpCallback<DownloadFileResponse>() {
                            @Override
                            public void httpSuccess(DownloadFileResponse response) {
                                if (response == null) {
                                    subscriber.onNext("");
                                    subscriber.onCompleted();
                                    return;
                                }
                                // A non-zero result code emits an empty string, and the call then
                                // completes further down.
                                if (response.getResultcode() != 0) {

                                    subscriber.onNext("");
                                } else {
                                    // A missing data block or an empty URL counts as no photo and
                                    // ends with an empty emission.
                                    if (response.getData() == null || TextUtils.isEmpty(response.getData().getUrl())) {

                                        subscriber.onNext("");
                                        subscriber.onCompleted();
                                        return;
                                    }

                                    // The URL is cached before it is emitted, so a later call for
                                    // the same user and file returns without a request.
                                    ECGApplication.getSpUtils().putString(userid+fileid, response.getData().getUrl());

                                    subscriber.onNext(response.getData().getUrl());
                                }
                                subscriber.onCompleted();
                            }

                            @Override
                            public void httpFail(String code, DownloadFileResponse response) {
                                // Only a null failure response produces an empty emission and
                                // completion; a non-null one sends no event to the subscriber.
                                if( response == null ){
                                    subscriber.onNext("");
                                    subscriber.onCompleted();
                                }
                            }
                        });
                    }
                }
            }
        });

    }


    @Override
    public Action1<String> getCheckRecordAction(final String TAG,final MainContract.View mView) {

        // Each notice delivered to the returned action is parsed on a new thread, off the thread
        // that delivers it.
        return new Action1<String>(){

            @Override
            public void call(final String notice) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        HttpBaseResponse e = GsonUtil.buildGsonI().fromJson(notice,HttpBaseResponse.class);
                        if( e == null ) return;

                        // Notices that carry no data are dropped before they are logged.
                        if( !e.isHasData())
                            return;


                        // Logs with the model's own TAG field, not with the TAG parameter of
                        // getCheckRecordAction.
                        LogUtils.i(MainModel.this.TAG, "onCheckRecordNotice"+"-----------"+notice);

                        // Result code 0 is the only case that marks the red point, and the view is
                        // called from this worker thread.
                        if(e.getResultcode() == 0){
                            mView.updateEcgRedPoint();
                        }
                    }
                }).start();

            }
        };
    }
}
