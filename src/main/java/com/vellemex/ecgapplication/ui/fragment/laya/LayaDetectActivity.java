/*
 * Shows one of two fragments in the same container: the bind-device screen when no device of
 * LAYA_TYPE is saved, otherwise the detect screen. On create, the saved-device lookup runs on the
 * mCachedService executor and the fragment swap is posted back to the UI thread. Later, a
 * "show_fhealth_detect_fragment" event that carries a fragment class switches the screen. Each
 * switch, and onDestroy, nulls the static reference of the fragment that is not shown.
 */
package com.vellemex.ecgapplication.ui.fragment.laya;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.i_joggle.imp.BindDeviceImp;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.fragment.base.BaseCompatFragment;
import com.vellemex.ecgapplication.utils.LogUtils;

import rx.functions.Action1;

/**
 * 启动检测activity
 */
public class LayaDetectActivity extends BaseCompatActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_laya_detect2;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // Both static references are cleared so that neither still points at a fragment of this
        // finished activity.
        LayaDetectFragment.layaDetectFragment = null;
        BindLayaDeviceFragment.bindLayaDeviceFragment = null;
    }

    @OnClick({})
    public void onClick(View v) {
        v.getId();
    }



    @Override
    protected void initEvent() {
        super.initEvent();
        rxManager.on("show_fhealth_detect_fragment", new Action1<Class<Fragment>>() {
            @Override
            public void call(final Class<Fragment> replace) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Starts from the bind-device fragment, so a class that matches neither
                        // branch shows that screen.
                        BaseCompatFragment fragment = BindLayaDeviceFragment.getBindLayaDeviceFragmentInstance();
                        if (replace.equals(BindLayaDeviceFragment.class)) {
                            // The fragment being left has its static reference nulled before the
                            // other one is fetched and shown.
                            LayaDetectFragment.layaDetectFragment=null;
                            fragment = BindLayaDeviceFragment.getBindLayaDeviceFragmentInstance();
                        } else if (replace.equals(LayaDetectFragment.class)) {
                            BindLayaDeviceFragment.bindLayaDeviceFragment=null;
                            fragment = LayaDetectFragment.getLayaDetectFragmentInstance();
                        }
                        setFragmentContent(R.id.layadetectfragmentContainer, fragment);
                    }
                });
            }
        });
    }



    /**
     * 根据保存数据进行设备连接界面连接
     */
    private void initDeviceConnect() {
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                // The lookup runs off the UI thread; the result is final so the posted Runnable
                // can read it.
                final BleDeviceBean bleDeviceBean = BindDeviceImp.getInstance().getBindDeviceWithType(LayaConstant.LAYA_TYPE);
                // Logs true when no device of this type is bound.
                LogUtils.i(TAG,"bleDeviceBean=====" + (bleDeviceBean == null));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bleDeviceBean != null) {
                            // A saved device goes straight to detection, and the bind screen's
                            // static reference is dropped first.
                            BindLayaDeviceFragment.bindLayaDeviceFragment=null;
                            LayaDetectFragment layaDetectFragment = LayaDetectFragment.getLayaDetectFragmentInstance();
                            setFragmentContent(R.id.layadetectfragmentContainer, layaDetectFragment);
                        } else {
                            LayaDetectFragment.layaDetectFragment=null;
                            BindLayaDeviceFragment bindLayaDeviceFragment = BindLayaDeviceFragment.getBindLayaDeviceFragmentInstance();
                            setFragmentContent(R.id.layadetectfragmentContainer, bindLayaDeviceFragment);

                        }
                    }
                });
            }
        });
    }



}
