/*
 * Hosts one of two fragments in a single container: the bind-device screen or the measurement
 * screen. On creation it checks whether a device of type BP_TYPE is bound and shows the
 * measurement fragment if so, otherwise the bind fragment. Later, a "show_nibp_detect_fragment"
 * event carrying a fragment class swaps the content. Both fragments are reached through static
 * fields, which each swap and onDestroy clear.
 */
package com.vellemex.ecgapplication.ui.fragment.nibp;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.i_joggle.imp.BindDeviceImp;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.fragment.base.BaseCompatFragment;
import com.vellemex.ecgapplication.utils.LogUtils;

import rx.functions.Action1;

public class NibpActivity extends BaseCompatActivity {



    @Override
    protected int getLayoutId() {
        return R.layout.activity_nibp_detect;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chooses the first fragment as soon as the activity is created.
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
        // Clears both static fragment references so they no longer point at fragments that
        // belonged to this destroyed activity.
        BindNibpDeviceFragment.bindNibpDeviceFragment  = null;
        NibpFragment.nibpFragment  = null;
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The event payload is the class of the fragment to show, and the swap is posted to the UI
        // thread where fragment transactions are made.
        rxManager.on("show_nibp_detect_fragment", new Action1<Class<?>>() {
            @Override
            public void call(final Class<?> aClass) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Starts from the bind fragment, so a class that matches neither branch
                        // still shows it.
                        BaseCompatFragment baseCompatFragment = BindNibpDeviceFragment.getBindNibpDeviceFragmentInstance();
                        if (aClass.equals(BindNibpDeviceFragment.class)) {
                            // Each branch drops the other fragment's static reference before
                            // fetching the one it shows.
                            NibpFragment.nibpFragment  = null;
                             baseCompatFragment = BindNibpDeviceFragment.getBindNibpDeviceFragmentInstance();
                        } else if (aClass.equals(NibpFragment.class)) {
                            BindNibpDeviceFragment.bindNibpDeviceFragment  = null;
                             baseCompatFragment = NibpFragment.getNibpFragmentInstance();
                        }
                        setFragmentContent(R.id.nibpdetectfragmentContainer, baseCompatFragment);
                    }
                });

            }
        });

    }

    private void initDeviceConnect() {

        // Only the hop to the UI thread runs on the executor; the bound-device lookup and the
        // fragment swap both run on the UI thread.
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-null bean means a device of type "40000" is bound, so measurement
                        // is shown; null leads to the bind screen.
                        BleDeviceBean bleDeviceBean = BindDeviceImp.getInstance().getBindDeviceWithType(BloodPresureConstant.BP_TYPE);
                        LogUtils.i(TAG,"bleDeviceBean====="+(bleDeviceBean==null));
                        if (bleDeviceBean != null) {
                            BindNibpDeviceFragment.bindNibpDeviceFragment  = null;
                            BaseCompatFragment baseCompatFragment = NibpFragment.getNibpFragmentInstance();
                            setFragmentContent(R.id.nibpdetectfragmentContainer, baseCompatFragment);
                        } else {
                            NibpFragment.nibpFragment  = null;
                            BaseCompatFragment baseCompatFragment = BindNibpDeviceFragment.getBindNibpDeviceFragmentInstance();
                            setFragmentContent(R.id.nibpdetectfragmentContainer, baseCompatFragment);
                        }
                    }
                });
            }
        });
    }

    @OnClick({})
    public void onClick(View view) {
        view.getId();
    }


}
