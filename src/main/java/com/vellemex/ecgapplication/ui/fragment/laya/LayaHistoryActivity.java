/*
 * Shows the stored bg, ua and chol test history of the current user as three swipeable list pages,
 * and opens on the page chosen by the launching intent. Reloads arrive as handler messages: from
 * onResume, from rx events named after the three list endpoints, and from page selection. Each
 * message queries the local database on a background executor, parses every record's JSON into
 * display rows, and posts back to the UI thread to replace one list in place and notify its
 * adapter. Title taps and page changes recolor the three titles, while scrolling slides an
 * indicator image beneath them.
 */
package com.vellemex.ecgapplication.ui.fragment.laya;

import android.content.Context;
import android.content.Intent;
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
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.adapter.LayaHistoryVPAdapter;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.DimenUtils;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.SsUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;

/**
 * Implements the page change listener so that scrolling moves the indicator and selecting a page
 * recolors the titles and reloads that page.
 */
public class LayaHistoryActivity extends BaseCompatActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.laya_history_vp_title_bg)
    TextView laya_history_vp_title_bg;
    @BindView(R.id.laya_history_vp_title_ua)
    TextView laya_history_vp_title_ua;
    @BindView(R.id.laya_history_vp_title_chol)
    TextView laya_history_vp_title_chol;
    @BindView(R.id.imgMoveBg)
    ImageView imgMoveBg;
    @BindView(R.id.laya_history_vp)
    ViewPager laya_history_vp;
    @BindView(R.id.layaHistoryback)
    ImageView layaHistoryback;
    /**
     * Pager adapter over the three inflated page views held in vpViews, in the order bg, ua, chol.
     */
    private LayaHistoryVPAdapter layaHistoryVPAdapter;
    /**
     * Each list adapter wraps one of the three data lists below; the lists are changed in place,
     * so notifyDataSetChanged is enough to show new rows.
     */
    private LayaHistoryAdapter layaHistorylistAdapter;
    private LayaHistoryAdapter layaHistorylistAdapter2;
    private LayaHistoryAdapter layaHistorylistAdapter3;

    /**
     * Filled by findViewById on the inflated page views in initView rather than by view binding,
     * because the pages are not part of the activity layout.
     */
    LayaHistoryList laya_history_vp_layout_list_bg;
    LayaHistoryList laya_history_vp_layout_list_ua;
    LayaHistoryList laya_history_vp_layout_list_chol;
    /**
     * Empty-state labels, one per page, shown when the matching list has no rows.
     */
    TextView bg_no_history;
    TextView ua_no_history;
    TextView chol_no_history;
    private List<View> vpViews;
    private final String TAG = "LayaHistoryFragment===";
    /**
     * Shared with the adapters; only the runnables posted to the UI handler clear and refill them,
     * so they are changed on one thread.
     */
    private List<LayaHistoryListDataBean> ssBGDataList = new ArrayList<LayaHistoryListDataBean>();
    private List<LayaHistoryListDataBean> ssUADataList = new ArrayList<LayaHistoryListDataBean>();
    private List<LayaHistoryListDataBean> ssCHOLDataList = new ArrayList<LayaHistoryListDataBean>();
    /**
     * Page index: 0 is bg, 1 is ua, 2 is chol; it matches the order in which the pages are added
     * to vpViews.
     */
    private int currentVPTab = 0;
    private SsProfileBean ssProfileBean;
    private RelativeLayout.LayoutParams img_layoutParam;
    /**
     * -1 means "not computed yet"; initMove fills both fields once with pixel values.
     */
    private int left = -1;
    private int move = -1;
    /**
     * Message codes handled by onUIHandleMessage, one per page.
     */
    private final int MSG_UPDATE_LAYA_BG = 1;
    private final int MSG_UPDATE_LAYA_UA = 2;
    private final int MSG_UPDATE_LAYA_CHOL = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_laya_history;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate=========");
        // Read once per creation; every background query uses its ssid, so it must be non-null
        // before any update message runs.
        ssProfileBean = SsUtil.getInstance().getCurrentUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume=========");
        // Queues all three reloads, so each page is refreshed from the database every time the
        // activity returns to the foreground.
        getUIHandler().sendEmptyMessage(MSG_UPDATE_LAYA_BG);
        getUIHandler().sendEmptyMessage(MSG_UPDATE_LAYA_UA);
        getUIHandler().sendEmptyMessage(MSG_UPDATE_LAYA_CHOL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy=========");
    }

    @Override
    protected void initView() {
        super.initView();

        Log.i(TAG, "initView=========");

        // The same params object is changed and reapplied later to move the indicator, so
        // imgMoveBg's parent must be a RelativeLayout.
        img_layoutParam = (RelativeLayout.LayoutParams) imgMoveBg.getLayoutParams();
        initMove();
        vpViews = new ArrayList<View>();
        // The one page layout is inflated three times with no parent, giving three independent
        // view trees, each with its own list and "nohistory" label.
        View laya_history_vp_bg = LayoutInflater.from(mContext).inflate(R.layout.laya_history_vp_layout, null, false);
        View laya_history_vp_ua = LayoutInflater.from(mContext).inflate(R.layout.laya_history_vp_layout, null, false);
        View laya_history_vp_chol = LayoutInflater.from(mContext).inflate(R.layout.laya_history_vp_layout, null, false);
        laya_history_vp_layout_list_bg = laya_history_vp_bg.findViewById(R.id.laya_history_vp_layout_list);
        bg_no_history = laya_history_vp_bg.findViewById(R.id.nohistory);
        vpViews.add(laya_history_vp_bg);
        laya_history_vp_layout_list_ua = laya_history_vp_ua.findViewById(R.id.laya_history_vp_layout_list);
        ua_no_history = laya_history_vp_ua.findViewById(R.id.nohistory);
        vpViews.add(laya_history_vp_ua);
        laya_history_vp_layout_list_chol = laya_history_vp_chol.findViewById(R.id.laya_history_vp_layout_list);
        chol_no_history = laya_history_vp_chol.findViewById(R.id.nohistory);
        vpViews.add(laya_history_vp_chol);

        // Each adapter starts over an empty list; rows appear once the first update message
        // completes.
        layaHistorylistAdapter = new LayaHistoryAdapter(ssBGDataList, mContext);
        laya_history_vp_layout_list_bg.setAdapter(layaHistorylistAdapter);
        layaHistorylistAdapter2 = new LayaHistoryAdapter(ssUADataList, mContext);
        laya_history_vp_layout_list_ua.setAdapter(layaHistorylistAdapter2);
        layaHistorylistAdapter3 = new LayaHistoryAdapter(ssCHOLDataList, mContext);
        laya_history_vp_layout_list_chol.setAdapter(layaHistorylistAdapter3);

        layaHistoryVPAdapter = new LayaHistoryVPAdapter(vpViews);
        laya_history_vp.setAdapter(layaHistoryVPAdapter);
        // Without this registration the indicator would not follow swipes and the titles would not
        // change color.
        laya_history_vp.addOnPageChangeListener(this);
    }

    @OnClick({R.id.layaHistoryback, R.id.laya_history_vp_title_bg, R.id.laya_history_vp_title_ua, R.id.laya_history_vp_title_chol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layaHistoryback:
                onBackPressed();
                break;
            case R.id.laya_history_vp_title_bg:
            case R.id.laya_history_vp_title_ua:
            case R.id.laya_history_vp_title_chol:
                // Defaults to 0, so the bg title and any id not matched below select the first
                // page.
                int tab = 0;
                int colorG = getResources().getColor(R.color.green);
                int colorGray = getResources().getColor(R.color.bg_green_gray_textcolor);

                if (view.getId() == R.id.laya_history_vp_title_ua) {
                    tab = 1;
                } else if (view.getId() == R.id.laya_history_vp_title_chol) {
                    tab = 2;
                }
                laya_history_vp_title_bg.setTextColor(tab == 0 ? colorG : colorGray);
                laya_history_vp_title_ua.setTextColor(tab == 1 ? colorG : colorGray);
                laya_history_vp_title_chol.setTextColor(tab == 2 ? colorG : colorGray);
                // Smooth scroll to the tapped page; if the page actually changes, onPageSelected
                // also fires and queues a reload of it.
                laya_history_vp.setCurrentItem(tab, true);
                break;
        }
    }

    @Override
    public void onUIHandleMessage(Message uiMsg) {
        super.onUIHandleMessage(uiMsg);
        Log.i(TAG, "onUIHandleMessage=========" + uiMsg.what);
        switch (uiMsg.what) {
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
        Intent intent = getIntent();
        // The "laya_detect_type" extra picks the opening page; when it is missing, the bg page (0)
        // is shown.
        currentVPTab = intent.getIntExtra("laya_detect_type", 0);
        Log.i(TAG, "initData======bundle.getInt===" + intent.getIntExtra("laya_detect_type", 0));
        laya_history_vp.setCurrentItem(currentVPTab);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // Each event only queues a reload from the local database for its page; the string payload
        // is ignored.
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
        // Makes sure left and move exist before the first scroll, since the indicator may not have
        // been measured when initView ran.
        initMove();
        // The indicator moves one third of the screen per page. For example, with a 1080 px screen
        // and a 189 px indicator, left = 180 - 94 = 86 and move = 360; at position 1 with an
        // offset of 0.5 the margin is 86 + 1.5 * 360 = 626.
        img_layoutParam.leftMargin = left + (int) ((position + positionOffset) * (move));
        imgMoveBg.setLayoutParams(img_layoutParam);
    }

    @Override
    public void onPageSelected(int position) {
        Log.i(TAG, "onPageSelected===========" + position);
        currentVPTab = position;
        int colorG = getResources().getColor(R.color.green);
        int colorGray = getResources().getColor(R.color.bg_green_gray_textcolor);
        laya_history_vp_title_bg.setTextColor(currentVPTab == 0 ? colorG : colorGray);
        laya_history_vp_title_ua.setTextColor(currentVPTab == 1 ? colorG : colorGray);
        laya_history_vp_title_chol.setTextColor(currentVPTab == 2 ? colorG : colorGray);

        // Uses the lists as they stand now; the reload queued below updates the label again once
        // its query finishes.
        bg_no_history.setVisibility(ssBGDataList.size() > 0 ? View.GONE : View.VISIBLE);
        ua_no_history.setVisibility(ssUADataList.size() > 0 ? View.GONE : View.VISIBLE);
        chol_no_history.setVisibility(ssCHOLDataList.size() > 0 ? View.GONE : View.VISIBLE);

        // Only the newly selected page is reloaded; the other two keep their current rows.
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


    /**
     * Required by the listener interface; scroll state is not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateBgListView() {
        // The database query and JSON parsing run on mCachedService, off the UI thread; only the
        // list swap and adapter refresh are posted back.
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                final List<SSBgData> ssBgDataList = DataManager.getInstance().queryAll("/api/v2/user/get_ss_bg_data_list", ssProfileBean.getSsid());
                // FilterBgData returns null for a null or empty query result, which the posted
                // runnable below handles.
                final List<LayaHistoryListDataBean> templis = FilterBgData(ssBgDataList);
                getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The list is replaced as a whole: a null or empty result leaves it empty
                        // and makes the "nohistory" label visible.
                        ssBGDataList.clear();
                        if (templis != null && templis.size() > 0) {
                            ssBGDataList.addAll(templis);
                        }
                        layaHistorylistAdapter.notifyDataSetChanged();
                        bg_no_history.setVisibility(LayaHistoryActivity.this.ssBGDataList.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                });
            }
        });

    }

    private void updateUaListView() {
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                final List<SSUaData> ssBgDataList = DataManager.getInstance().queryAll("/api/v2/user/get_ss_ua_data_list", ssProfileBean.getSsid());
                final List<LayaHistoryListDataBean> templis = FilterUaData(ssBgDataList);
                // Only the ua rows are sorted, newest first; bg and chol rows keep the order the
                // query returns.
                if (templis != null) Collections.sort(templis, comparator);
                getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ssUADataList.clear();
                        if (templis != null && templis.size() > 0) {
                            ssUADataList.addAll(templis);
                        }
                        layaHistorylistAdapter2.notifyDataSetChanged();
                        ua_no_history.setVisibility(LayaHistoryActivity.this.ssUADataList.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * Compares the formatted detect-time strings as text, using collation rules for the Canadian
     * locale.
     */
    final Collator collator = Collator.getInstance(Locale.CANADA);//sort by time

    // newest detect time first
    Comparator comparator = new Comparator<LayaHistoryListDataBean>() {
        @Override
        public int compare(LayaHistoryListDataBean listDataBean, LayaHistoryListDataBean listDataBean2) {
            if (listDataBean == null || listDataBean2 == null) return 0;
            if (TextUtils.isEmpty(listDataBean.getDetectTime()) || TextUtils.isEmpty(listDataBean2.getDetectTime())) {
                return Boolean.compare(TextUtils.isEmpty(listDataBean.getDetectTime()), TextUtils.isEmpty(listDataBean2.getDetectTime()));
            }
            try {
                // Any exception from the collator is treated as equal, so one bad pair does not
                // stop the sort.
                return collator.compare(listDataBean2.getDetectTime(), listDataBean.getDetectTime());
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    };

    private void updateCholListView() {
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                final List<SSCholesterinData> ssBgDataList = DataManager.getInstance().queryAll("/api/v2/user/get_ss_chol_data_list", ssProfileBean.getSsid());
                final List<LayaHistoryListDataBean> templis = FilterCholData(ssBgDataList);
                getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ssCHOLDataList.clear();
                        if (templis != null && templis.size() > 0) {
                            ssCHOLDataList.addAll(templis);
                        }
                        layaHistorylistAdapter3.notifyDataSetChanged();
                        chol_no_history.setVisibility(LayaHistoryActivity.this.ssCHOLDataList.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * Converts a raw timestamp into the display format, the same conversion the filter methods use
     * inline.
     */
    private String getDetectTime(String timestamp) {
        return DateUtil.timeWithMS(DateUtil.getTimes(timestamp));
    }

    /**
     * Runs only until both values are set. When the indicator has not been measured yet (width 0),
     * a width of 63 dp is used instead.
     */
    private void initMove() {
        if (left == -1 || move == -1) {
            int meWidth = imgMoveBg.getMeasuredWidth();
            meWidth = meWidth == 0 ? DimenUtils.dip2px(mContext, 63) : meWidth;
            WindowManager mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            // The screen is split into three equal title columns; width/6 is the center of the
            // first one, and half the indicator width is subtracted so the indicator sits centered
            // under it.
            left = (mWindowManager.getDefaultDisplay().getWidth() / 6) - meWidth / 2;
            move = mWindowManager.getDefaultDisplay().getWidth() / 3;
            // Places the indicator under the first title only while its margin is still 0, so a
            // position already set is left alone.
            if (img_layoutParam != null && img_layoutParam.leftMargin == 0) {
                img_layoutParam.leftMargin = left;
                imgMoveBg.setLayoutParams(img_layoutParam);
            }
        }
    }

    /**
     * 列表加载数据
     */
    private List<LayaHistoryListDataBean> FilterCholData(List<SSCholesterinData> ssBgDataList) {
        // Returns null, not an empty list, for null or empty input. Otherwise returns one row per
        // record that holds JSON and a usable tc value.
        if (ssBgDataList == null || ssBgDataList.size() <= 0) return null;
        List<LayaHistoryListDataBean> datas = new ArrayList<LayaHistoryListDataBean>();
        for (SSCholesterinData data : ssBgDataList) {
            if (data == null || TextUtils.isEmpty(data.getData())) continue;
            String jsondata = data.getData();
            SsCholDataeBean ssCholDataeBean = GsonUtil.buildGsonI().fromJson(jsondata, SsCholDataeBean.class);
            // Records with an empty tc, or a tc containing "/", are logged and left out of the
            // history.
            if (TextUtils.isEmpty(ssCholDataeBean.getTc()) || ssCholDataeBean.getTc().trim().contains("/")) {
                Log.i(TAG, "ssCholDataeBean.getTimestamp()------continue----------" + ssCholDataeBean.getTimestamp());
                continue;
            }
            LayaHistoryListDataBean listdata = new LayaHistoryListDataBean();
            listdata.setDetectTime(DateUtil.timeWithMS(DateUtil.getTimes(ssCholDataeBean.getTimestamp())));
            listdata.setResult(LayaConstant.getCholResultText(ssCholDataeBean.getTc(), mContext));
            // Chol rows have no type text; only bg rows fill this field.
            listdata.setType("");
            listdata.setTypeImg(R.mipmap.chol_img);
            // The displayed value is the raw tc string followed by the unit string.
            listdata.setValue(ssCholDataeBean.getTc() + getString(R.string.string_basic_chol_unit));
            datas.add(listdata);
        }
        return datas;
    }

    private List<LayaHistoryListDataBean> FilterBgData(List<SSBgData> ssBgDataList) {
        // Same contract as FilterCholData, applied to bg records and their bg field.
        if (ssBgDataList == null || ssBgDataList.size() <= 0) return null;
        List<LayaHistoryListDataBean> datas = new ArrayList<LayaHistoryListDataBean>();
        for (SSBgData data : ssBgDataList) {
            if (data == null || TextUtils.isEmpty(data.getData())) continue;
            String jsondata = data.getData();
            SsBgDataBean ssBgDataeBean = GsonUtil.buildGsonI().fromJson(jsondata, SsBgDataBean.class);
            if (TextUtils.isEmpty(ssBgDataeBean.getBg()) || ssBgDataeBean.getBg().trim().contains("/")) {
                Log.i(TAG, "ssBgDataeBean.getTimestamp()------continue----------" + ssBgDataeBean.getTimestamp());
                continue;
            }
            LayaHistoryListDataBean listdata = new LayaHistoryListDataBean();
            listdata.setDetectTime(DateUtil.timeWithMS(DateUtil.getTimes(ssBgDataeBean.getTimestamp())));
            // A datatype of 100 selects the first type label; any other value selects the second.
            // The same value is also passed to the result text lookup.
            int type = ssBgDataeBean.getDatatype();
            listdata.setResult(LayaConstant.getBgResultText(ssBgDataeBean.getBg(), type, mContext));
            if (type == 100) {
                listdata.setType(getString(R.string.laya_bg_result_1));
            } else {
                listdata.setType(getString(R.string.laya_bg_result_2));
            }
            listdata.setTypeImg(R.mipmap.bg_img);
            listdata.setValue(ssBgDataeBean.getBg() + getString(R.string.string_basic_bg_unit));
            datas.add(listdata);
        }
        return datas;
    }

    /**
     * 列表加载数据
     */
    private List<LayaHistoryListDataBean> FilterUaData(List<SSUaData> ssUaDataList) {
        // Same contract as the other filters, applied to ua records and their ua field.
        if (ssUaDataList == null || ssUaDataList.size() <= 0) return null;
        List<LayaHistoryListDataBean> datas = new ArrayList<LayaHistoryListDataBean>();
        for (SSUaData data : ssUaDataList) {
            if (data == null || TextUtils.isEmpty(data.getData())) continue;
            String jsondata = data.getData();
            SsUaDataBean ssUaDataeBean = GsonUtil.buildGsonI().fromJson(jsondata, SsUaDataBean.class);
            if (TextUtils.isEmpty(ssUaDataeBean.getUa()) || ssUaDataeBean.getUa().trim().contains("/")) {
                Log.i(TAG, "ssUaDataeBean.getTimestamp()------continue----------" + ssUaDataeBean.getTimestamp());
                continue;
            }
            LayaHistoryListDataBean listdata = new LayaHistoryListDataBean();
            listdata.setDetectTime(DateUtil.timeWithMS(DateUtil.getTimes(ssUaDataeBean.getTimestamp())));
            // Unlike the bg and chol lookups, the ua result text also receives the user's profile.
            listdata.setResult(LayaConstant.getUaResultText(ssUaDataeBean.getUa(), mContext, ssProfileBean));
            listdata.setType("");
            listdata.setTypeImg(R.mipmap.ua_img);
            listdata.setValue(ssUaDataeBean.getUa() + getString(R.string.string_basic_ua_unit));
            datas.add(listdata);
        }
        return datas;
    }

    /**
     * ListView used inside each pager page. It decides per gesture whether vertical drags scroll
     * the list or horizontal drags go to the parent pager.
     */
    public static class LayaHistoryList extends ListView {
        public LayaHistoryList(Context context) {
            super(context);
        }

        public LayaHistoryList(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayaHistoryList(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        /**
         * Position where the current gesture started; each move is measured against it.
         */
        private float mDownX, mDownY;

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    // Claims the gesture at first touch so the parent cannot take it before the
                    // direction is known.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float mx = ev.getX() - mDownX;
                    float my = ev.getY() - mDownY;
                    // The dominant axis decides who handles the drag. For example, dx = 30 and dy
                    // = 10 releases the gesture to the parent for a page swipe, while dx = 5 and
                    // dy = 40 keeps it for list scrolling.
                    if (Math.abs(mx) > Math.abs(my)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Releases the claim when the gesture ends or is cancelled, so the next
                    // gesture starts fresh.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_UP:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }

            // Always passes the event on to ListView, so list scrolling and item clicks still
            // work.
            return super.dispatchTouchEvent(ev);
        }
    }
}
