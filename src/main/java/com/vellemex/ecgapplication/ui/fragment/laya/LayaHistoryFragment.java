/*
 * Shows the current user's stored glucose, uric-acid and cholesterol readings as three swipeable
 * list pages in one ViewPager, with a tab row and a sliding indicator image under it. Every
 * refresh goes through the UI handler: onResume, page selection and event-bus notices each post a
 * message, the handler starts a background DataManager query for the profile's ssid, a Filter
 * method turns each record's JSON into display beans, and the result is swapped into the shared
 * list on the UI thread before the adapter is notified. The nested list class splits touch
 * gestures so vertical drags scroll the list while horizontal drags page the ViewPager.
 */
package com.vellemex.ecgapplication.ui.fragment.laya;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.SsBgDataBean;
import com.vellemex.ecgapplication.bean.SsCholDataeBean;
import com.vellemex.ecgapplication.bean.SsUaDataBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.data.greendb3.SSBgData;
import com.vellemex.ecgapplication.data.greendb3.SSCholesterinData;
import com.vellemex.ecgapplication.data.greendb3.SSUaData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.imp.BindDeviceImp;
import com.vellemex.ecgapplication.ui.adapter.LayaHistoryVPAdapter;
import com.vellemex.ecgapplication.ui.fragment.base.BaseCompatFragment;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.DimenUtils;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.SsUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class LayaHistoryFragment extends BaseCompatFragment implements ViewPager.OnPageChangeListener {
    private final String TAG = "LayaHistoryFragment===";
    @BindView(R.id.layaHistoryback)
    ImageView back;
    @BindView(R.id.laya_history_vp_title_bg)
    TextView laya_history_vp_title_bg;
    @BindView(R.id.laya_history_vp_title_ua)
    TextView laya_history_vp_title_ua;
    @BindView(R.id.laya_history_vp_title_chol)
    TextView laya_history_vp_title_chol;
    @BindView(R.id.laya_history_vp)
    ViewPager laya_history_vp;
    /**
     * These views live inside the three inflated pages rather than the fragment layout, and every
     * page inflates the same layout, so they are looked up per page in initView instead of being
     * bound.
     */
    LayaHistoryList laya_history_vp_layout_list_bg;
    LayaHistoryList laya_history_vp_layout_list_ua;
    LayaHistoryList laya_history_vp_layout_list_chol;
    TextView bg_no_history;
    TextView ua_no_history;
    TextView chol_no_history;
    /**
     * Page views in the order bg, ua, chol; that order fixes tab indices 0, 1 and 2 as used by
     * onClick, onPageSelected and the "type" argument.
     */
    private List<View> vpViews;
    private LayaHistoryVPAdapter layaHistoryVPAdapter;
    @BindView(R.id.imgMoveBg)
    ImageView imgMoveBg;
    /**
     * Each list is the backing data of one adapter; it is only cleared and refilled on the UI
     * thread, never replaced, so notifyDataSetChanged is enough to show new rows.
     */
    private List<LayaHistoryListDataBean> ssBGDataList = new ArrayList<>();
    private List<LayaHistoryListDataBean> ssUADataList = new ArrayList<>();
    private List<LayaHistoryListDataBean> ssCHOLDataList = new ArrayList<>();
    private SsProfileBean ssProfileBean;
    private LayaHistoryAdapter layaHistorylistAdapter;//血糖历史记录
    private LayaHistoryAdapter layaHistorylistAdapter2;//尿酸历史记录
    private LayaHistoryAdapter layaHistorylistAdapter3;//胆固醇历史记录
    /**
     * Page index read from the "type" argument and updated on every page selection.
     */
    private int currentVPTab = 0;
    private RelativeLayout.LayoutParams img_layoutParam;
    /**
     * -1 marks the indicator geometry as not yet computed; initMove fills both values once.
     */
    private int left = -1, move = -1;
    private final int MSG_UPDATE_LAYA_BG = 0x01;//血糖
    private final int MSG_UPDATE_LAYA_UA = 0x02;//尿酸
    private final int MSG_UPDATE_LAYA_CHOL = 0x03;//胆固醇

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate=========");
        // The profile is read once here, and its ssid keys every later background query, so the
        // lists keep showing this profile's data for the fragment's lifetime.
        ssProfileBean = SsUtil.getInstance().getCurrentUser();
        vpViews = new ArrayList<>();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_laya_history;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume=========");
        // All three pages are reloaded on resume, so readings stored while the fragment was hidden
        // appear when it returns.
        getUIHandler().sendEmptyMessage(MSG_UPDATE_LAYA_BG);
        getUIHandler().sendEmptyMessage(MSG_UPDATE_LAYA_UA);
        getUIHandler().sendEmptyMessage(MSG_UPDATE_LAYA_CHOL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy=========");
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        Log.i(TAG, "initView=========");
        // The cast requires imgMoveBg to sit in a RelativeLayout; these params are kept and
        // mutated in place by initMove and onPageScrolled.
        img_layoutParam = (RelativeLayout.LayoutParams) imgMoveBg.getLayoutParams();
        // If the image has not been measured yet, initMove falls back to a 63dp width.
        initMove();
        // Inflated with no root and no attach because the pager adapter adds each page to the
        // ViewPager itself.
        View bgView = LayoutInflater.from(mContext).inflate(R.layout.laya_history_vp_layout, null, false);
        View uaView = LayoutInflater.from(mContext).inflate(R.layout.laya_history_vp_layout, null, false);
        View cholView = LayoutInflater.from(mContext).inflate(R.layout.laya_history_vp_layout, null, false);
        // The cast requires the page layout to declare its list as LayaHistoryList.
        laya_history_vp_layout_list_bg = (LayaHistoryList) bgView.findViewById(R.id.laya_history_vp_layout_list);
        bg_no_history = bgView.findViewById(R.id.nohistory);
        vpViews.add(bgView);
        laya_history_vp_layout_list_ua = (LayaHistoryList) uaView.findViewById(R.id.laya_history_vp_layout_list);
        ua_no_history = uaView.findViewById(R.id.nohistory);
        vpViews.add(uaView);
        laya_history_vp_layout_list_chol = (LayaHistoryList) cholView.findViewById(R.id.laya_history_vp_layout_list);
        chol_no_history = cholView.findViewById(R.id.nohistory);
        vpViews.add(cholView);

        //历史纪录adapter初始化
        layaHistorylistAdapter = new LayaHistoryAdapter(ssBGDataList, mContext);
        // Each adapter holds the same list object that the matching update method later refills.
        laya_history_vp_layout_list_bg.setAdapter(layaHistorylistAdapter);
        layaHistorylistAdapter2 = new LayaHistoryAdapter(ssUADataList, mContext);
        laya_history_vp_layout_list_ua.setAdapter(layaHistorylistAdapter2);
        layaHistorylistAdapter3 = new LayaHistoryAdapter(ssCHOLDataList, mContext);
        laya_history_vp_layout_list_chol.setAdapter(layaHistorylistAdapter3);
        //vp adapter初始化
        layaHistoryVPAdapter = new LayaHistoryVPAdapter(vpViews);
        laya_history_vp.setAdapter(layaHistoryVPAdapter);
        // The fragment listens for page changes to move the indicator and recolour the tabs.
        laya_history_vp.addOnPageChangeListener(this);
    }

    @OnClick({R.id.layaHistoryback, R.id.laya_history_vp_title_bg, R.id.laya_history_vp_title_ua, R.id.laya_history_vp_title_chol})
    public void onClick(View view) {
        switch (view.getId()) {
            // The back event names the bind fragment when no device of type "50000" is bound, and
            // the detect fragment otherwise.
            case R.id.layaHistoryback://title back
                //返回检测页面
                if (BindDeviceImp.getInstance().getBindDeviceWithType("50000") == null)
                    rxManager.post("show_fhealth_detect_fragment", BindLayaDeviceFragment.class);
                else
                    rxManager.post("show_fhealth_detect_fragment", LayaDetectFragment.class);
                break;
            case R.id.laya_history_vp_title_bg:
            case R.id.laya_history_vp_title_ua:
            case R.id.laya_history_vp_title_chol:
                // Tab mapping: bg stays 0, ua becomes 1, chol becomes 2, matching the order of
                // vpViews.
                int isIndex = 0;
                int active = getResources().getColor(R.color.green);
                int inActive = getResources().getColor(R.color.bg_green_gray_textcolor);
                if (view.getId() == R.id.laya_history_vp_title_ua)
                    isIndex = 1;
                else if (view.getId() == R.id.laya_history_vp_title_chol)
                    isIndex = 2;

                laya_history_vp_title_bg.setTextColor(isIndex == 0 ? active : inActive);
                laya_history_vp_title_ua.setTextColor(isIndex == 1 ? active : inActive);
                laya_history_vp_title_chol.setTextColor(isIndex == 2 ? active : inActive);
                // A smooth scroll fires onPageScrolled for each frame, so the indicator slides; if
                // the page changes, onPageSelected sets the same colours again.
                laya_history_vp.setCurrentItem(isIndex, true);
                break;
        }
    }

    @Override
    protected void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        Log.i(TAG, "onUIHandleMessage=========" + msg.what);

        // Each message only starts a background reload, so several messages for one page run
        // several queries, and the last posted UI update decides what the list shows.
        switch (msg.what) {
            case MSG_UPDATE_LAYA_BG:
                updateBgListView();
                break;
            case MSG_UPDATE_LAYA_UA:
                updateUaListView();
                break;
            case MSG_UPDATE_LAYA_CHOL:
                updateCholListView();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        Log.i(TAG, "initData======bundle.getInt===" + bundle.getInt("type"));
        // Bundle.getInt returns 0 when "type" is missing, which opens the glucose page; ViewPager
        // clamps an out-of-range index to the first or last page.
        currentVPTab = bundle.getInt("type");
        laya_history_vp.setCurrentItem(currentVPTab);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // The event keys are the same strings used as DataManager query keys; a notice for one key
        // reloads only its page, and the payload string is ignored.
        rxManager.on("/api/v2/user/get_ss_bg_data_list", new Action1<String>() {
            @Override
            public void call(String s) {
                getUIHandler().sendEmptyMessage(MSG_UPDATE_LAYA_BG);
            }
        });
        rxManager.on("/api/v2/user/get_ss_ua_data_list", new Action1<String>() {
            @Override
            public void call(String s) {
                getUIHandler().sendEmptyMessage(MSG_UPDATE_LAYA_UA);
            }
        });
        rxManager.on("/api/v2/user/get_ss_chol_data_list", new Action1<String>() {
            @Override
            public void call(String s) {
                getUIHandler().sendEmptyMessage(MSG_UPDATE_LAYA_CHOL);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.i(TAG, "onPageScrolled===========" + position);
        // After the first successful call initMove returns at once because of its -1 check, so
        // calling it on every scroll frame costs little.
        initMove();
        // Worked example on a 1080px screen with a 189px image: move = 360 and left = 180 - 94 =
        // 86; halfway from page 0 to page 1 the margin is 86 + 0.5*360 = 266, and at page 1 it is
        // 446, centring the image in the middle third.
        img_layoutParam.leftMargin = left + (int) ((position + positionOffset) * move);
        imgMoveBg.setLayoutParams(img_layoutParam);
    }

    @Override
    public void onPageSelected(int position) {
        Log.i(TAG, "onPageSelected===========" + position);
        currentVPTab = position;
        int active = getResources().getColor(R.color.green);
        int inActive = getResources().getColor(R.color.bg_green_gray_textcolor);
        laya_history_vp_title_bg.setTextColor(currentVPTab == 0 ? active : inActive);
        laya_history_vp_title_ua.setTextColor(currentVPTab == 1 ? active : inActive);
        laya_history_vp_title_chol.setTextColor(currentVPTab == 2 ? active : inActive);
        // Empty-view visibility is set from the lists as they stand now, before the reload below
        // finishes and sets it again.
        bg_no_history.setVisibility(ssBGDataList.size() <= 0 ? View.VISIBLE : View.GONE);
        ua_no_history.setVisibility(ssUADataList.size() <= 0 ? View.VISIBLE : View.GONE);
        chol_no_history.setVisibility(ssCHOLDataList.size() <= 0 ? View.VISIBLE : View.GONE);
        // Only the page just selected is reloaded; the other two keep their last loaded rows.
        switch (currentVPTab) {
            case 0:
                getUIHandler().sendEmptyMessage(MSG_UPDATE_LAYA_BG);
                break;
            case 1:
                getUIHandler().sendEmptyMessage(MSG_UPDATE_LAYA_UA);
                break;
            case 2:
                getUIHandler().sendEmptyMessage(MSG_UPDATE_LAYA_CHOL);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 更新血糖列表
     */
    private void updateBgListView() {
        // The query and JSON parsing run on the background executor; clearing the list and
        // notifying the adapter are posted back to the UI thread because the adapter reads the
        // list there.
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                List<SSBgData> list = DataManager.getInstance().queryAll("/api/v2/user/get_ss_bg_data_list", ssProfileBean.getSsid());
                // FilterBgData returns null for a null or empty query result; the null check below
                // then leaves the list empty and shows the no-history view.
                List templis = FilterBgData(list);
                getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ssBGDataList.clear();
                        if (templis != null && templis.size() > 0)
                            ssBGDataList.addAll(templis);
                        layaHistorylistAdapter.notifyDataSetChanged();
                        bg_no_history.setVisibility(ssBGDataList.size() <= 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }

    /**
     * 尿酸列表
     */
    private void updateUaListView() {
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                List<SSUaData> list = DataManager.getInstance().queryAll("/api/v2/user/get_ss_ua_data_list", ssProfileBean.getSsid());
                // FilterUaData yields null when nothing is stored, which the check below treats
                // like an empty list.
                List templis = FilterUaData(list);
                getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ssUADataList.clear();
                        if (templis != null && templis.size() > 0)
                            ssUADataList.addAll(templis);
                        layaHistorylistAdapter2.notifyDataSetChanged();
                        ua_no_history.setVisibility(ssUADataList.size() <= 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }

    /**
     * 更新胆固醇列表
     */
    private void updateCholListView() {
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                List<SSCholesterinData> list = DataManager.getInstance().queryAll("/api/v2/user/get_ss_chol_data_list", ssProfileBean.getSsid());
                // FilterCholData yields null when nothing is stored, which the check below treats
                // like an empty list.
                List templis = FilterCholData(list);
                getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ssCHOLDataList.clear();
                        if (templis != null && templis.size() > 0)
                            ssCHOLDataList.addAll(templis);
                        layaHistorylistAdapter3.notifyDataSetChanged();
                        chol_no_history.setVisibility(ssCHOLDataList.size() <= 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Converts a date string to a time value with DateUtil.getTimes and formats it back with
     * DateUtil.timeWithMS.
     */
    private String getDetectTime(String dateTime) {
        long time = DateUtil.getTimes(dateTime);
        return DateUtil.timeWithMS(time);
    }

    /**
     * 动态布局初始化
     */
    private void initMove() {
        // The screen is split into three equal tab slots; left centres the image in the first slot
        // and move is one slot width, e.g. width 1080 and image 189 give left = 180 - 94 = 86 and
        // move = 360 (integer division throughout).
        if (left == -1 || move == -1) {
            int imgViewWidth = imgMoveBg.getMeasuredWidth();
            if (imgViewWidth == 0)
                imgViewWidth = DimenUtils.dip2px(mContext, 63);
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            left = (wm.getDefaultDisplay().getWidth() / 3 / 2) - (imgViewWidth / 2);
            move = wm.getDefaultDisplay().getWidth() / 3;
            // The margin is written only while it is still 0, so a position already set by
            // scrolling is not reset to the first tab.
            if (img_layoutParam != null && img_layoutParam.leftMargin == 0) {
                img_layoutParam.leftMargin = left;//为第一次适配UI，初始化距离左边的位置
                imgMoveBg.setLayoutParams(img_layoutParam);
            }
        }
    }

    //过滤胆固醇
    private List<LayaHistoryListDataBean> FilterCholData(List<SSCholesterinData> list) {
        // Records are skipped when null, when their data is empty, or when tc is empty or contains
        // "/"; a null, non-numeric or negative timestamp leaves the time shown as " / ".
        List templis = null;
        if (list != null && list.size() > 0) {
            templis = new ArrayList<>();
            for (SSCholesterinData ssLipDatumBean : list) {
                if (ssLipDatumBean == null || TextUtils.isEmpty(ssLipDatumBean.getData()))
                    continue;
                String cholData = ssLipDatumBean.getData();
                SsCholDataeBean ssCholDataeBean = GsonUtil.buildGsonI().fromJson(cholData, SsCholDataeBean.class);
                if (TextUtils.isEmpty(ssCholDataeBean.getTc()) || ssCholDataeBean.getTc().trim().contains("/"))
                    continue;
                LayaHistoryListDataBean layaHistoryListDataBean = new LayaHistoryListDataBean();
                long tempTime = -1;
                try {
                    // Timestamps are stored in milliseconds and divided down to seconds before
                    // formatting, e.g. "12345000" becomes 12345.
                    tempTime = Long.valueOf(ssCholDataeBean.getTimestamp()) / 1000;
                } catch (NumberFormatException e) {

                }
                layaHistoryListDataBean.setDetectTime(tempTime < 0 ? " / " : DateUtil.timeWithMS(tempTime));
                // The result text is derived from the tc value alone; the type label is left empty
                // for cholesterol rows.
                layaHistoryListDataBean.setResult(LayaConstant.getCholResultText(ssCholDataeBean.getTc(), mContext));
                layaHistoryListDataBean.setType("");
                layaHistoryListDataBean.setTypeImg(R.mipmap.chol_img);
                // The shown value is the raw tc string with the unit string appended.
                layaHistoryListDataBean.setValue(ssCholDataeBean.getTc() + getFragmentString(R.string.string_basic_chol_unit));
                templis.add(layaHistoryListDataBean);
            }
        }
        return templis;
    }

    //过滤血糖
    private List<LayaHistoryListDataBean> FilterBgData(List<SSBgData> list) {
        // Same skip rules as FilterCholData, applied to the bg field; the record's datatype drives
        // both the result text and the type label.
        List<LayaHistoryListDataBean> templis = null;
        if (list != null && list.size() > 0) {
            templis = new ArrayList<>();
            for (SSBgData ssBgData : list) {
                if (ssBgData == null || TextUtils.isEmpty(ssBgData.getData()))
                    continue;
                String bgData = ssBgData.getData();
                SsBgDataBean ssBgDataeBean = GsonUtil.buildGsonI().fromJson(bgData, SsBgDataBean.class);
                if (TextUtils.isEmpty(ssBgDataeBean.getBg()) || ssBgDataeBean.getBg().trim().contains("/"))
                    continue;
                LayaHistoryListDataBean layaHistoryListDataBean = new LayaHistoryListDataBean();
                long tempTime = -1;
                try {
                    tempTime = Long.valueOf(ssBgDataeBean.getTimestamp()) / 1000;
                } catch (NumberFormatException e) {
                }
                layaHistoryListDataBean.setDetectTime(tempTime < 0 ? " / " : DateUtil.timeWithMS(tempTime));
                int resultType = ssBgDataeBean.getDatatype();
                layaHistoryListDataBean.setResult(LayaConstant.getBgResultText(ssBgDataeBean.getBg(), resultType, mContext));
                // Datatype 100 selects the laya_bg_result_1 label; every other datatype gets
                // laya_bg_result_2.
                if (resultType == 100)
                    layaHistoryListDataBean.setType(getFragmentString(R.string.laya_bg_result_1));
                else
                    layaHistoryListDataBean.setType(getFragmentString(R.string.laya_bg_result_2));
                layaHistoryListDataBean.setTypeImg(R.mipmap.bg_img);
                // The shown value is the raw bg string with the glucose unit string appended.
                layaHistoryListDataBean.setValue(ssBgDataeBean.getBg() + getFragmentString(R.string.string_basic_bg_unit));
                templis.add(layaHistoryListDataBean);
            }
        }
        return templis;
    }

    //过滤尿酸
    private List<LayaHistoryListDataBean> FilterUaData(List<SSUaData> list) {
        // Same skip rules as FilterCholData, applied to the ua field; the result text also takes
        // the current profile, so the same value can be labelled differently per user.
        List<LayaHistoryListDataBean> templis = null;
        if (list != null && list.size() > 0) {
            templis = new ArrayList<>();
            for (SSUaData ssUaDatumBean : list) {
                if (ssUaDatumBean == null || TextUtils.isEmpty(ssUaDatumBean.getData()))
                    continue;
                String urData = ssUaDatumBean.getData();
                SsUaDataBean ssUaDatumBeanNew = GsonUtil.buildGsonI().fromJson(urData, SsUaDataBean.class);
                if (TextUtils.isEmpty(ssUaDatumBeanNew.getUa()) || ssUaDatumBeanNew.getUa().trim().contains("/"))
                    continue;
                LayaHistoryListDataBean layaHistoryListDataBean = new LayaHistoryListDataBean();
                Log.i(TAG, "ssBgDataeBean.getTimestamp()------" + ssUaDatumBeanNew.getTimestamp());
                long tempTime = -1;
                try {
                    tempTime = Long.valueOf(ssUaDatumBeanNew.getTimestamp()) / 1000;
                } catch (NumberFormatException e) {

                }
                layaHistoryListDataBean.setDetectTime(tempTime < 0 ? " / " : DateUtil.timeWithMS(tempTime));
                layaHistoryListDataBean.setResult(LayaConstant.getUaResultText(ssUaDatumBeanNew.getUa(), mContext,ssProfileBean));
                layaHistoryListDataBean.setType("");
                layaHistoryListDataBean.setTypeImg(R.mipmap.ua_img);
                // The shown value is the raw ua string with the uric-acid unit string appended.
                layaHistoryListDataBean.setValue(ssUaDatumBeanNew.getUa() + getFragmentString(R.string.string_basic_ua_unit));
                templis.add(layaHistoryListDataBean);
            }
        }
        return templis;
    }

    /**
     * List used inside a ViewPager page; it decides per gesture whether the pager may take over
     * the touch stream.
     */
    public static class LayaHistoryList extends ListView {
        private float mDownX;
        private float mDownY;

        public LayaHistoryList(Context context) {
            super(context);
        }

        public LayaHistoryList(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayaHistoryList(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The down point is kept so each move is measured against the gesture's start,
                    // not the previous move event.
                    mDownX = ev.getX();
                    mDownY = ev.getY();

                    //请求父控件及祖宗控件不要拦截事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;

                case MotionEvent.ACTION_MOVE:
                    float moveX = ev.getX();
                    float moveY = ev.getY();

                    // Example: moving 30px sideways and 10px down gives dx 30 > dy 10, so the
                    // parent may intercept and page; with dx equal to dy the list keeps the
                    // gesture.
                    float dx = Math.abs(moveX - mDownX);//左右滑动的距离
                    float dy = Math.abs(moveY - mDownY);//上下滑动的距离

                    if (dx > dy) {//左右滑动，让父控件（ViewGroup）拦截事件
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {//上下滑动，由列表自身处理事件
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // Releasing the block on up or cancel leaves the parent free to intercept at
                    // the start of the next gesture.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
            // The event always goes on to normal ListView handling; this method only changes what
            // the parent is allowed to intercept.
            return super.dispatchTouchEvent(ev);
        }
    }
}
