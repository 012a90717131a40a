/*
 * Wires four tiles of the check page to one click handler. The handler maps the clicked view's id
 * to an activity class and starts that activity with an Intent built from mContext. Adding a tile
 * needs both a listener registration in initView and a case in onClick.
 */
package com.vellemex.ecgapplication.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.activity.GluActivity;
import com.vellemex.ecgapplication.ui.fragment.base.BaseCompatFragment;
import com.vellemex.ecgapplication.ui.fragment.check.CheckActivity;
import com.vellemex.ecgapplication.ui.fragment.laya.LayaDetectActivity;
import com.vellemex.ecgapplication.ui.fragment.nibp.NibpActivity;

/**
 * Check page (first tab): one entry per measurement - ECG, blood pressure, Laya strips, glucose.
 */
public class HomePageFragment extends BaseCompatFragment implements View.OnClickListener {

    @Override
    protected boolean isEnabledMVP() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initView() {
        // All four ids must exist in fragment_home_page; if one is missing, findViewById returns
        // null and this line throws NullPointerException.
        rootView.findViewById(R.id.check_ecg).setOnClickListener(this);
        rootView.findViewById(R.id.check_nibp).setOnClickListener(this);
        rootView.findViewById(R.id.check_health).setOnClickListener(this);
        rootView.findViewById(R.id.check_glu).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Stays null for any id outside the four cases, so a click from another view starts
        // nothing.
        Class<?> target = null;
        // A switch over R.id values needs them to be compile-time constants, which they are in an
        // application module but not in an Android library module.
        switch (view.getId()) {
            case R.id.check_ecg:
                target = CheckActivity.class;
                break;
            case R.id.check_nibp:
                target = NibpActivity.class;
                break;
            case R.id.check_health:
                target = LayaDetectActivity.class;
                break;
            case R.id.check_glu:
                target = GluActivity.class;
                break;
        }
        if (target != null) startActivity(new Intent(mContext, target));
    }
}
