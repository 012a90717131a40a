/*
 * Drives account creation for a mobile number or email address: it requests a check code,
 * validates the form, sends the registration, and then logs in with the same account and password.
 * The obtain button follows the shared CheckCodeTimer singleton. A successful code request starts
 * the timer, and its countdown and countdownOver callbacks post MSG_CODE_TIMER and
 * MSG_CODE_TIMER_OVER, which onUIHandleMessage uses to repaint the button. The register button
 * runs vertify and then register, whose success fills the phone and password fields before
 * saveRegistInfo reads them.
 */
package com.vellemex.ecgapplication.ui.activity.login;

import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.afollestad.materialdialogs.MaterialDialog;
import com.vellemex.ecgapplication.HttpService.manager.BaseHttpCallback;
import com.vellemex.ecgapplication.HttpService.manager.HttpServiceManager;
import com.vellemex.ecgapplication.HttpService.manager.RequstConfig;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.URLCODE;
import com.vellemex.ecgapplication.bean.http.RegisterResponse;
import com.vellemex.ecgapplication.bean.http3.GetCheckCode;
import com.vellemex.ecgapplication.bean.http3.requestbean.CheckCodeRequstBean;
import com.vellemex.ecgapplication.bean.http3.requestbean.RegistRequestBean;
import com.vellemex.ecgapplication.bean.http3.responese.HttpBaseResponse;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.mvp.icontract.RegisterContract;
import com.vellemex.ecgapplication.ui.mvp.model.RegisterModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.RegisterPresenter;
import com.vellemex.ecgapplication.utils.CheckCodeTimer;
import com.vellemex.ecgapplication.utils.DoubleClickUtil;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.ecgapplication.utils.RegexUtils;
import com.telrerex.ecg.kmqlibrary.KMQClient;

/**
 * Registers an account (phone or email) with a check code, then logs in with it. Built like
 * ForgetPasswordActivity: the shared CheckCodeTimer counts down on the obtain button.
 */
public class RegisterActivity extends BaseCompatActivity<RegisterPresenter, RegisterModel> implements RegisterContract.View, CheckCodeTimer.CheckCodeTimerResult, View.OnClickListener {

    /**
     * Message codes for the UI handler. countdown sends MSG_CODE_TIMER with the remaining time as
     * obj, and countdownOver sends MSG_CODE_TIMER_OVER with no payload.
     */
    private final static int MSG_CODE_TIMER = 100;
    private final static int MSG_CODE_TIMER_OVER = 200;

    private EditText edittext_phone;
    private EditText edit_code;
    private EditText edittext_pswd;
    private TextView textViewObtain;

    /**
     * Starts false to match the masked field that initView sets up; only showAndHidePswd flips it.
     */
    private boolean isPasswordShow = false;
    /**
     * Filled only when registration succeeds, and read by saveRegistInfo for the follow-up login.
     * Method parameters and locals named phone shadow this field.
     */
    private String phone;
    private String password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        mPresenter.setVM(mModel, this);
        mPresenter.setBaseCompatCommon(this);
    }

    @Override
    protected void initView() {
        edittext_phone = findViewById(R.id.edittext_phone);
        edit_code = findViewById(R.id.edit_code);
        edittext_pswd = findViewById(R.id.edittext_pswd);
        textViewObtain = findViewById(R.id.textview_obtain);
        edittext_pswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        findViewById(R.id.llBack).setOnClickListener(this);
        textViewObtain.setOnClickListener(this);
        findViewById(R.id.imageview_show_pswd).setOnClickListener(this);
        findViewById(R.id.btnRegister).setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
        // Registers for countdown callbacks from the singleton timer. onDestroy sets the listener
        // back to null, so these two calls must stay paired.
        CheckCodeTimer.getInstance().setCheckCodeTimerResult(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                mContext.finish();
                break;
            case R.id.textview_obtain:
                if (DoubleClickUtil.isCanClick()) {
                    getCheckAction();
                }
                break;
            case R.id.imageview_show_pswd:
                showAndHidePswd((ImageView) view);
                break;
            case R.id.btnRegister:
                vertify();
                break;
        }
    }

    private void getCheckAction() {
        // The timer is a singleton whose running state outlives this activity. While any countdown
        // is in progress, no new code request is sent and no message appears.
        if (CheckCodeTimer.getInstance().isStart()) return;
        final String phone = edittext_phone.getText().toString().trim();
        // An account passes if it is either an exact mobile number or an email address; vertify
        // applies the same test.
        if (!RegexUtils.isMobileExact(phone) && !RegexUtils.isEmail(phone)) {
            showMsg(R.string.string_erro_formatted_phone);
            return;
        }
        CheckCodeRequstBean requestBean = new CheckCodeRequstBean();
        requestBean.setAcc(phone);
        HttpServiceManager.getInstance().baseRequst(RequstConfig.CHECK_CODE, GsonUtil.buildGsonI().toJson(requestBean), new BaseHttpCallback<GetCheckCode>() {
            @Override
            public void httpSuccess(GetCheckCode http) {
                if (http == null) {
                    showToastMsg(getString(R.string.string_http_data_null));
                    return;
                }
                // Only resultcode 0 starts the countdown, through getCodeSuccess. Any other code
                // is turned into text by URLCODE.msgOfCode and shown as a toast, and the timer is
                // left as it was.
                if (http.getResultcode() == 0) {
                    getCodeSuccess(String.valueOf(http.getData()));
                } else {
                    showToastMsg(URLCODE.msgOfCode(http.getResultcode()));
                }
            }

            @Override
            public void httpFail(String erroMsg, GetCheckCode http) {
                // A null body gets the generic no-data toast and returns before getCodeError.
                // Otherwise the mapped message is shown and the timer is stopped.
                if (http == null) {
                    showToastMsg(getString(R.string.string_http_data_null));
                    return;
                }
                showToastMsg(URLCODE.msgOfCode(http.getResultcode()));
                getCodeError();
            }
        });
    }

    /**
     * Checks run in a fixed order on trimmed input: account format, code present, password
     * present, password length. The first one that fails shows a dialog and stops, so only a fully
     * valid form reaches register.
     */
    private void vertify() {
        final String phone = edittext_phone.getText().toString().trim();
        final String psw = edittext_pswd.getText().toString().trim();
        final String code = edit_code.getText().toString().trim();
        if (!RegexUtils.isMobileExact(phone) && !RegexUtils.isEmail(phone)) {
            showMsg(R.string.string_erro_formatted_phone);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showMsg(R.string.string_empty_code);
            return;
        }
        if (TextUtils.isEmpty(psw)) {
            showMsg(R.string.string_passowrod_empty);
            return;
        }
        // Length is inclusive at both ends and counted after trimming. A 5-character password is
        // rejected, 6 and 16 pass, and 17 is rejected.
        if (psw.length() < 6 || psw.length() > 16) {
            showMsg(R.string.string_psw_length);
            return;
        }
        register(phone, code, psw);
    }

    private void register(final String phone, String code, final String psw) {
        RegistRequestBean bean = new RegistRequestBean();
        bean.setAcc(phone);
        bean.setCheckcode(code);
        // The server receives the password after it passes through KMQClient's KMqNonce. The plain
        // trimmed psw is the value kept for the later login.
        bean.setPwd(KMQClient.getInstance().KMqNonce(psw));
        bean.setManuid("YOUR_MANUFACTURER_ID");
        bean.setManupwd("YOUR_MANU_PWD");
        HttpServiceManager.getInstance().baseRequst(RequstConfig.REGISTER, GsonUtil.buildGsonI().toJson(bean), new BaseHttpCallback<HttpBaseResponse>() {
            @Override
            public void httpSuccess(HttpBaseResponse http) {
                if (http == null) {
                    showToastMsg(getString(R.string.string_http_data_null));
                    return;
                }
                // The fields are assigned before saveRegistInfo because it takes the account and
                // password from them, not from its argument.
                if (http.getResultcode() == 0) {
                    RegisterActivity.this.phone = phone;
                    RegisterActivity.this.password = psw;
                    saveRegistInfo(null);
                } else {
                    showToastMsg(URLCODE.msgOfCode(http.getResultcode()));
                }
            }

            @Override
            public void httpFail(String erroMsg, HttpBaseResponse http) {
                if (http == null) {
                    showToastMsg(getString(R.string.string_http_data_null));
                    return;
                }
                showToastMsg(URLCODE.msgOfCode(http.getResultcode()));
            }
        });
    }

    /**
     * Form-validation problems use a modal MaterialDialog with a single OK button, while server
     * replies in the request callbacks use toasts.
     */
    private void showMsg(@StringRes final int id) {
        new MaterialDialog.Builder(mContext).content(getString(id)).positiveText(R.string.uvl_okay).show();
    }

    private void showAndHidePswd(ImageView showPswd) {
        // Reads the flag before flipping it. From the initial false, a tap sets the show_on icon
        // and HideReturnsTransformationMethod so the text is visible, then the flag becomes true;
        // the next tap restores the showpassword icon and masking.
        showPswd.setImageResource(isPasswordShow ? R.mipmap.showpassword : R.mipmap.show_on);
        edittext_pswd.setTransformationMethod(isPasswordShow ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        // Puts the cursor back at the end of the text after the transformation is swapped.
        edittext_pswd.setSelection(edittext_pswd.getText().toString().length());
        isPasswordShow = !isPasswordShow;
    }

    @Override
    public void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        switch (msg.what) {
            // Each tick greys the button with disable_shape and appends a seconds suffix to the
            // timer's text, so obj "59" becomes "59s".
            case MSG_CODE_TIMER:
                textViewObtain.setBackgroundResource(R.drawable.disable_shape);
                textViewObtain.setText(msg.obj + "s");
                break;
            case MSG_CODE_TIMER_OVER:
                textViewObtain.setText(R.string.string_get);
                textViewObtain.setBackgroundResource(R.drawable.bg_sl_obtain);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches from the singleton timer so later ticks no longer reach this finished
        // activity's views or handler.
        CheckCodeTimer.getInstance().setCheckCodeTimerResult(null);
    }

    @Override
    public void getCodeSuccess(String code) {
        LogUtils.i(TAG, "<-------getCodeSuccess------>" + code);
        // Starting only when idle keeps a second success from restarting a countdown that is
        // already running.
        if (!CheckCodeTimer.getInstance().isStart()) {
            // The button shows the timer's current value at once, before startTimer runs.
            textViewObtain.setText(CheckCodeTimer.getInstance().getCurrentTime());
            CheckCodeTimer.getInstance().startTimer();
        }
    }

    @Override
    public void getCodeError() {
        // Called when the code request fails with a response body, and stops the shared countdown.
        CheckCodeTimer.getInstance().stopTimer();
    }

    /**
     * Registered: log in with the new account; LoginUtil routes on from this screen.
     */
    @Override
    public void saveRegistInfo(RegisterResponse.RegistEntry entry) {
        // Logs in with the phone and password stored by register's success branch, passing
        // rxManager and this activity to requestLogin.
        HttpServiceManager.getInstance().requestLogin(rxManager, this, phone, password);
    }

    @Override
    public void countdown(String time) {
        // Timer callbacks only post messages; the button itself is changed in onUIHandleMessage.
        getUIHandler().send(getUIHandler().obtainMessage(MSG_CODE_TIMER, time));
    }

    @Override
    public void countdownOver() {
        getUIHandler().send(MSG_CODE_TIMER_OVER);
    }
}
