/*
 * Runs an online consultation screen that reads a serialized profile and doctor dialog from the
 * launching intent and shows either an empty-state fragment or the message fragment. initView
 * creates both fragments, then reads the intent, then picks a fragment, so the message fragment's
 * arguments are set before it is attached. When a dialog is present the title shows its alias and
 * a right-hand action opens the doctor list. Two bus events, "Service_relief" and
 * "Service_Binding", each close the screen.
 */
package com.vellemex.ecgapplication.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.DnDialogBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.fragment.EmptyDnFragment;
import com.vellemex.ecgapplication.ui.fragment.MsgFragment;
import com.vellemex.ecgapplication.ui.fragment.base.BaseCompatFragment;

import rx.functions.Action1;

/**
 * 在线咨询
 */
public class AskDoctorActivity extends BaseCompatActivity {

    BaseCompatFragment emptyFrgment;
    MsgFragment msgFragment;
    /**
     * Filled from the intent extras in initAskIntent; both stay null when the intent carries no
     * extras.
     */
    SsProfileBean ssProfileBean;
    DnDialogBean doctorbean;
    @BindView(R.id.imgLeft)
    ImageView imgLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask_doctor;
    }

    @Override
    protected void initView() {
        super.initView();
        msgFragment = MsgFragment.newInstance();
        emptyFrgment = new EmptyDnFragment();
        tvRight.setVisibility(View.GONE);
        // Must follow the msgFragment assignment, because initAskIntent only sets arguments on a
        // non-null message fragment.
        initAskIntent();
        // The empty fragment is chosen on doctorbean alone, so a missing profile with a present
        // dialog still shows the message fragment.
        if (doctorbean == null) {
            setFragmentContent(R.id.reFragmentContent, emptyFrgment);
        } else {
            // TextUtils.isEmpty covers both null and "", so a missing alias gives a blank title.
            tvTitle.setText(TextUtils.isEmpty(doctorbean.getDialogalias()) ? "" : doctorbean.getDialogalias());
            tvRight.setText(R.string.string_relieve_server);
            // With a bound doctor the right-hand action is shown so the service can be relieved.
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setTextColor(getResources().getColor(R.color.gray));
            setFragmentContent(R.id.reFragmentContent, msgFragment);
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Either event closes this screen; finish is posted through runOnUiThread rather than
        // called directly in the callback.
        rxManager.on("Service_relief", new Action1<String>() {
            @Override
            public void call(String s) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                });
            }
        });
        rxManager.on("Service_Binding", new Action1<String>() {
            @Override
            public void call(String s) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * 读取传入的资料与对话信息，并转交给消息页面
     */
    private void initAskIntent() {
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            // Key names match the extras this activity forwards to the message fragment and the
            // doctor list.
            ssProfileBean = (SsProfileBean) bd.getSerializable("bundle_ssprofilebean");
            doctorbean = (DnDialogBean) bd.getSerializable("Dn_Dialog_info");
        }

        // If either bean is missing the message fragment gets no arguments, even though it may
        // still be shown when only the dialog exists.
        if (ssProfileBean != null && doctorbean != null && msgFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("Dn_Dialog_info", doctorbean);
            bundle.putSerializable("bundle_ssprofilebean", ssProfileBean);
            msgFragment.setArguments(bundle);
        }


    }

    @Override
    protected int[] onIsNoHideInput() {
        return new int[]{R.id.btn_send};
    }

    @OnClick({R.id.imgLeft, R.id.tvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgLeft:
                finish();
                break;
            case R.id.tvRight:
                // Doctor details are unwrapped from the dialog via getDoctorBean and passed under
                // a different key, "Doctor_Info".
                Intent in = new Intent(mContext, DoctorListActivity.class);
                in.putExtra("bundle_ssprofilebean", ssProfileBean);
                // The profile is passed even when null; the doctor extra is added only when a
                // dialog was received.
                if (doctorbean != null) {
                    in.putExtra("Doctor_Info", doctorbean.getDoctorBean());
                }
                startActivity(in);
                break;
        }
    }


}
