/*
 * Shows one doctor's details by hosting a DoctorBasicFragment and passing it the doctor record the
 * screen was started with. The title bar gets a fixed title, and the right-hand text is cleared
 * and hidden. The back icon and the right text both close the screen. The screen also closes
 * itself when rxManager delivers a "Service_relief" or "Service_Binding" event; finish() is posted
 * through runOnUiThread in each case.
 */
package com.vellemex.ecgapplication.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.DoctorBean;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.fragment.DoctorBasicFragment;

import rx.functions.Action1;

public class DoctorBasicActivity extends BaseCompatActivity {

    DoctorBasicFragment doctorBasicFrgament;

    DoctorBean doctorbean;

    @BindView(R.id.imgLeft)
    ImageView imgLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText(getString(R.string.string_my_doctor));
        // The text is cleared and set INVISIBLE rather than GONE, so the view keeps its layout
        // space and the title stays where it is.
        tvRight.setText("");
        tvRight.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask_doctor;
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        rxManager.on("Service_relief", new Action1<String>() {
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
        // This is null when the starting Intent carries no "Doctor_Info" extra.
        doctorbean = (DoctorBean) getIntent().getSerializableExtra("Doctor_Info");

        doctorBasicFrgament = new DoctorBasicFragment();

        Bundle bundle = new Bundle();
        // The record is added only when present, so the fragment can receive an empty Bundle and
        // must handle a missing "Doctor_Info" key.
        if (doctorbean != null)
            bundle.putSerializable("Doctor_Info", doctorbean);
        doctorBasicFrgament.setArguments(bundle);
        // The fragment is placed in reFragmentContent only after its arguments are set, so it can
        // read them when it starts.
        setFragmentContent(R.id.reFragmentContent, doctorBasicFrgament);
    }

    @OnClick({R.id.imgLeft, R.id.tvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgLeft:
                finish();
                break;

            // The view is hidden but still has a click binding, and a click on it closes the
            // screen just as the back icon does.
            case R.id.tvRight:
                finish();
                break;
        }
    }
}
