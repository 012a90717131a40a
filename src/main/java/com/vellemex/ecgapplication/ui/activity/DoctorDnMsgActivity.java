/*
 * Hosts the shared DoctorDnMsgFragment instance in doctordnmsgfragmentContainer as soon as the
 * activity is created. On destroy it sets the fragment class's static doctorDnMsgFragment field to
 * null. The layout defines no views for this class to bind or handle clicks on.
 */
package com.vellemex.ecgapplication.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.fragment.DoctorDnMsgFragment;

public class DoctorDnMsgActivity extends BaseCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctordnmsg;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added after super.onCreate, so the base class has already set up the
        // layout that contains the container.
        setFragmentContent(R.id.doctordnmsgfragmentContainer, DoctorDnMsgFragment.getDoctorDnMsgFragmentInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static reference is cleared after super.onDestroy, so it no longer points at this
        // screen's fragment once the screen is gone.
        DoctorDnMsgFragment.doctorDnMsgFragment = null;
    }

    /**
     * This handler lists no ids, so nothing is wired to it.
     */
    @OnClick({})
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }
}
