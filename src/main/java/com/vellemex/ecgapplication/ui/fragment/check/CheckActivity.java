/*
 * Chooses which of two fragments fills one container. At start it asks BindDeviceImp for a bound
 * device of type "30000" and shows the measuring fragment if one exists, otherwise the binding
 * fragment. Later, an rxManager event carrying a Class switches the container on the UI thread.
 * Both fragments live in static fields; each switch nulls the one being replaced, and onDestroy
 * nulls both, so neither static keeps a fragment after the activity is destroyed.
 */
package com.vellemex.ecgapplication.ui.fragment.check;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.i_joggle.imp.BindDeviceImp;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.fragment.base.BaseCompatFragment;

import rx.functions.Action1;

/**
 * Hosts either the ECG device-binding fragment or the measuring fragment in one container,
 * depending on whether an ECG recorder (type "30000") is bound; "show_fragment_tab" swaps them.
 */
public class CheckActivity extends BaseCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check;
    }

    @Override
    protected void initView() {
        initDeviceConnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both static fields are cleared here; otherwise they would still refer to fragments of
        // this destroyed activity.
        BindEcgDeviceFragment.bindEcgDeviceFragment = null;
        CheckFragment.checkFragment = null;
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Any payload class other than CheckFragment selects the binding fragment, not only
        // BindEcgDeviceFragment.class.
        rxManager.on("show_fragment_tab", new Action1<Class<?>>() {
            @Override
            public void call(final Class<?> aClass) {
                // Fragment transactions have to run on the main thread, and the event is not
                // guaranteed to arrive there, so the switch is posted to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseCompatFragment baseCompatFragment;
                        if (aClass.equals(CheckFragment.class)) {
                            // The outgoing fragment's static field is cleared before the incoming
                            // one is fetched and placed.
                            BindEcgDeviceFragment.bindEcgDeviceFragment = null;
                            baseCompatFragment = CheckFragment.getCheckFragmentInstance();
                        } else {
                            CheckFragment.checkFragment = null;
                            baseCompatFragment = BindEcgDeviceFragment.getBindEcgDeviceFragmentInstance();
                        }
                        setFragmentContent(R.id.checkfragmentContainer, baseCompatFragment);
                    }
                });
            }
        });
    }

    private void initDeviceConnect() {
        // A null result means no ECG recorder is bound, so the binding flow is shown first.
        BleDeviceBean bleDeviceBean = BindDeviceImp.getInstance().getBindDeviceWithType("30000");
        BaseCompatFragment baseCompatFragment;
        if (bleDeviceBean != null) {
            BindEcgDeviceFragment.bindEcgDeviceFragment = null;
            baseCompatFragment = CheckFragment.getCheckFragmentInstance();
        } else {
            CheckFragment.checkFragment = null;
            baseCompatFragment = BindEcgDeviceFragment.getBindEcgDeviceFragmentInstance();
        }
        setFragmentContent(R.id.checkfragmentContainer, baseCompatFragment);
    }
}
