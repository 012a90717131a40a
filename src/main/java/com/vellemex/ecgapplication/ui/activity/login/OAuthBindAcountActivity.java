/*
 * Lets a user who signed in with a third-party account link that account to a mobile number,
 * confirmed by a verification code requested for the number. The third-party uid, type and JSON
 * data come from the launch intent. The user then asks for a code and submits the phone with the
 * code. Code requests drive CheckCodeTimer, a shared countdown whose tick and finish callbacks are
 * posted as messages to the UI handler to redraw the obtain button. After a successful bind the
 * phone is stored under a key built from the uid, and third-party login starts with the same uid,
 * type and data; isBind stops that from running twice until notLogin clears it.
 */
package com.vellemex.ecgapplication.ui.activity.login;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.afollestad.materialdialogs.MaterialDialog;
import com.vellemex.ecgapplication.HttpService.manager.BaseHttpCallback;
import com.vellemex.ecgapplication.HttpService.manager.HttpServiceManager;
import com.vellemex.ecgapplication.HttpService.manager.HttpServiceManagerImpl;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.app.URLCODE;
import com.vellemex.ecgapplication.bean.http3.GetCheckCode;
import com.vellemex.ecgapplication.bean.http3.bean.UserAccountBean;
import com.vellemex.ecgapplication.bean.http3.requestbean.CheckCodeRequstBean;
import com.vellemex.ecgapplication.bean.http3.requestbean.OAuthBindRequstBean;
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
import com.vellemex.ecgapplication.utils.NetWorkUtils;
import com.vellemex.ecgapplication.utils.RegexUtils;
import com.vellemex.ecgapplication.utils.SPUtils;

/**
 * 绑定账户
 */
public class OAuthBindAcountActivity extends BaseCompatActivity<ResetPswPresenter, ResetPswModel> implements ForgetPawContract.View, CheckCodeTimer.CheckCodeTimerResult {

    /**
     * Intent extra keys a caller uses to pass the third-party uid, type and raw JSON data;
     * initData reads them back with these same keys.
     */
    public final static String BIND_OAUTHUID = "bind_oauthuid";
    public final static String BIND_OAUTHTYPE = "bind_oauthtype";
    public final static String BIND_OAUTHDATA = "bind_oauthdata";
    
    @BindView(R.id.linePhone)
    View linePhone;
    @BindView(R.id.lineCode)
    View lineCode;
    @BindView(R.id.edittext_phone)
    EditText edittext_phone;
    @BindView(R.id.edit_code)
    EditText edit_code;

    @BindView(R.id.textview_obtain)
    TextView textViewObtain;// 获取验证码
    
    /**
     * Set only in initData; when there is no intent they stay null and go into the bind request as
     * null.
     */
    private String oauthuid;
    private String oauthtype;
    private String oauthdata;
    
    /**
     * Message what-values for the UI handler: a countdown tick carrying the remaining time as a
     * String, and the end of the countdown.
     */
    private final static int MSG_CODE_TIMER = 100;
    private final static int MSG_CODE_TIMER_OVER = 200;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oauth_bind_acount;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null){
            this.oauthuid = intent.getStringExtra(BIND_OAUTHUID);
            this.oauthtype = intent.getStringExtra(BIND_OAUTHTYPE);
            this.oauthdata = intent.getStringExtra(BIND_OAUTHDATA);
        }
    }

    @Override
    protected void initEvent() {
        // Registers this activity as the receiver of the shared timer's tick and finish callbacks;
        // onDestroy unregisters it.
        CheckCodeTimer.getInstance().setCheckCodeTimerResult(this);
    }
    
    @Override
    public void setPresenter() {
        super.setPresenter();
        mPresenter.setVM(mModel, this);
        mPresenter.setBaseCompatCommon(this);
    }

    @OnClick({R.id.llBack, R.id.textview_obtain, R.id.btnBindPhone})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.llBack) {
            mContext.finish();
        } else if (id == R.id.textview_obtain) {
            // DoubleClickUtil.isCanClick gates both actions so repeated taps are ignored, and the
            // analytics event is logged only when the tap is accepted.
            if (DoubleClickUtil.isCanClick()){
                IKEventManager.getEvent().event("GetVerificationCode");
                getCheckAction();
            }
        } else if (id == R.id.btnBindPhone) {
            if (DoubleClickUtil.isCanClick()){
                vertify();
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getCheckAction() {
        // While a countdown runs, further code requests are ignored silently until countdownOver
        // restores the button.
        if (CheckCodeTimer.getInstance().isStart()){
            return;
        }
        String phone = edittext_phone.getText().toString();
        // An invalid number stops here with a toast; the text is checked exactly as typed, without
        // trimming.
        if (!RegexUtils.isMobileExact(phone)) {
            showToast(R.string.string_erro_formatted_phone);
            return;
        }
        goCheckCode(phone);
    }

    private void vertify() {
        // Validation errors here show a dialog that must be confirmed rather than a toast; the
        // phone is checked first, and the code only for emptiness.
        String phone = edittext_phone.getText().toString().trim();
        if (!RegexUtils.isMobileExact(phone)) {
            showMsg(R.string.string_erro_formatted_phone);
            return;
        }
        String code = edit_code.getText().toString();
        if (TextUtils.isEmpty(code)){
            showMsg(R.string.string_empty_code);
            return;
        }
        
        oauthBind(phone, code);
    }
    
    /**
     * 获取验证码
     */
    private void goCheckCode(String phone) {
        // With no network the request is not sent and the countdown does not start.
        if (!NetWorkUtils.isNetConnected(mContext)) {
            showToastMsg(getString(R.string.string_no_net));
            return;
        }
        
        CheckCodeRequstBean codeBean = new CheckCodeRequstBean();
        codeBean.setAcc(phone);
        // The request body is the CheckCodeRequstBean as JSON, with only the account field set.
        String requstBodyData = GsonUtil.buildGsonI().toJson(codeBean);
        
        HttpServiceManagerImpl.getInstance().baseRequst(6, requstBodyData, new BaseHttpCallback<GetCheckCode>() {
            @Override
            public void httpSuccess(GetCheckCode bean) {
                if (bean == null) {
                    showToastMsg(getString(R.string.string_http_data_null));
                    return;
                }

                //处理结果
                int resultcode = bean.getResultcode();
                // Only resultcode 0 starts the countdown, through getCodeSuccess; any other code
                // shows its mapped message and leaves the button usable.
                if (resultcode == 0) {
                    getCodeSuccess(String.valueOf(bean.getData()));
                } else {
                    showToastMsg(URLCODE.msgOfCode(resultcode));
                }
            }

            @Override
            public void httpFail(String error, GetCheckCode bean) {
                // A failure with no body only shows a toast; with a body it also calls
                // getCodeError, which stops the countdown timer.
                if (bean == null) {
                    showToastMsg(getString(R.string.string_http_data_null));
                    return;
                }

                showToastMsg(URLCODE.msgOfCode(bean.getResultcode()));
                getCodeError();
            }
        });
    }

    /**
     * 绑定手机号
     * @param phone 手机号
     * @param code 验证码
     */
    private void oauthBind(String phone, String code) {
        if (!NetWorkUtils.isNetConnected(mContext)) {
            showToastMsg(getString(R.string.string_no_net));
            return;
        }

        UserAccountBean accountBean = new UserAccountBean();

        accountBean.setAcc(phone);
        accountBean.setCheckcode(code);
        accountBean.setManuid("YOUR_MANU_ID");
        accountBean.setManupwd("YOUR_MANU_PWD");

        // Parsing the intent's JSON string into a generic Object (Gson maps and lists) embeds it
        // in the request as nested JSON rather than as a quoted string; a null oauthdata makes
        // Gson return null here.
        Object oauthinfo = GsonUtil.buildGsonI().fromJson(oauthdata, Object.class);
        OAuthBindRequstBean requstBean = new OAuthBindRequstBean();
        requstBean.setOauthuid(oauthuid);
        requstBean.setOauthtype(oauthtype);
        requstBean.setOauthinfo(oauthinfo);
        requstBean.setUseraccount(accountBean);
        String requstBodyData = GsonUtil.buildGsonI().toJson(requstBean);
        // The loading indicator is shown before the request, and both callbacks clear it first, so
        // it is dismissed on every outcome, including a null body.
        showLoading(getString(R.string.string_bind));
        HttpServiceManager.getInstance().baseRequst(10, requstBodyData, new BaseHttpCallback<HttpBaseResponse>() {

            @Override
            public void httpSuccess(HttpBaseResponse bean) {
                runStopLoading();
                if (bean == null) {
                    showToastMsg(getString(R.string.string_http_data_null));
                    return;
                }

                //处理结果
                int resultcode = bean.getResultcode();
                // Only resultcode 0 goes on to resetSuccess and the third-party login; any other
                // code just shows its message, so the user can submit again.
                if (resultcode == 0) {
                    resetSuccess();
                } else {
                    showToastMsg(URLCODE.msgOfCode(resultcode));
                }
            }

            @Override
            public void httpFail(String error, HttpBaseResponse bean) {
                runStopLoading();
                if (bean == null) {
                    showToastMsg(getString(R.string.string_http_data_null));
                    return;
                }

                showToastMsg(URLCODE.msgOfCode(bean.getResultcode()));
            }
        });
    }

    void runStopLoading(){
        // Posting to the UI thread lets the HTTP callbacks call this whichever thread they run on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopLoading();
            }
        });
    }

    /**
     * 显示提示对话框
     * @param messageId 提示文字的资源id
     */
    private void showMsg(int messageId) {
        // A dialog with a single OK button, used only for the input errors found in vertify.
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .content(getString(messageId)).positiveText(R.string.uvl_okay).build();
        dialog.show();
    }

    @OnTouch({R.id.edittext_phone, R.id.edit_code})
    public boolean onTouch(View view) {
        int id = view.getId();
        if (id == R.id.edittext_phone) {
            linePhone.setSelected(true);
            lineCode.setSelected(false);
        } else if (id == R.id.edit_code) {
            linePhone.setSelected(false);
            lineCode.setSelected(true);
        }
        // Returning false leaves the touch unconsumed, so the EditText still takes focus and
        // places the cursor; the listener only moves the selected state between the two underline
        // views.
        return false;
    }

    @Override
    public void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        // Example: a tick carrying "42" switches the button to the disabled background and shows
        // "42s"; at the end the original text and background come back.
        switch (msg.what) {
            case MSG_CODE_TIMER:
                String currentTime = (String) msg.obj;
                textViewObtain.setBackgroundResource(R.drawable.disable_shape);
                textViewObtain.setText(currentTime + "s");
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
        // The timer is shared across the app, so clearing its callback stops ticks from reaching
        // this activity's views after it is destroyed.
        CheckCodeTimer.getInstance().setCheckCodeTimerResult(null);
    }

    @Override
    public void resetSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // initBind stores the phone and returns false on the first success; on a repeat
                // success it returns true, so login is not started a second time.
                if (initBind()) return;
                HttpServiceManager.getInstance().oauthLogin(rxManager, OAuthBindAcountActivity.this, oauthtype, oauthuid, oauthdata);
            }
        });
    }

    /**
     * Set once the bound phone is stored; notLogin resets it, so a later successful bind can store
     * the phone and log in again.
     */
    private boolean isBind = false;

    private boolean initBind() {
        if (isBind) return true;
        SPUtils spUtils = ECGApplication.getSpUtils();
        String phone = edittext_phone.getText().toString().trim();
        // Reads the field's current text, not the value that was sent, so an edit made after
        // submitting is the one stored.
        spUtils.putString("bind_mobile"+oauthuid,phone);
        isBind = true;
        return false;
    }

    
    @Override
    public void notLogin() {
        isBind = false;//登录失败,将绑定状态置为false
        super.notLogin();
    }

    @Override
    public void getCodeSuccess(String msg) {
        LogUtils.i(TAG, "<-------getCodeSuccess------>" + msg);
        // A success while already counting down does not restart the timer; otherwise the button
        // shows the timer's starting value before the first tick arrives.
        if (!CheckCodeTimer.getInstance().isStart()){
            textViewObtain.setText(CheckCodeTimer.getInstance().getCurrentTime());
            CheckCodeTimer.getInstance().startTimer();
        }
    }

    @Override
    public void getCodeError() {
        CheckCodeTimer.getInstance().stopTimer();
    }

    @Override
    public void countdown(String currentTime) {
        // Timer callbacks only post messages; the views change in onUIHandleMessage.
        Message msg = getUIHandler().obtainMessage(MSG_CODE_TIMER, currentTime);
        getUIHandler().send(msg);
    }

    @Override
    public void countdownOver() {
        getUIHandler().send(MSG_CODE_TIMER_OVER);
    }
}
