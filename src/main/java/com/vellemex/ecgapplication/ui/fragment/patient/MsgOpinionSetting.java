/*
 * Drives the patient's message thread with one doctor: it binds a ListView to a message adapter,
 * reads stored messages for the doctor and profile pair from the local DataManager, and writes
 * outgoing replies back to it. Loading has two steps: setDoctorOpinion parses and sorts messages
 * into mTemp under a lock, and notifyDataSetChanged later copies mTemp into the adapter's list and
 * scrolls. initSetting must run first, since the adapter, click handlers and empty view are
 * created there. Refreshes, sends and read-state changes post RxBus events, and a refresh flag
 * changes how the next notifyDataSetChanged positions the list.
 */
package com.vellemex.ecgapplication.ui.fragment.patient;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.DnDialogBean;
import com.vellemex.ecgapplication.bean.DnMsgBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.http3.UserInfoBean;
import com.vellemex.ecgapplication.data.greendb3.DnDialog;
import com.vellemex.ecgapplication.data.greendb3.DnMsg;
import com.vellemex.ecgapplication.data.greendb3.UserInfo;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.imp.MsgWorkImp;
import com.vellemex.ecgapplication.i_joggle.imp.ReportImp;
import com.vellemex.ecgapplication.ui.activity.history.AlertECGReportActivity;
import com.vellemex.ecgapplication.ui.adapter.MsgContentAdapter;
import com.vellemex.ecgapplication.ui.rx.RxBus;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.DoubleClickUtil;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.StringUtils;
import com.vellemex.viewlibrary.view.swiperefresh.SwipeRefreshLoadLayout;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MsgOpinionSetting implements MsgContentAdapter.OnMsgClickLinster, View.OnClickListener, SwipeRefreshLoadLayout.OnRefreshListener {
    private SwipeRefreshLoadLayout swipeLayout;
    private ListView mListView;
    private MsgContentAdapter mAdapter;
    /**
     * Rows shown by the adapter; their contents are replaced only in notifyDataSetChanged, from
     * mTemp.
     */
    private List<DnMsgBean> mList = new ArrayList<>();
    /**
     * Staging list filled by setDoctorOpinion; every access locks on this list itself, so a load
     * on another thread and the copy into mList don't interleave.
     */
    private List<DnMsgBean> mTemp = new ArrayList<>();
    private TextView title_doctor;
    private View lay_real;
    private SsProfileBean ssProfileBean;
    private EditText send_msg_edit;
    private Button btn_send;
    private DnDialogBean dnDialogBean;
    final Collator collator = Collator.getInstance(Locale.CANADA); //用于按消息时间排序

    /**
     * Orders messages by their msgtime strings through the collator; a null message or an empty
     * time on either side compares as equal, and because Collections.sort is stable such entries
     * keep their relative order among equals.
     */
    Comparator comparator = new Comparator<DnMsgBean>() {
        public int compare(DnMsgBean arg0, DnMsgBean arg1) {
            if (arg0 != null && arg1 != null && !TextUtils.isEmpty(arg0.getMsgtime()) && !TextUtils.isEmpty(arg1.getMsgtime())) {
                return collator.compare(arg0.getMsgtime(), arg1.getMsgtime());
            } else {
                return 0;
            }
        }
    };

    public MsgOpinionSetting(SwipeRefreshLoadLayout swipeLayout, ListView mListView, View lay_real, EditText send_msg_edit, Button btn_send,
                             SsProfileBean ssProfileBean, DnDialogBean dnDialogBean) {
        this.swipeLayout = swipeLayout;
        this.mListView = mListView;
        this.lay_real = lay_real;
        this.send_msg_edit = send_msg_edit;
        this.btn_send = btn_send;
        this.ssProfileBean = ssProfileBean;
        this.dnDialogBean = dnDialogBean;
    }

    /**
     * Must run before the other methods that use mAdapter; it does nothing when there is no list
     * view, and it expects btn_send to be present.
     */
    public void initSetting() {
        if (mListView == null) {
            return;
        }
        Context context = mListView.getContext();
        mAdapter = new MsgContentAdapter(context, mList);
        mAdapter.setMsgClickLinster(this);
        mListView.setAdapter(mAdapter);
        // Button extends TextView, so this drops any text input type from the send button, leaving
        // clicks as its only input.
        btn_send.setRawInputType(InputType.TYPE_NULL);
        btn_send.setOnClickListener(this);
        setEmptyView();
        if (swipeLayout != null) {
            swipeLayout.setOnRefreshListener(this);
        }
    }

    /**
     * Builds a full-size white column with the no-messages text between two weight-1 spacers,
     * which centers the text vertically.
     */
    private void setEmptyView() {
        Context context = mListView.getContext();
        TextView textView = new TextView(context);
        textView.setText(R.string.string_no_msg_data);
        textView.setTextColor(context.getResources().getColor(R.color.black));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvlp.gravity = Gravity.CENTER;
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(context.getResources().getColor(R.color.white));
        LinearLayout.LayoutParams linelp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        linelp.gravity = Gravity.CENTER;
        layout.setLayoutParams(linelp);
        layout.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1));
        layout.addView(textView, tvlp);
        layout.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1));

        // ListView only toggles the empty view's visibility, so the next step also attaches it to
        // the list's parent, which must be a ViewGroup.
        mListView.setEmptyView(layout);

        ((ViewGroup) mListView.getParent()).addView(layout);
    }

    /**
     * Reads the stored thread and stages it; when either bean is missing it hides the list instead
     * and leaves mTemp as it was.
     */
    public void setDoctorOpinion() {
        if (ssProfileBean == null || dnDialogBean == null) {
            if (title_doctor != null) {
                title_doctor.setVisibility(View.GONE);
            }
            // Called from worker threads too, so the view is hidden on the UI thread.
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    mListView.setVisibility(View.GONE);
                }
            });
            return;
        }

        setUserDocUrl();

        String ssid = ssProfileBean.getSsid();
        String doctorId = dnDialogBean.getDoctorid();
        // Messages are stored under the doctor id followed by the ssid, e.g. doctor "d7" and ssid
        // "s3" give the key "d7s3".
        String doctorIdSsId = doctorId + ssid;
        List<DnMsg> list = DataManager.getInstance().queryAll("/api/v2/user/get_diagnosis_msg_list", doctorIdSsId);
        // With no stored messages mTemp is not cleared, so a later notifyDataSetChanged shows
        // whatever was staged before, and checkNoSee is not reached.
        if (list == null || list.size() == 0) {
            return;
        }
        List<DnMsgBean> dms = new ArrayList<>();
        for (DnMsg dnMsg : list) {
            String data = dnMsg.getData();
            // Rows with no JSON, or JSON that parses to null, are skipped rather than shown as
            // blank messages.
            if (TextUtils.isEmpty(data)) {
                continue;
            }
            DnMsgBean dnMsgBean = GsonUtil.buildGsonI().fromJson(data, DnMsgBean.class);
            if (dnMsgBean == null) {
                continue;
            }
            dms.add(dnMsgBean);
        }
        checkNoSee();
        Collections.sort(dms, comparator);
        // Sorting happens on the local list before the lock, so the lock is held only for the
        // swap.
        synchronized (mTemp) {
            mTemp.clear();
            mTemp.addAll(dms);
        }
    }

    /**
     * 取消小红点的未读显示情况
     */
    private void checkNoSee() {
        // Looks up the dialog record under the same doctor-id-plus-ssid key shape, here taking the
        // ssid from dnDialogBean rather than from the profile.
        if (dnDialogBean == null || TextUtils.isEmpty(dnDialogBean.getSsid())) {
            return;
        }
        String ssid = dnDialogBean.getSsid();
        String docId = dnDialogBean.getDoctorid();
        String keyId = docId + ssid;
        DnDialog dnDialog = (DnDialog) DataManager.getInstance().queryOne("/api/v2/user/get_diagnosis_dialog_list", keyId);
        if (dnDialog == null || TextUtils.isEmpty(dnDialog.getData())) {
            return;
        }
        DnDialogBean dialogBean = GsonUtil.buildGsonI().fromJson(dnDialog.getData(), DnDialogBean.class);
        if (dnDialog == null) {
            return;
        }

        String viewstate = dialogBean.getViewstate();
        // An empty viewstate is left alone; any value other than "20000" is rewritten to it, the
        // same value createMsg gives outgoing messages, then saved and announced with an
        // update_dn_msg_page event. A record already at "20000" causes no write and no event.
        if (!TextUtils.isEmpty(viewstate)) {
            if (!TextUtils.equals(viewstate, "20000")) {
                viewstate = "20000";
                dialogBean.setViewstate(viewstate);
                String dialogBeanJson = GsonUtil.buildGsonI().toJson(dialogBean);
                dnDialog.setData(dialogBeanJson);
                DataManager.getInstance()
                        .updateOne("/api/v2/user/update_diagnosis_dialog_viewstate", dnDialog, false, true);
                RxBus.getInstance().post("update_dn_msg_page", ssProfileBean);
            }
        }
    }

    /**
     * 设置用户url
     */
    private void setUserDocUrl() {
        // Does nothing before initSetting has created the adapter.
        if (mAdapter != null) {
            if (dnDialogBean != null) {
                mAdapter.setDocUrl(dnDialogBean.getDialogphotourl());
            }
            // Only the first stored user-info row supplies the user's photo.
            List<UserInfo> list1 = DataManager.getInstance().queryAll("/api/v2/user/get_user_info");
            if (list1 != null && list1.size() > 0) {
                UserInfo userInfo = list1.get(0);
                UserInfoBean userInfoBean = GsonUtil.buildGsonI().fromJson(userInfo.getData(), UserInfoBean.class);
                UserInfoBean.UserinfoEntity bean = userInfoBean.getUserinfo();
                if (bean != null) {
                    String photourl = bean.getPhotourl();
                    mAdapter.setUserUrl(photourl);
                }
            }
        }
    }

    /**
     * Meant for the UI thread after setDoctorOpinion has staged data; it copies mTemp into mList,
     * refreshes the adapter and, whether or not the adapter exists, stops the swipe spinner.
     */
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            // The old row count, taken before the copy, is needed to hold position after a
            // pull-to-refresh.
            int count = mList.size();
            synchronized (mTemp) {
                mList.clear();
                mList.addAll(mTemp);
            }
            mAdapter.notifyDataSetChanged();
            // Normally the list scrolls to the last row. After a refresh it selects new size minus
            // old size: 10 rows before and 25 after select row 15, the formerly first row when the
            // added messages sort ahead of it. The flag is then cleared, so only one load is
            // treated this way.
            if (!isRefresh) {
                mListView.setSelection(mList.size() - 1);
            } else {
                mListView.setSelection(mList.size() - count);
                isRefresh = false;
            }
        }

        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Opens the ECG report tied to a message. A message with no event id, or whose custom data
     * lacks a source id or alert code, shows an incomplete-data toast; empty custom data and an
     * alert code of "100" return silently.
     */
    @Override
    public void onMsgClick(int position) {
        DnMsgBean dnMsgBean = (DnMsgBean) mAdapter.getItem(position);
        DnMsgBean.MsgContent msgcontent = dnMsgBean.getMsgcontent();
        if (msgcontent == null || TextUtils.isEmpty(msgcontent.getEventid())) {
            Toast.makeText(mListView.getContext(), R.string.string_msg_incomplete, Toast.LENGTH_SHORT).show();
            return;
        }
        String customdata = msgcontent.getCustomdata();
        if (TextUtils.isEmpty(customdata)) {
            return;
        }
        // customdata is itself a JSON string nested in the message content, so it is parsed a
        // second time.
        DnMsgBean.CustomData customData = GsonUtil.buildGsonI().fromJson(customdata, DnMsgBean.CustomData.class);
        if (customData == null || TextUtils.isEmpty(customData.getSrcdataid()) || TextUtils.isEmpty(customData.getAlertcode())) {
            Toast.makeText(mListView.getContext(), R.string.string_ecg_incomplete, Toast.LENGTH_SHORT).show();
            return;
        }
        String alertcode = customData.getAlertcode();
        if (TextUtils.equals(alertcode, "100")) {
            return;
        }
        if (!TextUtils.isEmpty(customData.getSrcdataid())) {
            String ecgid = customData.getSrcdataid();
            Intent intent = new Intent(mListView.getContext(), AlertECGReportActivity.class);
            // The report screen receives the source data id under the extra key msg_alert_ecgid.
            intent.putExtra("msg_alert_ecgid", ecgid);
            mListView.getContext().startActivity(intent);
            mListView.setFocusable(true);
        }
    }

    /**
     * Sends the typed text unless DoubleClickUtil rejects the click; empty or whitespace-only text
     * shows a hint and clears the field.
     */
    @Override
    public void onClick(View v) {
        if (!DoubleClickUtil.isCanClick()) {
            return;
        }
        String text = send_msg_edit.getText().toString();
        if (TextUtils.isEmpty(text) || StringUtils.isBlank(text)) {
            Toast.makeText(v.getContext(), R.string.string_send_empty_hint, Toast.LENGTH_SHORT).show();
            send_msg_edit.setText("");
            return;
        }
        sendReplayMsg(text);
    }

    /**
     * Steps run in order: store the new message through the reply endpoint, clear the input, post
     * update_dn_msg_page, copy the message's text and time into the stored dialog summary, then
     * post update_dn_msg_ssprofilebean.
     */
    public void sendReplayMsg(String msg) {
        // Without a doctor's dialog or a profile there is no one to send to.
        if (dnDialogBean == null || ssProfileBean == null) {
            return;
        }
        // createMsg fills this bean in place, and updateDnDialog then reads its text and time from
        // it, so it must come after createMsg.
        DnMsgBean dnMsgBean = new DnMsgBean();
        DnMsg dnMsg = createMsg(msg, dnMsgBean);
        if (dnMsg != null) {
            DataManager.getInstance().addOne("/api/v2/user/reply_diagnosis_msg", dnMsg, true, true);
        }
        send_msg_edit.setText("");
        RxBus.getInstance().post("update_dn_msg_page", ssProfileBean);
        DnDialog dnDialog = updateDnDialog(dnMsgBean);
        if (dnDialog != null) {
            DataManager.getInstance().updateOne("/api/v2/user/get_diagnosis_dialog_list", dnDialog, false, false);
        }
        RxBus.getInstance().post("update_dn_msg_ssprofilebean", ssProfileBean);
    }

    /**
     * 获取dnDialog
     */
    @Nullable
    private DnDialog updateDnDialog(DnMsgBean dnMsgBeanz) {
        // Returns null when the profile has no ssid or no dialog record with data exists under
        // doctor id plus ssid; otherwise returns the record with its JSON rewritten, leaving
        // saving to the caller. Empty text or time in the message keeps the old summary field.
        if (ssProfileBean == null || TextUtils.isEmpty(ssProfileBean.getSsid())) {
            return null;
        }
        String ssid = ssProfileBean.getSsid();
        String docId = dnDialogBean.getDoctorid();
        String keyId = docId + ssid;
        DnDialog dnDialog = (DnDialog) DataManager.getInstance().queryOne("/api/v2/user/get_diagnosis_dialog_list", keyId);
        if (dnDialog == null || TextUtils.isEmpty(dnDialog.getData())) {
            return null;
        }
        DnDialogBean dialogBean = GsonUtil.buildGsonI().fromJson(dnDialog.getData(), DnDialogBean.class);
        if (dnMsgBeanz != null && dnMsgBeanz.getMsgcontent() != null) {
            DnMsgBean.MsgContent msgContent = dnMsgBeanz.getMsgcontent();
            if (!TextUtils.isEmpty(msgContent.getMsgtext())) {
                dialogBean.setDialogcontent(msgContent.getMsgtext());
            }
            if (!TextUtils.isEmpty(dnMsgBeanz.getMsgtime())) {
                dialogBean.setDialogtime(dnMsgBeanz.getMsgtime());
            }
        }
        String dialogBeanJson = GsonUtil.buildGsonI().toJson(dialogBean);
        dnDialog.setData(dialogBeanJson);
        return dnDialog;
    }

    /**
     * 生成msg对象
     */
    @NonNull
    private DnMsg createMsg(String msg, DnMsgBean dnMsgBean) {
        // Builds the outgoing message with type "10000", sender "20000" and viewstate "20000", the
        // stored user id, and ids from the profile and dialog; the bean is serialized to JSON as
        // the row's data.
        String userid = ECGApplication.getSpUtils().getString("userid");
        DnMsgBean.MsgContent msgContent = new DnMsgBean.MsgContent();
        msgContent.setMsgtext(msg);
        dnMsgBean.setMsgtype("10000");
        dnMsgBean.setMsgcontent(msgContent);
        dnMsgBean.setUserid(userid);
        dnMsgBean.setSsid(ssProfileBean.getSsid());
        dnMsgBean.setDoctorid(dnDialogBean.getDoctorid());
        dnMsgBean.setMsgfrom("20000");
        // msgtime is formatted from the clock value divided by 1000, while timestamp and the row
        // key keep the full value as a decimal string.
        long currentTime = DateUtil.currentSubtleTime();
        dnMsgBean.setMsgtime(DateUtil.timeWithMS(currentTime / 1000));
        dnMsgBean.setTimestamp(currentTime + "");
        dnMsgBean.setViewstate("20000");
        DnMsg unreadMsg = new DnMsg();
        String dnMsgBeanJson = GsonUtil.buildGsonI().toJson(dnMsgBean);
        unreadMsg.setData(dnMsgBeanJson);
        unreadMsg.setMsgfrom(dnMsgBean.getMsgfrom());
        unreadMsg.setTimestamp(currentTime + "");
        unreadMsg.setSsid(dnMsgBean.getSsid());
        unreadMsg.setDoctorid(dnMsgBean.getDoctorid());
        // The row key concatenates doctor id, ssid, full timestamp and sender, e.g. "d7", "s3",
        // "1234" and "20000" give "d7s3123420000", so two messages from one sender with the same
        // clock value share a key.
        unreadMsg.setDoctoridssidtimestampmsgfrom(unreadMsg.getDoctorid() + unreadMsg.getSsid() + currentTime + unreadMsg.getMsgfrom());
        return unreadMsg;
    }

    /**
     * Set by onRefresh and cleared by the next notifyDataSetChanged, which then holds position
     * instead of jumping to the end.
     */
    boolean isRefresh = false;

    /**
     * Queues a message pull for this doctor and ssid, reloads the test report and posts
     * update_dnmsg_swip_load; the spinner stops when notifyDataSetChanged later runs. With a
     * missing bean or ssid it returns with the flag unset.
     */
    @Override
    public void onRefresh() {
        if (dnDialogBean == null || ssProfileBean == null || TextUtils.isEmpty(ssProfileBean.getSsid())) {
            return;
        }
        String docId = dnDialogBean.getDoctorid();
        String ssid = ssProfileBean.getSsid();
        MsgWorkImp.getInstance().addPullMsg(docId, ssid);
        ReportImp.getInstance().loadTestReport(ssid);
        isRefresh = true;
        RxBus.getInstance().post("update_dnmsg_swip_load", new Object());
    }
}
