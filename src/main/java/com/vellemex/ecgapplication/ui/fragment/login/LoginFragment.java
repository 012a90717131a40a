/*
 * Collects credentials in the login form, checks them locally and hands valid ones to
 * HttpServiceManager.requestLogin. Third-party sign-in goes through OAuthApi and, once the
 * platform answers, through HttpServiceManager.oauthLogin with the platform id, the open id and
 * the raw response. Views are looked up by hand in initView, so it must run before onClick or
 * login touch the fields. mContext is cast to BaseCompatActivity for both requests, so the
 * fragment must be hosted by one.
 */
package com.vellemex.ecgapplication.ui.fragment.login;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.StringRes;

import com.afollestad.materialdialogs.MaterialDialog;
import com.vellemex.ecgapplication.HttpService.manager.HttpServiceManager;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.activity.login.ForgetPasswordActivity;
import com.vellemex.ecgapplication.ui.activity.login.RegisterActivity;
import com.vellemex.ecgapplication.ui.fragment.base.BaseCompatFragment;
import com.vellemex.ecgapplication.utils.DoubleClickUtil;
import com.vellemex.ecgapplication.utils.RegexUtils;
import com.vellemex.ecgapplication.utils.oauth.OAuthApi;
import com.vellemex.ecgapplication.utils.oauth.OAuthCallBack;
import com.vellemex.ecgapplication.utils.oauth.OAuthConstant;

import org.json.JSONObject;

/**
 * The login form of LoginActivity: phone or e-mail and password, or WeChat/QQ sign-in; the reply is
 * routed by LoginUtil through HttpServiceManager.
 */
public class LoginFragment extends BaseCompatFragment implements View.OnClickListener {

    private EditText edittext_phone;
    private EditText edittext_pswd;
    /**
     * Whether the password is currently shown as plain text; starts false to match the password
     * transformation set in initView.
     */
    private boolean isPasswordShow = false;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_login;
    }

    /**
     * ButterKnife is off for this fragment, which is why initView binds every view with
     * findViewById.
     */
    @Override
    protected boolean isEnableButterKnife() {
        return false;
    }

    @Override
    protected void initView() {
        edittext_phone = rootView.findViewById(R.id.edittext_phone);
        edittext_pswd = rootView.findViewById(R.id.edittext_pswd);
        edittext_pswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        rootView.findViewById(R.id.imageview_show_pswd).setOnClickListener(this);
        rootView.findViewById(R.id.btnLogin).setOnClickListener(this);
        rootView.findViewById(R.id.tvRegister).setOnClickListener(this);
        rootView.findViewById(R.id.tvForgetPassword).setOnClickListener(this);
        rootView.findViewById(R.id.btnWeixin).setOnClickListener(this);
        rootView.findViewById(R.id.btnQQ).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Login and the two third-party buttons pass through DoubleClickUtil.isCanClick first;
        // register and forgot-password open their screens directly.
        switch (view.getId()) {
            case R.id.imageview_show_pswd:
                showAndHidePswd((ImageView) view);
                break;
            case R.id.btnLogin:
                if (DoubleClickUtil.isCanClick()) login();
                break;
            case R.id.tvRegister:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.tvForgetPassword:
                startActivity(new Intent(mContext, ForgetPasswordActivity.class));
                break;
            case R.id.btnWeixin:
                if (DoubleClickUtil.isCanClick()) oauthLogin(OAuthConstant.OAuthType.WEIXIN);
                break;
            case R.id.btnQQ:
                if (DoubleClickUtil.isCanClick()) oauthLogin(OAuthConstant.OAuthType.QQ);
                break;
        }
    }

    private void login() {
        // Both inputs are trimmed, so surrounding spaces never count toward the account or the
        // password length.
        String phone = edittext_phone.getText().toString().trim();
        String psw = edittext_pswd.getText().toString().trim();
        // The account is accepted if it is either an exact mobile number or an e-mail address; the
        // format dialog shows only when both checks fail.
        if (!RegexUtils.isMobileExact(phone) && !RegexUtils.isEmail(phone)) {
            showMsg(R.string.string_erro_formatted_phone);
            return;
        }
        // Checked before the length test, so an empty field gets its own message instead of the
        // length one.
        if (TextUtils.isEmpty(psw)) {
            showMsg(R.string.string_passowrod_empty);
            return;
        }
        // Example: a trimmed password of 5 or of 17 characters shows the length dialog; 6 to 16
        // characters inclusive pass.
        if (psw.length() < 6 || psw.length() > 16) {
            showMsg(R.string.string_psw_length);
            return;
        }
        HttpServiceManager.getInstance().requestLogin(rxManager, (BaseCompatActivity) mContext, phone, psw);
    }

    private void oauthLogin(int type) {
        OAuthApi.getInstance().doOauthVerify(mContext, type, new OAuthCallBack() {
            @Override
            public void onStart(int i) {
            }

            @Override
            public void onComplete(int platformId, int action, JSONObject response) {
                // The open id is read from "uid" for the SINA platform and from "openid" for every
                // other platform; optString yields an empty string when the key is absent.
                String openid = platformId == OAuthConstant.OAuthType.SINA ? response.optString("uid") : response.optString("openid");
                // platformId is sent as its decimal string, and the whole response JSON is
                // forwarded along with the open id.
                HttpServiceManager.getInstance().oauthLogin(rxManager, (BaseCompatActivity) mContext,
                        String.valueOf(platformId), openid, response.toString());
            }

            @Override
            public void onError(int i, int j, Throwable throwable) {
                showToastOnUi(R.string.string_oauth_fail);
            }

            @Override
            public void onCancel(int i, int j) {
                showToastOnUi(R.string.string_oauth_cancel);
            }
        });
    }

    /**
     * Posts the toast through runOnUiThread, so it is shown on the UI thread whichever thread the
     * OAuth callback runs on.
     */
    private void showToastOnUi(@StringRes final int id) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(id);
            }
        });
    }

    /**
     * Validation errors appear in a modal dialog with a single OK button rather than in a toast.
     */
    private void showMsg(@StringRes int id) {
        new MaterialDialog.Builder(mContext).content(getString(id)).positiveText(R.string.uvl_okay).show();
    }

    private void showAndHidePswd(ImageView showPswd) {
        // Icon and transformation are chosen from the state before the flip: when the password is
        // hidden, the shown icon and HideReturnsTransformationMethod are applied, and the reverse
        // when it is shown.
        showPswd.setImageResource(isPasswordShow ? R.mipmap.showpassword : R.mipmap.show_on);
        edittext_pswd.setTransformationMethod(isPasswordShow ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        // Puts the cursor back at the end of the text after the transformation is swapped.
        edittext_pswd.setSelection(edittext_pswd.getText().toString().length());
        // Flipped last so that the lines above read the old state.
        isPasswordShow = !isPasswordShow;
    }
}
