/*
 * onCreate fixes the order every screen relies on. It builds the content view and binds
 * ButterKnife before opening the database for the stored "userid" (or "DefaultDB") and registering
 * as observer of the table getDataChangeType names. Only then do the hooks run: initIntent,
 * initView, the fragment placement, initEvent and initData. Background work goes to the static
 * cached pool and comes back through UIHandler.send, which runs onUIHandleMessage on the main
 * looper. onDestroy clears the Rx subscriptions, unbinds the views, unregisters the observer and
 * drops queued handler messages.
 */
package com.vellemex.ecgapplication.ui.activity.base;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.data.imp.greendao.DaoType;
import com.vellemex.ecgapplication.data.imp.greendao.DataBaseChangeMsg;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.data.imp.greendao.IDataBaseChange;
import com.vellemex.ecgapplication.event.IKEventManager;
import com.vellemex.ecgapplication.ui.ApplicationManager;
import com.vellemex.ecgapplication.ui.dialog.loading.LoadingDialogProductImp;
import com.vellemex.ecgapplication.ui.rx.RxManager;
import com.vellemex.ecgapplication.utils.DimenUtils;
import com.vellemex.ecgapplication.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of every screen: lays the screen's layout under a toolbar (hidden until a toolbar setter is
 * called), binds ButterKnife views, runs the init hooks, puts getFragment() into getContentId(),
 * observes one database table and hides the keyboard when the user touches outside a text field.
 */
public abstract class BaseActivity extends AppCompatActivity implements IDataBaseChange {

    /**
     * Static, so one pool is shared by all activities; its tasks are not tied to any screen and
     * keep running after that screen finishes.
     */
    public static ExecutorService mCachedService = Executors.newCachedThreadPool();

    protected BaseActivity mContext;
    /**
     * getClass() is the runtime subclass, so each screen logs under its own name.
     */
    protected String TAG = LogUtils.makeLogTag(getClass().getSimpleName());
    protected RxManager rxManager = new RxManager();
    protected DataManager greenDaoDataBase;
    protected ApplicationManager applicationManager;

    private UIHandler mUIHandler;
    private Unbinder bind;
    private LinearLayout toolbar;
    private ImageView toolbarLeft;
    private TextView toolbarTitle;
    private ImageView toolbarRightImg;
    private TextView toolbarRightText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ECGApplication.getUtils().initBaseActivity(this);
        applicationManager = ApplicationManager.getInstance();
        // Built on the main looper so messages sent from pool threads are handled on the UI
        // thread.
        mUIHandler = new UIHandler(this, Looper.getMainLooper());
        // Must come before ButterKnife.bind, which looks up views in this content.
        setContentView(buildContentView());
        bind = ButterKnife.bind(this);
        // An empty stored "userid" selects the "DefaultDB" database; this must be set before
        // registerDataChange, which skips a null database.
        if (!TextUtils.isEmpty(ECGApplication.getSpUtils().getString("userid")))
            greenDaoDataBase = DataManager.getInstance(ECGApplication.getECGApplicationContext(), ECGApplication.getSpUtils().getString("userid"));
        else
            greenDaoDataBase = DataManager.getInstance(ECGApplication.getECGApplicationContext(), "DefaultDB");
        // Called before initIntent, so an override must not depend on intent extras; it must also
        // return the same type again in onDestroy, where it is used to unregister.
        registerDataChange(getDataChangeType());

        // Extras are read before views are set up, views before the fragment is placed, and
        // initData runs last so it can use all of them.
        initIntent();
        initView();
        // A fragment is only placed when the container id is non-zero and getFragment returns
        // non-null.
        if (getContentId() != 0) {
            Fragment fragment = getFragment();
            if (fragment != null) setFragmentContent(getContentId(), fragment);
        }
        initEvent();
        initData();
    }

    /**
     * A vertical bar of back arrow, title and right action, above the screen's own layout.
     */
    private View buildContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        toolbar = new LinearLayout(this);
        toolbar.setId(R.id.base_toolbar);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        // Stays GONE until one of the toolbar setters calls showToolbar.
        toolbar.setVisibility(View.GONE);
        // A 48 dp bar with 40 dp square icons, converted to pixels for this screen.
        int barHeight = DimenUtils.dip2px(this, 48);
        int iconSize = DimenUtils.dip2px(this, 40);

        toolbarLeft = new ImageView(this);
        toolbarLeft.setId(R.id.base_toolbar_left);
        // INVISIBLE keeps its 40 dp slot; with the right side's 40 dp minimum width, the title
        // between them stays centered.
        toolbarLeft.setVisibility(View.INVISIBLE);
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftMenuClick(v);
            }
        });
        toolbar.addView(toolbarLeft, new LinearLayout.LayoutParams(iconSize, iconSize));

        toolbarTitle = new TextView(this);
        toolbarTitle.setId(R.id.base_toolbar_title);
        toolbarTitle.setGravity(Gravity.CENTER);
        toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Zero width with weight 1 gives the title all space left over between the two icon slots.
        toolbar.addView(toolbarTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        RelativeLayout right = new RelativeLayout(this);
        toolbarRightImg = new ImageView(this);
        toolbarRightImg.setId(R.id.base_toolbar_right_img);
        toolbarRightImg.setVisibility(View.GONE);
        toolbarRightText = new TextView(this);
        toolbarRightText.setId(R.id.base_toolbar_right_text);
        toolbarRightText.setGravity(Gravity.CENTER);
        toolbarRightText.setVisibility(View.GONE);
        View.OnClickListener rightClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightMenuClick(v);
            }
        };
        toolbarRightImg.setOnClickListener(rightClick);
        toolbarRightText.setOnClickListener(rightClick);
        right.addView(toolbarRightImg, new RelativeLayout.LayoutParams(iconSize, iconSize));
        right.addView(toolbarRightText, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, iconSize));
        right.setMinimumWidth(iconSize);
        toolbar.addView(right, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        // Inflated against root so the layout's own parameters resolve, but added by hand with
        // height 0 and weight 1 to fill the space under the toolbar.
        View content = getLayoutInflater().inflate(getLayoutId(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    protected abstract int getLayoutId();

    protected void initIntent() {
    }

    protected void initView() {
    }

    protected void initEvent() {
    }

    protected void initData() {
    }

    /**
     * The container that getFragment() is put into; 0 for none.
     */
    protected int getContentId() {
        return 0;
    }

    protected Fragment getFragment() {
        return null;
    }

    protected void setFragmentContent(int containerId, Fragment fragment) {
        // commitAllowingStateLoss also commits after the state has been saved; such a change can
        // be lost if the screen is later restored.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * The table to observe; null for none.
     */
    protected DaoType getDataChangeType() {
        return null;
    }

    protected void registerDataChange(DaoType type) {
        // Registers nothing for a null type or when no database was opened; unRegisterDataChange
        // applies the same rule.
        if (type == null || greenDaoDataBase == null) return;
        greenDaoDataBase.addObserver(type, this);
    }

    protected void unRegisterDataChange(DaoType type) {
        if (type == null || greenDaoDataBase == null) return;
        greenDaoDataBase.removeObserver(type, this);
    }

    @Override
    public void onDataBaseChanged(DataBaseChangeMsg dataBaseChangeMsg) {
    }

    // ---------------------------------- toolbar ----------------------------------

    private void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    public void setToolBarColor(int colorRes) {
        showToolbar();
        toolbar.setBackgroundColor(getResources().getColor(colorRes));
    }

    public void setToolBarTitle(int strRes, int colorRes) {
        setToolBarTitle(getString(strRes), colorRes);
    }

    public void setToolBarTitle(String title, int colorRes) {
        showToolbar();
        toolbarTitle.setText(title);
        toolbarTitle.setTextColor(getResources().getColor(colorRes));
    }

    public String getToolbarTitle() {
        // Returns "" if called before the toolbar views exist.
        return toolbarTitle == null ? "" : toolbarTitle.getText().toString();
    }

    public void setTooBarLeftImage(int imgRes) {
        showToolbar();
        toolbarLeft.setImageResource(imgRes);
        toolbarLeft.setVisibility(View.VISIBLE);
    }

    public void hideToolbarLeft() {
        // INVISIBLE rather than GONE keeps the slot, so the title does not shift.
        toolbarLeft.setVisibility(View.INVISIBLE);
    }

    public void setTooBarRightImage(int imgRes) {
        showToolbar();
        toolbarRightImg.setImageResource(imgRes);
        toolbarRightImg.setVisibility(View.VISIBLE);
        // The right image and the right text are shown one at a time; each setter hides the other.
        toolbarRightText.setVisibility(View.GONE);
    }

    public void setTooBarRightText(int strRes, int color) {
        showToolbar();
        toolbarRightText.setText(strRes);
        toolbarRightText.setTextColor(color);
        toolbarRightText.setVisibility(View.VISIBLE);
        toolbarRightImg.setVisibility(View.GONE);
    }

    protected void onLeftMenuClick(View v) {
        // By default the back arrow just closes the screen.
        finish();
    }

    protected void onRightMenuClick(View v) {
    }

    // ---------------------------------- helpers ----------------------------------

    public UIHandler getUIHandler() {
        return mUIHandler;
    }

    protected void onUIHandleMessage(Message msg) {
    }

    protected LoadingDialogProductImp getDialogManager() {
        // Fetched again if the field is still null.
        if (applicationManager == null) applicationManager = ApplicationManager.getInstance();
        return applicationManager.getDialogManager();
    }

    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(@StringRes int textId) {
        Toast.makeText(this, textId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Ids of views whose touch keeps the keyboard up.
     */
    protected int[] onIsNoHideInput() {
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so once per gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            // The keyboard is hidden only when an EditText has focus and the touch falls outside
            // it and outside every view listed by onIsNoHideInput.
            if (focus instanceof EditText && !isTouchIn(focus, ev) && !isTouchInNoHideViews(ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchInNoHideViews(MotionEvent ev) {
        int[] ids = onIsNoHideInput();
        if (ids == null) return false;
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null && isTouchIn(view, ev)) return true;
        }
        return false;
    }

    private static boolean isTouchIn(View view, MotionEvent ev) {
        Rect rect = new Rect();
        // Both the visible rectangle and getRawX/getRawY are screen coordinates, so they compare
        // directly.
        view.getGlobalVisibleRect(rect);
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    @Override
    protected void onResume() {
        super.onResume();
        IKEventManager.getEvent().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IKEventManager.getEvent().onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rxManager != null) rxManager.clear();
        if (bind != null) {
            bind.unbind();
            bind = null;
        }
        // Uses the same type as registration in onCreate; a null type unregisters nothing.
        unRegisterDataChange(getDataChangeType());
        // A null token removes every message and Runnable queued on this handler at this point.
        if (mUIHandler != null) mUIHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 持有Activity弱引用、在主线程分发消息的Handler
     */
    public static class UIHandler extends Handler {
        /**
         * Weak, so queued messages do not keep a finished activity in memory; a message handled
         * after it was collected is dropped.
         */
        private final WeakReference<BaseActivity> mActivity;

        public UIHandler(BaseActivity activity, Looper looper) {
            super(looper);
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseActivity activity = mActivity.get();
            if (activity != null) activity.onUIHandleMessage(msg);
        }

        public void send(int what) {
            // A delay of 0 queues the message at once.
            send(what, 0);
        }

        public void send(Message msg) {
            send(msg, 0);
        }

        public void send(int what, int delayMillis) {
            // obtainMessage takes a Message from the shared pool instead of allocating a new one.
            sendMessageDelayed(obtainMessage(what), delayMillis);
        }

        public void send(Message msg, int delayMillis) {
            sendMessageDelayed(msg, delayMillis);
        }

        public void send(int what, Object obj) {
            // Carries obj to onUIHandleMessage with no delay.
            send(obtainMessage(what, obj));
        }
    }
}
