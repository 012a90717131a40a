/*
 * Screen where the user types a message and sends it back to the caller as an activity result.
 * When the toolbar's right-hand text is tapped, the text is checked; if it has visible content it
 * is returned under MSGSEND_RESULT with RESULT_OK and the screen closes.
 */
package com.vellemex.ecgapplication.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.utils.DoubleClickUtil;
import com.vellemex.ecgapplication.utils.StringUtils;

public class MsgSendActivity extends BaseCompatActivity {

    @BindView(R.id.msg_send_edit)
    EditText msg_send_edit;

    public static final int MSGSEND = 100;

    /**
     * Extra key under which the typed text is returned.
     */
    public static final String MSGSEND_RESULT = "msgsend_result";



    @Override
    protected void initView() {
        super.initView();
        setTooBarLeftImage(R.mipmap.arrow_back_white);
        setToolBarTitle(R.string.string_msg_send_title,R.color.white);
        setToolBarColor(R.color.bg_color_green);
        setTooBarRightText(R.string.string_send,getResources().getColor(R.color.white));
    }

    @Override
    protected void onRightMenuClick(View view) {
        super.onRightMenuClick(view);
        // Ignores the tap when DoubleClickUtil reports it came too soon after the last one, so the
        // result is not set twice.
        if (DoubleClickUtil.isCanClick()){
            String context=msg_send_edit.getText().toString();
            // Empty or blank-only text is rejected: a hint is shown and the field is cleared. For
            // example, "   " is wiped and the screen stays open.
            if(!TextUtils.isEmpty(context)&&!StringUtils.isBlank(context)){
                   Intent intent=new Intent();
                   intent.putExtra(MSGSEND_RESULT,context);
                   setResult(RESULT_OK,intent);
                   finish();
               }else{
                   showMsg(getString(R.string.string_send_empty_hint));
                   msg_send_edit.setText("");
               }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_msg;
    }

}
