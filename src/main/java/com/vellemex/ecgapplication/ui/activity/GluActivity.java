/*
 * Shows the right glucose screen in glufragmentContainer. On create it looks up the bound device
 * of type "60000": devmode "WL-1" shows DortanoGluFragment, "G427B" shows BiolandGluFragment, and
 * no bound device shows BindDeviceFragment2. Two rxManager events carry a fragment class and
 * switch between the bind screen and one meter's screen. When a fragment class is switched away
 * from, its static instance field is set to null, and all three are cleared in onDestroy.
 */
package com.vellemex.ecgapplication.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.i_joggle.imp.BindDeviceImp;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.fragment.BindDeviceFragment2;
import com.vellemex.ecgapplication.ui.fragment.base.BaseCompatFragment;
import com.vellemex.ecgapplication.ui.fragment.bioland_glu.BiolandGluFragment;
import com.vellemex.ecgapplication.ui.fragment.dortano_glu.DortanoGluFragment;

import rx.functions.Action1;

public class GluActivity extends BaseCompatActivity {


    /**
     * This field is set on the UI thread in initDeviceConnect. A null value means no device of
     * type "60000" is bound.
     */
    private BleDeviceBean bleDeviceBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_glu;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device lookup starts after super.onCreate, so the base class has already set up the
        // fragment container.
        initDeviceConnect();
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
        // All three static fragment references are cleared when the activity is destroyed.
        BiolandGluFragment.biolandGluFragment = null;
        DortanoGluFragment.dortanoGluFragment = null;
        BindDeviceFragment2.bindDeviceFragment2 = null;
    }

    @OnClick({})
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The event payload is the fragment class to show. Any class other than the two checked
        // below falls back to BindDeviceFragment2.
        rxManager.on("show_bioland_glu_detect_fragment", new Action1<Class<?>>() {
            @Override
            public void call(final Class<?> aClass) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseCompatFragment showFragment = BindDeviceFragment2.getBindDeviceFragment2Instance();
                        if (aClass.equals(BindDeviceFragment2.class)) {
                            // Going back to the bind screen clears the Bioland fragment's static
                            // reference. Showing the meter clears the bind fragment's reference
                            // instead.
                            BiolandGluFragment.biolandGluFragment = null;
                            showFragment = BindDeviceFragment2.getBindDeviceFragment2Instance();
                        } else if (aClass.equals(BiolandGluFragment.class)) {
                            BindDeviceFragment2.bindDeviceFragment2 = null;
                            showFragment = BiolandGluFragment.getBiolandGluFragmentInstance();
                        }
                        setFragmentContent(R.id.glufragmentContainer, showFragment);
                    }
                });
            }
        });
        // This handler works the same way as the Bioland one but for the Dortano fragment.
        rxManager.on("show_dortano_glu_detect_fragment", new Action1<Class<?>>() {
            @Override
            public void call(final Class<?> aClass) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseCompatFragment showFragment = BindDeviceFragment2.getBindDeviceFragment2Instance();
                        if (aClass.equals(BindDeviceFragment2.class)) {
                            DortanoGluFragment.dortanoGluFragment = null;
                            showFragment = BindDeviceFragment2.getBindDeviceFragment2Instance();
                        } else if (aClass.equals(DortanoGluFragment.class)) {
                            BindDeviceFragment2.bindDeviceFragment2 = null;
                            showFragment = DortanoGluFragment.getDortanoGluFragmentInstance();
                        }
                        setFragmentContent(R.id.glufragmentContainer, showFragment);
                    }
                });
            }
        });
    }

    private void initDeviceConnect() {
        // The task on mCachedService posts straight back to the UI thread, so the lookup and the
        // fragment swap both run on the main thread.
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bleDeviceBean = BindDeviceImp.getInstance().getBindDeviceWithType("60000");

                        BaseCompatFragment showFragment = null;
                        if (bleDeviceBean != null) {
                            String DEV_MODE = bleDeviceBean.getDevmode();
                            // A bound device clears the bind fragment's static reference before
                            // the meter screen is chosen.
                            BindDeviceFragment2.bindDeviceFragment2 = null;
                            // Any devmode other than "WL-1" or "G427B" leaves showFragment null,
                            // and that null is passed to setFragmentContent unchanged.
                            if ("WL-1".equals(DEV_MODE)) {
                                showFragment = DortanoGluFragment.getDortanoGluFragmentInstance();
                            } else if ("G427B".equals(DEV_MODE)) {
                                showFragment = BiolandGluFragment.getBiolandGluFragmentInstance();
                            }

                            setFragmentContent(R.id.glufragmentContainer, showFragment);
                        } else {
                            // With no bound device, both meter fragments' static references are
                            // cleared and the bind screen is shown.
                            BiolandGluFragment.biolandGluFragment = null;
                            DortanoGluFragment.dortanoGluFragment = null;
                            setFragmentContent(R.id.glufragmentContainer, BindDeviceFragment2.getBindDeviceFragment2Instance());
                        }
                    }
                });
            }
        });
    }

}
