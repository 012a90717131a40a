/*
 * Hosts PatientFragment. onCreate places the fragment returned by
 * PatientFragment.getPatientFragmentInstance into the patientfragmentContainer view. onDestroy
 * clears the static PatientFragment.patientFragment field, so that instance is not held after the
 * activity ends.
 */
package com.vellemex.ecgapplication.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.fragment.PatientFragment;

public class PatientActivity extends BaseCompatActivity {

    /**
     * 该函数在setContentViewId()后执行，可以在这个方法里初始化View的属性
     */
    @Override
    protected void initView() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container id must exist in the layout returned by getLayoutId.
        setFragmentContent(R.id.patientfragmentContainer, PatientFragment.getPatientFragmentInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     *  页面事件的初始化
     */
    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PatientFragment.patientFragment=null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Bound to no view ids, so no click reaches this method through the binding.
     */
    @OnClick({})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }
}
