/*
 * Runs login through the model, adds the subscription to mRxManager, and maps the outcome to the
 * view. A success saves the login data. Code "10011" passes the data to donActiveUser. Any other
 * failure or transport error stops loading, shows a message and calls onFailed.
 */
package com.vellemex.ecgapplication.ui.mvp.presenter;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.http.LoginResponse;
import com.vellemex.ecgapplication.ui.mvp.icontract.LoginContract;
import com.vellemex.ecgapplication.ui.rx.RxSubscriber;
import com.vellemex.ecgapplication.utils.LogUtils;

public class LoginPresenter extends LoginContract.Presenter {

    @Override
    public void login(String phone, String password, String devid, String devtype, String devidstr, String ostype, String osversion, String apptype) {

        // Guava's checkNotNull throws a NullPointerException at once when no model is attached.
        Preconditions.checkNotNull(mModel);
        mRxManager.add(mModel.login(phone,password,devid,devtype,devidstr,ostype,osversion,apptype).subscribe(new RxSubscriber<LoginResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // onStart runs before the request emits, so the loading indicator covers the whole
                // request.
                baseCompatCommon.showLoading(mContext.getString(R.string.string_loading));
            }

            @Override
            protected void _onNext(LoginResponse loginResponse) {
                LogUtils.i(TAG,loginResponse.toString());
                // Loading stops before the branches, so every result hides the indicator.
                baseCompatCommon.stopLoading();
                if (loginResponse.isSuccess()){
                    if (mView!=null){
                        mView.saveLoginInfo(loginResponse.getData());
                    }
                }else if( loginResponse.getCode().equals("10011") ){ // 待激活
                    if (mView!=null){
                        mView.donActiveUser(loginResponse.getData());
                    }
                }else{
                    // This failure branch shows an empty message before it notifies the view.
                    baseCompatCommon.showMsg("");
                    if( mView != null ){  // 请求结束,允许UI 恢复正常状态
                        mView.onFailed();
                    }
                }
            }

            @Override
            protected void _onError(String msg) {
                LogUtils.i(TAG,msg);
                baseCompatCommon.stopLoading();
                // The error path mirrors the failure branch but shows the text that RxSubscriber
                // passes in.
                baseCompatCommon.showMsg(msg);

                if( mView != null ){  // 请求结束,允许UI 恢复正常状态
                    mView.onFailed();
                }
            }
        }));
    }
}
