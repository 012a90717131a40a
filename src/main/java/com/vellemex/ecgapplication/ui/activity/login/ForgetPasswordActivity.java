/*
 * Runs the password-reset screen: the user enters a phone number or email, requests a verification
 * code, and submits that code with a new password. Code requests go through HttpServiceManager
 * request type 6 and resets through type 1, each answered on a BaseHttpCallback that shows a toast
 * for any non-zero result code. The shared CheckCodeTimer singleton drives the resend countdown.
 * This activity registers as its listener in initEvent, forwards each tick to the UI handler as a
 * message, and unregisters in onDestroy. Touching an input field highlights only that field's
 * underline view.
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

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.afollestad.materialdialogs.MaterialDialog;
import com.vellemex.ecgapplication.HttpService.manager.BaseHttpCallback;
import com.vellemex.ecgapplication.HttpService.manager.HttpServiceManager;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.URLCODE;
import com.vellemex.ecgapplication.bean.http3.GetCheckCode;
import com.vellemex.ecgapplication.bean.http3.requestbean.CheckCodeRequstBean;
import com.vellemex.ecgapplication.bean.http3.requestbean.ResetPwdRequestBean;
import com.vellemex.ecgapplication.bean.http3.responese.HttpBaseResponse;
import com.vellemex.ecgapplication.event.IKEventManager;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.mvp.icontract.ForgetPawContract;
import com.vellemex.ecgapplication.ui.mvp.model.ResetPswModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.ResetPswPresenter;
import com.vellemex.ecgapplication.utils.CheckCodeTimer;
import com.vellemex.ecgapplication.utils.DoubleClickUtil;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.ecgapplication.utils.RegexUtils;
import com.telrerex.ecg.kmqlibrary.KMQClient;

public class ForgetPasswordActivity extends BaseCompatActivity<ResetPswPresenter, ResetPswModel> implements ForgetPawContract.View, CheckCodeTimer.CheckCodeTimerResult {

    /**
     * Message codes for the UI handler: a countdown tick carrying the remaining time as a String,
     * and the end of the countdown.
     */
    private final static int MSG_CODE_TIMER = 100;
    private final static int MSG_CODE_TIMER_OVER = 200;

    @BindView(R.id.linePhone)
    View linePhone;
    @BindView(R.id.lineCode)
    View lineCode;
    @BindView(R.id.linePasw)
    View linePasw;

    @BindView(R.id.edittext_phone)
    EditText edittext_phone;
    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.edittext_pswd)
    EditText edittext_pswd;
    @BindView(R.id.imageview_show_pswd)
    ImageView imageview_show_pswd;
    @BindView(R.id.textview_obtain)
    TextView textViewObtain;

    /**
     * True while the password field shows plain text; it starts false to match the masking set in
     * initView.
     */
    private boolean isPasswordShow = false;

    @Override
    protected void initView() {
        edittext_pswd.setTransformationMethod(PasswordTransformationMethod.getInstance());

    }

    @Override
    protected void initEvent() {
        // CheckCodeTimer is a singleton, so whichever activity registered last receives countdown
        // and countdownOver; onDestroy clears the registration.
        CheckCodeTimer.getInstance().setCheckCodeTimerResult(this);
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        mPresenter.setVM(mModel, this);
        mPresenter.setBaseCompatCommon(this);
    }

    @OnClick({R.id.llBack, R.id.textview_obtain, R.id.imageview_show_pswd, R.id.btnBindPhone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                mContext.finish();
                break;
            case R.id.textview_obtain:
                // The analytics event and the request happen only when DoubleClickUtil.isCanClick
                // allows the tap.
                if (DoubleClickUtil.isCanClick()) {
                    IKEventManager.getEvent().event("GetVerificationCode");
                    getCheckAction();
                }

                break;
            case R.id.imageview_show_pswd:
                showAndHidePswd(view);
                break;
            case R.id.btnBindPhone:
                vertify();
                break;


        }
    }

    private void getCheckAction() {
        // While the countdown runs no new request is made, so the code can be re-requested only
        // after countdownOver.
        if (CheckCodeTimer.getInstance().isStart()) return;
        final String phone = edittext_phone.getText().toString();
        // The account must be an exact mobile number or an email; anything else shows a dialog and
        // sends nothing. Here the text is checked untrimmed, while vertify trims it first.
        if (!RegexUtils.isMobileExact(phone) && !RegexUtils.isEmail(phone)) {
            showMsg(R.string.string_erro_formatted_phone);
            return;
        }
        goCheckCode(phone);
    }

    /**
     * Checks the account, then the code, then the password, and shows only the first failing rule
     * in a dialog; the reset is sent only when all pass.
     */
    private void vertify() {
        final String phone = edittext_phone.getText().toString().trim();
        final String psw = edittext_pswd.getText().toString().trim();
        final String code = edit_code.getText().toString();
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
        } else {
            // Length is counted after trimming and must be 6 to 16 characters inclusive, e.g.
            // "abc12" (5) is rejected and "abc123" (6) is accepted.
            if (psw.trim().length() < 6 || psw.trim().length() > 16) {
                showMsg(R.string.string_psw_length);
                return;
            }
        }

        //重置密码
        resetPassword(phone, code, KMQClient.getInstance().KMqNonce(psw));

    }

    private void goCheckCode(final String phone) {
        // The account is serialized to JSON with GsonUtil and posted as request type 6.
        final CheckCodeRequstBean requestBean = new CheckCodeRequstBean();
        requestBean.setAcc(phone);
        final String body = GsonUtil.buildGsonI().toJson(requestBean);
        HttpServiceManager.getInstance().baseRequst(6, body, new BaseHttpCallback<GetCheckCode>() {
            @Override
            public void httpSuccess(final GetCheckCode http) {
                if (http == null) {
                    showToastMsg(getString(R.string.string_http_data_null));
                    return;
                }
                int code = http.getResultcode();
                switch (code) {
                    case 0:
                        // Result code 0 means the code was sent; the data is turned into text only
                        // for logging in getCodeSuccess, which also starts the countdown.
                        getCodeSuccess(String.valueOf(http.getData()));
                        break;
                    // -1 and every other non-zero code get the same message lookup through
                    // URLCODE.msgOfCode.
                    case -1:
                        showToastMsg(URLCODE.msgOfCode(code));
                        break;
                    default:
                        showToastMsg(URLCODE.msgOfCode(code));
                        break;
                }

            }

            @Override
            public void httpFail(final String erroMsg, final GetCheckCode http) {
                // A failure with no body shows a generic message and leaves the timer alone; with
                // a body, the timer is also stopped through getCodeError.
                if (http == null) {
                    showToastMsg(getString(R.string.string_http_data_null));
                    return;
                }
                int code = http.getResultcode();
                showToastMsg(URLCODE.msgOfCode(code));
                getCodeError();
            }
        });
    }

    /**
     * pswd is the value vertify got from KMQClient's KMqNonce, so the bean carries that value and
     * not the text as typed.
     */
    private void resetPassword(String phone, String code, String pswd) {
        final ResetPwdRequestBean bean = new ResetPwdRequestBean();
        bean.setAcc(phone);
        bean.setCheckcode(code);
        bean.setPwd(pswd);
        bean.setManuid("YOUR_MANUFACTURER_ID");
        String body = GsonUtil.buildGsonI().toJson(bean);
        HttpServiceManager.getInstance().baseRequst(1, body, new BaseHttpCallback<HttpBaseResponse>() {

            @Override
            public void httpSuccess(final HttpBaseResponse http) {
                if (http == null) {
                    showToastMsg(getString(R.string.string_http_data_null));
                    return;
                }
                int code = http.getResultcode();
                switch (code) {
                    // Only result code 0 closes the screen via resetSuccess; other codes keep the
                    // form filled so the user can retry.
                    case 0:
                        resetSuccess();
                        break;
                    case -1:
                        showToastMsg(URLCODE.msgOfCode(code));
                        break;
                    default:
                        showToastMsg(URLCODE.msgOfCode(code));
                        break;
                }

            }

            @Override
            public void httpFail(final String erroMsg, final HttpBaseResponse http) {
                if (http == null) {
                    showToastMsg(getString(R.string.string_http_data_null));
                    return;
                }

                int code = http.getResultcode();
                showToastMsg(URLCODE.msgOfCode(code));

            }
        });
    }

    /**
     * Validation messages use a modal MaterialDialog with an OK button, while server results use
     * toasts.
     */
    private void showMsg(@StringRes final int id) {
        new MaterialDialog.Builder(mContext).content(getString(id)).positiveText(R.string.uvl_okay).show();
    }

    /**
     * Selects exactly one underline, the one for the touched field; returning false lets the
     * EditText still handle the touch and take focus.
     */
    @OnTouch({R.id.edit_code, R.id.edittext_phone, R.id.edittext_pswd})
    public boolean onTouch(View view) {
        switch (view.getId()) {
            case R.id.edit_code:
                linePhone.setSelected(false);
                lineCode.setSelected(true);
                linePasw.setSelected(false);
                break;
            case R.id.edittext_phone:
                linePhone.setSelected(true);
                lineCode.setSelected(false);
                linePasw.setSelected(false);
                break;
            case R.id.edittext_pswd:
                linePhone.setSelected(false);
                lineCode.setSelected(false);
                linePasw.setSelected(true);
                break;
        }
        return false;
    }

    /**
     * Applies the timer callbacks to the view on the UI handler; countdown and countdownOver only
     * post messages here.
     */
    @Override
    public void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        switch (msg.what) {
            case MSG_CODE_TIMER:
                String time = (String) msg.obj;
                textViewObtain.setBackgroundResource(R.drawable.disable_shape);
                // A tick carrying "59" shows "59s" on the greyed-out obtain button.
                textViewObtain.setText(time + "s");
                break;

            case MSG_CODE_TIMER_OVER:
                textViewObtain.setText(R.string.string_get);
                textViewObtain.setBackgroundResource(R.drawable.bg_sl_obtain);
                break;
        }
    }

    /**
     * Switches based on the state before the flip: if the text was hidden it becomes plain with
     * the show_on icon, and the other way round. The cursor is then put at the end of the text.
     */
    private void showAndHidePswd(View view) {
        ImageView showPswd = (ImageView) view;
        showPswd.setImageResource(isPasswordShow ? R.mipmap.showpassword : R.mipmap.show_on);
        edittext_pswd.setTransformationMethod(isPasswordShow ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        edittext_pswd.postInvalidate();
        int length = edittext_pswd.getText().toString().length();
        edittext_pswd.setSelection(length);
        isPasswordShow = !isPasswordShow;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the singleton timer so later ticks no longer reach this activity; the
        // timer itself keeps running.
        CheckCodeTimer.getInstance().setCheckCodeTimerResult(null);
    }

    //----------------------------------CheckCode Timer--------------------------------

    @Override
    public void resetSuccess() {
        mContext.finish();
        showToast(R.string.string_change_psw_succes);
    }

    @Override
    public void getCodeSuccess(String code) {
        LogUtils.i(TAG, "<-------getCodeSuccess------>" + code);
        // Starts the countdown only if it is not already running, so a repeated success does not
        // restart it.
        if (!CheckCodeTimer.getInstance().isStart()) {
            textViewObtain.setText(CheckCodeTimer.getInstance().getCurrentTime());
            CheckCodeTimer.getInstance().startTimer();
        }
    }

    @Override
    public void getCodeError() {
        CheckCodeTimer.getInstance().stopTimer();
    }

    @Override
    public void countdown(String time) {
        // Ticks reach textViewObtain only through MSG_CODE_TIMER messages, which onUIHandleMessage
        // applies.
        Message message = getUIHandler().obtainMessage(MSG_CODE_TIMER, time);
        getUIHandler().send(message);
    }

    @Override
    public void countdownOver() {
        getUIHandler().send(MSG_CODE_TIMER_OVER);
    }


}
