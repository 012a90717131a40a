/*
 * Runs the glucose meter screen: onCreate initialises and authenticates the vendor SDK, and only a
 * successful status leads on to looking up a bound device off the main thread and choosing which
 * fragment fills the container. Each fragment instance is kept in a static field on its own class.
 * When a known fragment is chosen, the other one's static is cleared, and onDestroy clears both,
 * so a later visit builds fresh instances. Anything that posts a Class on the
 * "show_dortano_glu_detect_fragment" event switches the shown fragment through initEvent.
 */
package com.vellemex.ecgapplication.ui.fragment.dortano_glu;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.i_joggle.imp.BindDeviceImp;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.fragment.base.BaseCompatFragment;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.ecgapplication.utils.ToastUtil;
import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.auth.AuthStatusListener;
import com.dortano.multicriteriasdk.utils.AuthStatus;

import rx.functions.Action1;

public class DortanoGluActivity extends BaseCompatActivity {

    @Override
    protected void initView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dortano_glu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Authentication reports back through this listener, and device setup waits until it does,
        // so nothing is shown in the container before a status arrives.
        MulticriteriaSDKManager.initAndAuthentication(getApplication(), new AuthStatusListener() {
            @Override
            public void onAuthStatus(AuthStatus authStatus) {
                Log.i("ECGApplication=====", "authStatus.code:::" + authStatus.getCode());
                Log.i("ECGApplication=====", "authStatus.msg:::" + authStatus.getMsg());
                // Only code 10000 continues to device setup; any other code shows the SDK's
                // message in a toast, and the container stays empty.
                if (authStatus.getCode() == 10000) {
                    initDeviceConnect();
                } else {
                    ToastUtil.openBaseToast(mContext, authStatus.getMsg() + "血糖仪无法使用,请联系厂家", 0);
                }
            }
        });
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
        // Nulling both statics drops the cached fragments with the activity, so the getters create
        // new ones next time.
        BindDortanoGluFragment.bindDortanoGluFragment = null;
        DortanoGluFragment.dortanoGluFragment = null;
    }

    @OnClick({})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // The handler hops to the UI thread because the event may be delivered on another thread,
        // and setFragmentContent changes views.
        rxManager.on("show_dortano_glu_detect_fragment", new Action1<Class<?>>() {
            @Override
            public void call(final Class<?> clazz) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bind fragment is the fallback: for a class that matches neither
                        // fragment it is shown, and neither static is cleared.
                        BaseCompatFragment showFragment = BindDortanoGluFragment.getBindDortanoGluFragmentInstance();
                        if (clazz.equals(BindDortanoGluFragment.class)) {
                            DortanoGluFragment.dortanoGluFragment = null;
                            showFragment = BindDortanoGluFragment.getBindDortanoGluFragmentInstance();
                        } else if (clazz.equals(DortanoGluFragment.class)) {
                            BindDortanoGluFragment.bindDortanoGluFragment = null;
                            showFragment = DortanoGluFragment.getDortanoGluFragmentInstance();
                        }
                        // Both branches of initDeviceConnect and this handler all target the same
                        // container id, so each call replaces whatever fragment was shown before.
                        setFragmentContent(R.id.sinocareglufragmentContainer, showFragment);
                    }
                });
            }
        });
    }

    private void initDeviceConnect() {
        // The bound-device lookup runs on mCachedService to keep it off the UI thread, and its
        // result is handed back through runOnUiThread.
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                // GLUDEV_TYPE is the key for the lookup, and a null result means no device of this
                // type is bound.
                final BleDeviceBean bleDeviceBean = BindDeviceImp.getInstance().getBindDeviceWithType(DortanoGluConstant.GLUDEV_TYPE);
                LogUtils.i(TAG, "bleDeviceBean=====" + (bleDeviceBean == null));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 如果绑定过，则直接连接
                        if (bleDeviceBean != null) {
                            BindDortanoGluFragment.bindDortanoGluFragment = null;
                            setFragmentContent(R.id.sinocareglufragmentContainer, DortanoGluFragment.getDortanoGluFragmentInstance());
                        }
                        // 未绑定过则显示连接界面
                        else {
                            DortanoGluFragment.dortanoGluFragment = null;
                            setFragmentContent(R.id.sinocareglufragmentContainer, BindDortanoGluFragment.getBindDortanoGluFragmentInstance());
                        }
                    }
                });
            }
        });
    }
}
