/*
 * Loads the current test person's blood-pressure records on a background executor and formats each
 * one into a single text line. The finished list reaches the UI thread through the UI handler
 * under MSG_UPDATE_NIBP. The message handler then replaces the adapter's backing list and toggles
 * the empty-history text. The load runs once from initData and again each time the matching rx
 * event fires, and each run replaces the rows rather than appending to them.
 */
package com.vellemex.ecgapplication.ui.fragment.nibp;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.SsNibpDataBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.data.greendb3.SSNibpData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.SsUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Blood-pressure records of the current test person, newest first as stored; reloads when the
 * download of "/api/v2/user/get_ss_nibp_data_list" finishes.
 */
public class NibpHistoryActivity extends BaseCompatActivity {

    /**
     * The what-code that marks the list-ready message among those reaching onUIHandleMessage.
     */
    private static final int MSG_UPDATE_NIBP = 100;

    private ListView nibpHistoryList;
    private TextView nibpNoHistory;
    private ArrayAdapter<String> adapter;
    /**
     * The adapter's backing list; it changes only in onUIHandleMessage on the UI thread, followed
     * by notifyDataSetChanged.
     */
    private final List<String> rows = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nibp_history;
    }

    @Override
    protected void initView() {
        setTooBarLeftImage(R.mipmap.arrow_back_white);
        setToolBarColor(R.color.bg_color_green);
        setToolBarTitle(R.string.nipb, R.color.white);
        nibpHistoryList = findViewById(R.id.nibpHistoryList);
        nibpNoHistory = findViewById(R.id.nibpNoHistory);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, rows);
        nibpHistoryList.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        rxManager.on("/api/v2/user/get_ss_nibp_data_list", new Action1<String>() {
            @Override
            public void call(String s) {
                updateList();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        updateList();
    }

    private void updateList() {
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                // Built as a fresh local list, so the background thread never touches rows while
                // the adapter may be reading it.
                List<String> list = new ArrayList<>();
                SsProfileBean ssProfileBean = SsUtil.getInstance().getCurrentUser();
                // With no current test person the list stays empty, which the UI side shows as no
                // history.
                if (ssProfileBean != null) {
                    List<SSNibpData> datas = DataManager.getInstance().queryAll("/api/v2/user/get_ss_nibp_data_list", ssProfileBean.getSsid());
                    if (datas != null) {
                        for (SSNibpData data : datas) {
                            SsNibpDataBean bean = GsonUtil.buildGsonI().fromJson(data.getData(), SsNibpDataBean.class);
                            // Records whose stored JSON parses to null are skipped rather than
                            // shown as blank rows.
                            if (bean == null) continue;
                            // A hand entry has no pulse: shown as NibpFragment shows an empty one.
                            String hr = TextUtils.isEmpty(bean.getHr()) ? getString(R.string.noHistory) : bean.getHr() + " bpm";
                            // Example: detecttime "T", systolic 120, diastolic 80 and hr 72 give
                            // "T   120/80 mmHg   72 bpm".
                            list.add(bean.getDetecttime() + "   " + bean.getSystolic() + "/" + bean.getDiastoic()
                                    + " mmHg   " + hr);
                        }
                    }
                }
                getUIHandler().send(MSG_UPDATE_NIBP, list);
            }
        });
    }

    @Override
    public void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        if (msg.what == MSG_UPDATE_NIBP) {
            rows.clear();
            rows.addAll((List<String>) msg.obj);
            adapter.notifyDataSetChanged();
            // The no-history text is shown exactly when no rows were produced.
            nibpNoHistory.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
