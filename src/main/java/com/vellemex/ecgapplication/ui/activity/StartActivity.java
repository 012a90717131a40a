package com.vellemex.ecgapplication.ui.activity;

import android.text.TextUtils;

import com.vellemex.ecgapplication.HttpService.manager.HttpServiceManager;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.utils.LoginUtil;
import com.vellemex.ecgapplication.utils.SPUtils;

/**
 * The launcher. With a stored account that was not logged out it logs in again
 * (HttpServiceManager.defaultLogin; LoginUtil routes the reply to the main screen, the first
 * profile or the phone binding); otherwise it opens the login screen.
 */
public class StartActivity extends BaseCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initData() {
        SPUtils sp = ECGApplication.getSpUtils();
        boolean hasPhoneAccount = !TextUtils.isEmpty(sp.getString("mobile")) && !TextUtils.isEmpty(sp.getString("pasword_edit"));
        boolean hasOAuthAccount = !TextUtils.isEmpty(sp.getString("oauth_type")) && !TextUtils.isEmpty(sp.getString("oauth_uid"));
        // SP_EXIT defaults to true, so if the flag was never stored the login screen opens.
        // Auto-login needs a phone number and password, or an OAuth type and uid.
        if (!sp.getBoolean("SP_EXIT", true) && (hasPhoneAccount || hasOAuthAccount)) {
            HttpServiceManager.getInstance().defaultLogin(rxManager, this);
        } else {
            LoginUtil.gotoLoginAct(this);
        }
    }
}
