/*
 * Hosts LoginFragment in the loginFmContent container of activity_login by returning that
 * container id and fragment to BaseCompatActivity. Activity results go first to the base class and
 * then to OAuthApi, so OAuthApi can handle the results of requests it started.
 */
package com.vellemex.ecgapplication.ui.activity.login;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.fragment.login.LoginFragment;
import com.vellemex.ecgapplication.utils.oauth.OAuthApi;

public class LoginActivity extends BaseCompatActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getContentId() {
        return R.id.loginFmContent;
    }

    @Override
    protected Fragment getFragment() {
        return LoginFragment.newInstance();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OAuthApi.getInstance().onActivityResult(mContext, requestCode, resultCode, data);
    }

}
