/*
 * Shared base for the app's fragments. onCreate takes the host as a BaseActivity, opens a database
 * handle named by the stored "userid" (or "DefaultDB"), creates a main-thread handler and a
 * single-thread executor, and subscribes the fragment to database changes of the type a subclass
 * names. onCreateView inflates the subclass layout once, caches it, and runs the bind and init
 * hooks in a fixed order only on that first pass. onDestroy clears Rx work, unbinds views and
 * drops the database subscription, while onResume and onPause report page start and end under the
 * toolbar title.
 */
package com.vellemex.ecgapplication.ui.fragment.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.data.imp.greendao.DaoType;
import com.vellemex.ecgapplication.data.imp.greendao.DataBaseChangeMsg;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.data.imp.greendao.IDataBaseChange;
import com.vellemex.ecgapplication.event.IKEventManager;
import com.vellemex.ecgapplication.ui.ApplicationManager;
import com.vellemex.ecgapplication.ui.activity.base.BaseActivity;
import com.vellemex.ecgapplication.ui.dialog.loading.LoadingDialogProductImp;
import com.vellemex.ecgapplication.ui.rx.RxManager;
import com.vellemex.ecgapplication.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("unused")
public abstract class BaseFragment extends Fragment implements IDataBaseChange {

    /**
     * Host activity, assigned in onCreate; it is null until then, which is why getFragmentString
     * checks it.
     */
    @SuppressWarnings("NullableProblems")
    protected BaseActivity mContext;
    protected ApplicationManager applicationManager;
    private Unbinder bind;
    /**
     * Created once in onCreate on the main looper, so getUIHandler returns null before onCreate
     * has run.
     */
    private UIHandler mUIHandler = null;
    protected String TAG = LogUtils.makeLogTag(getClass().getSimpleName());
    @SuppressWarnings("ConstantConditions")
    protected View rootView;
    protected DataManager greenDaoDataBase;
    /**
     * Overwritten in onCreate by isEnableButterKnife(); when that returns false, bindView never
     * binds and bind stays null.
     */
    protected boolean useButterknife = true;
    /**
     * Built in onCreate only if it is still null, so a value set earlier is kept.
     */
    public ExecutorService mCachedService;

    protected RxManager rxManager = new RxManager();

    public UIHandler getUIHandler() {
        return this.mUIHandler;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host activity is not a BaseActivity.
        mContext = (BaseActivity) getActivity();
        ECGApplication.getUtils().initBaseActivity(mContext);

        if (mUIHandler == null)
            mUIHandler = new UIHandler(this, Looper.getMainLooper());
        useButterknife = isEnableButterKnife();
        // TextUtils.isEmpty treats a missing (null) id the same as an empty one, and both select
        // the shared "DefaultDB" instance instead of a per-user one.
        if (!TextUtils.isEmpty(ECGApplication.getSpUtils().getString("userid")))
            greenDaoDataBase = DataManager.getInstance(ECGApplication.getECGApplicationContext(), ECGApplication.getSpUtils().getString("userid"));
        else
            greenDaoDataBase = DataManager.getInstance(ECGApplication.getECGApplicationContext(), "DefaultDB");
        // One background thread per fragment, so tasks submitted here run in order, one at a time.
        // The thread ends after 30 s idle, so a fragment that is gone leaves no thread behind.
        if (mCachedService == null) {
            ThreadPoolExecutor single = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            single.allowCoreThreadTimeOut(true);
            mCachedService = single;
        }
        // Must follow the database assignment above, because registerDataChange adds the observer
        // to greenDaoDataBase; the default null type registers nothing.
        registerDataChange(getDataChangeType());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rxManager != null) rxManager.clear();
        if (bind != null) {
            bind.unbind();
            bind = null;
        }

        // getDataChangeType is called again here, so it has to return the same type as in onCreate
        // for the observer added there to be removed.
        unRegisterDataChange(getDataChangeType());
        // getDialogManager fetches the ApplicationManager itself if initManager never ran, for
        // example when no view was ever created.
        getDialogManager().getProduct().onDestroy();


    }

    @Override
    public void onResume() {
        super.onResume();
        IKEventManager.getEvent().onPageStart(getEventTitle());
    }

    @Override
    public void onPause() {
        super.onPause();
        IKEventManager.getEvent().onPageEnd(getEventTitle());
    }

    protected String getEventTitle() {
        // Falls back to "baseFragment" when the toolbar title is null or empty; it reads mContext,
        // so onCreate must have run first.
        return !TextUtils.isEmpty(mContext.getToolbarTitle()) ? mContext.getToolbarTitle() : "baseFragment";
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and initialised only once per fragment instance and is reused when
        // the view is recreated. Binding runs before the init hooks so that bound fields exist in
        // initView, and on reuse only a missing binding is redone.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResource(), container, false);

            bindView();
            initManager();
            initView();
            initEvent();
            initData();
            initOther();
        } else if (bind == null)
            bindView();

        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }


    private void bindView() {

        if (rootView == null) return;
        if (useButterknife)
            bind = ButterKnife.bind(this, rootView);
    }

    private void initManager() {
        if (applicationManager == null)
            applicationManager = ApplicationManager.getInstance();
    }

    /**
     * Works even before onCreateView, because the manager is fetched on demand.
     */
    protected LoadingDialogProductImp getDialogManager() {
        if (applicationManager == null) {
            initManager();
        }
        return applicationManager.getDialogManager();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 是否使用ButterKnife
     */
    protected boolean isEnableButterKnife() {
        return true;
    }

    /**
     * 设置布局layout
     */
    protected abstract @LayoutRes
    int getLayoutResource();

    /**
     * 初始化布局View
     */
    protected void initView() {
    }


    /**
     * 初始化监听器
     */
    protected void initEvent() {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }


    /**
     * 初始化其它 - 如后台任何服务 是否开启广播 等等
     */
    protected void initOther() {
    }

    protected void onUIHandleMessage(Message msg) {
    }

    protected void showToast(@Nullable String text) {
        Toast.makeText(this.mContext, text, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(@StringRes int textId) {
        Toast.makeText(this.mContext, textId, Toast.LENGTH_SHORT).show();
    }


    protected void registerDataChange(DaoType type) {
        if (type == null) return;
        greenDaoDataBase.addObserver(type, this);
    }

    protected void unRegisterDataChange(DaoType type) {
        if (type == null) return;
        LogUtils.i(TAG, type.getClass().getClass().getSimpleName());
        greenDaoDataBase.removeObserver(type, this);
    }

    @SuppressWarnings("unused")
    public String getFragmentString(@StringRes int id) {

        // Returns "" rather than failing when it is called before onCreate has set mContext.
        if (mContext == null) return "";
        return mContext.getString(id);
    }

    /**
     * The default null makes registerDataChange and unRegisterDataChange return without touching
     * the database; a subclass returns a DaoType to be added as its observer.
     */
    protected DaoType getDataChangeType() {
        return null;
    }

    /**
     * Empty by default; observing subclasses override it.
     */
    @Override
    public void onDataBaseChanged(DataBaseChangeMsg dataBaseChangeMsg) {

    }

    /**
     * 持有Fragment弱引用、在主线程分发消息的Handler
     */
    public static class UIHandler extends Handler {
        /**
         * The weak reference lets the fragment be collected while messages are still queued, and
         * handleMessage drops any message that arrives after that.
         */
        private final WeakReference<BaseFragment> mBaseFragment;

        public UIHandler(BaseFragment baseFragment, Looper looper) {
            super(looper);
            mBaseFragment = new WeakReference<>(baseFragment);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BaseFragment baseFragment = mBaseFragment.get();
            if (baseFragment != null)
                baseFragment.onUIHandleMessage(msg);
        }

        public void send(int what) {
            send(what, 0);
        }

        public void send(Message msg) {
            send(msg, 0);

        }

        /**
         * delayMillis counts from now; send(what) and send(msg) pass 0, and send(what, obj) wraps
         * obj in an obtained message that is sent at once.
         */
        public void send(int what, int delayMillis) {
            sendMessageDelayed(obtainMessage(what), delayMillis);
        }

        public void send(Message msg, int delayMillis) {
            sendMessageDelayed(msg, delayMillis);
        }

        public void send(int what, Object obj) {
            send(obtainMessage(what, obj));
        }
    }
}
