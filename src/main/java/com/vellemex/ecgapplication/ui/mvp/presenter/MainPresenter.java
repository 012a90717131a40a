/*
 * Main-screen presenter that binds the model's check-record action to the ECG data list event. It
 * also starts background threads that read cached records from DataManager and hand the first
 * record's profile id or user info to the model. When the model returns a non-empty photo URL, the
 * presenter posts "update_setting_success" through mRxManager.
 */
package com.vellemex.ecgapplication.ui.mvp.presenter;

import android.text.TextUtils;

import com.vellemex.ecgapplication.data.greendb3.SSProfile;
import com.vellemex.ecgapplication.data.greendb3.UserInfo;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.ui.mvp.icontract.MainContract;

import java.util.List;

import rx.Observer;

public class MainPresenter extends MainContract.Presenter {


    @Override
    public void onCheckRecordNotice() {

        // The same path string serves as the event name and as the TAG argument.
        mRxManager.on("/api/v2/user/get_ecg_data_list",mModel.getCheckRecordAction("/api/v2/user/get_ecg_data_list",mView));

    }

    @Override
    public void onSSProfileDataUpdate() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                List<SSProfile> entitys = DataManager.getInstance().queryAll("/api/v2/user/get_ss_profile_list");
                // Only the first stored profile is used, and an empty list ends the thread without
                // an update.
                if( entitys.size() == 0 ){
                    return;
                }

                SSProfile entity = entitys.get(0);
                if( entity == null ) return;

                String o = entity.getSsid();
                // A null or empty ssid skips the model call.
                if (TextUtils.isEmpty(o)) {
                    return;
                }
                mModel.onSSProfileDataUpdate(o);
            }
        }).start();
    }

    @Override
    public void onUpdateIcon() {


        new Thread(new Runnable() {
            @Override
            public void run() {

                List<UserInfo> entitys = DataManager.getInstance().queryAll("/api/v2/user/get_user_info");
                // Both a null list and an empty list end the thread before any model call.
                if( entitys == null ){
                    return;
                }
                if( entitys.size() <= 0 ){
                    return;
                }

                UserInfo entity = entitys.get(0);
                if( entity == null ) return;


                // The model's observable applies no scheduler, so it runs on this worker thread;
                // when a URL is already cached it may finish without sending any event.
                mModel.onUpdateIcon(entity).subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {

                        // An empty string stands for a failed or missing result, so only a real
                        // URL posts the refresh event.
                        if( !TextUtils.isEmpty(s) ) {
                            mRxManager.post("update_setting_success",new Object());
                        }

                    }
                });

            }
        }).start();

    }

}
