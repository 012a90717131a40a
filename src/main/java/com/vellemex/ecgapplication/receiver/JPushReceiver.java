/*
 * Handles JPush broadcasts: it logs registration IDs, connection changes and other actions, and
 * turns notification arrivals and taps into app events and screen launches. Both notification
 * paths read the same nested payload: the extras JSON holds a "content" string, which holds
 * "msgtype" and a "data" string, which holds "doctorid" and "ssid". On arrival, and only while the
 * app has a task, it refreshes reports, messages and sync. On a tap it picks a screen by msgtype,
 * passing follow-up keys through shared preferences when the app is not running. A main-looper
 * Handler shows the login toast.
 */
package com.vellemex.ecgapplication.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.vellemex.ecgapplication.HttpService.DownloadSyncService.DownloadSyncService;
import com.vellemex.ecgapplication.HttpService.Http.HttpService;
import com.vellemex.ecgapplication.HttpService.Task.ServiceTask;
import com.vellemex.ecgapplication.HttpService.Utils.DoctorServiceUtil;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.DnDialogBean;
import com.vellemex.ecgapplication.bean.DoctorBean;
import com.vellemex.ecgapplication.bean.DoctorInfoBean;
import com.vellemex.ecgapplication.bean.SSprofileCreate;
import com.vellemex.ecgapplication.bean.http3.responese.HttpBaseResponse;
import com.vellemex.ecgapplication.i_joggle.imp.MsgWorkImp;
import com.vellemex.ecgapplication.ui.activity.AskDoctorActivity;
import com.vellemex.ecgapplication.ui.activity.DoctorDnMsgActivity;
import com.vellemex.ecgapplication.ui.activity.MainActivity;
import com.vellemex.ecgapplication.ui.activity.StartActivity;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.SsUtil;
import com.orhanobut.logger.Logger;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver----------";
    /**
     * Message code used with the handler below; removing it before each send leaves at most one
     * pending toast in this handler's queue.
     */
    private final int MSG_MSG_PUSH_ERROR = 224;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Parse or lookup failures anywhere below, such as a payload missing "content" or
        // "msgtype", throw and are absorbed by this try, so that broadcast simply ends.
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs before any action check, so a null extras bundle throws here and no
            // branch runs.
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                processCustomMessage(context, bundle);

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

                // Example payload: extras
                // {"content":"{\"msgtype\":2001,\"data\":\"{\\\"doctorid\\\":\\\"d1\\\",\\\"ssid\\\":\\\"s1\\\"}\"}"}
                // yields msgtype 2001, doctorid "d1" and ssid "s1". Each level is a JSON string,
                // so it is parsed again.
                String data = bundle.getString(JPushInterface.EXTRA_EXTRA);
                JSONObject jsonObject = JSONObject.parseObject(data);
                data = jsonObject.getString("content");
                JSONObject data2 = JSONObject.parseObject(data);
                // getInteger returns an Integer; a missing "msgtype" unboxes null into an int and
                // throws.
                int msgtype = data2.getInteger("msgtype");
                data2 = JSONObject.parseObject(data2.getString("data"));
                String doctorid = data2.getString("doctorid");
                String ssid = data2.getString("ssid");
                // Everything below depends on the app having a task; with none, the arrival is
                // only logged.
                boolean isAppAlive = isAppAlive(context, context.getPackageName());
                if (isAppAlive) {
                    // Type 1001 tells the report page and the main report red dot to refresh,
                    // using the current user.
                    if (msgtype == 1001) {
                        ServiceTask.rxManager.post("update_report_page", SsUtil.getInstance().getCurrentUser());
                        ServiceTask.rxManager.post("update_main_report_reddot", "");
                    }
                    //处于前端
                    if (ECGApplication.isMsgUIisForeground()) {
                        if (msgtype == 2001 || msgtype == 2002){
                            JPushInterface.clearAllNotifications(context);
                        }
                        RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play();
                    }
                    // Queues the dialog-list download for this ssid and doctor, triggers the sync
                    // service and reloads messages.
                    DoctorServiceUtil.addDownloadDataForUrl("/api/v2/user/get_diagnosis_dialog_list", ssid, doctorid);
                    DownloadSyncService.instance().needDownloadSyc();
                    MsgWorkImp.getInstance().doLoadMsg(doctorid, ssid);
                }

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // The "SP_EXIT" flag defaults to true when never written, so the not-logged-in
                // toast also shows on a fresh install.
                boolean isExit = ECGApplication.getSpUtils().getBoolean("SP_EXIT", true);
                if (isExit) {
                    handler.removeMessages(MSG_MSG_PUSH_ERROR);
                    handler.sendEmptyMessage(MSG_MSG_PUSH_ERROR);
                }
                JPushInterface.clearAllNotifications(context);

                String data = bundle.getString(JPushInterface.EXTRA_EXTRA);
                JSONObject jsonObject = JSONObject.parseObject(data);
                data = jsonObject.getString("content");
                JSONObject data2 = JSONObject.parseObject(data);
                int msgtype = data2.getInteger("msgtype");
                data2 = JSONObject.parseObject(data2.getString("data"));
                final String doctorid = data2.getString("doctorid");
                final String ssid = data2.getString("ssid");
                // Any msgtype other than those listed falls through the switch and opens nothing.
                switch (msgtype) {
                    case 0:
                        return;
                    // Sets the "jpush_agee_msg" flag to 1 and opens MainActivity if a task exists,
                    // else StartActivity. FLAG_ACTIVITY_NEW_TASK is required because a receiver
                    // context is not an Activity.
                    case 1001:
                        boolean isAppAlive = isAppAlive(context, context.getPackageName());
                        Intent i = new Intent();
                        i.putExtras(bundle);
                        Log.i(TAG, "bundle-----" + bundle);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ECGApplication.getSpUtils().putInt("jpush_agee_msg", 1);
                        if (isAppAlive) {
                            i.setClass(context, MainActivity.class);
                        } else {
                            i.setClass(context, StartActivity.class);
                        }
                        context.startActivity(i);
                        break;
                    case 2001:
                    case 2002:
                        // Without a doctor id, neither the name lookup nor the chat screen is
                        // attempted.
                        if (TextUtils.isEmpty(doctorid)) {
                            return;
                        }
                        // The doctor-info request is network I/O, which Android forbids on the
                        // main thread, so it runs on its own thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HttpService httpService = new HttpService();
                                String url = "/api/v2/user/get_doctor_info";
                                JSONObject body2Server = new JSONObject();
                                String doctorName = "";
                                body2Server.put("doctorid", doctorid);
                                DoctorResponse doctorResponse = null;
                                try {
                                    String response = httpService.postToUrl(url, body2Server.toString());
                                    doctorResponse = GsonUtil.buildGsonI().fromJson(response, DoctorResponse.class);
                                } catch (Exception e) {
                                    Log.e(TAG, "get_doctor_info failed", e);
                                }
                                // A null response means the request or the Gson parse failed; the
                                // launch still goes ahead with an empty doctor name. A nonzero
                                // resultcode instead aborts without opening any screen.
                                if (doctorResponse != null) {
                                    if (doctorResponse.getResultcode() == 0) {
                                        DoctorBean bean = doctorResponse.getData();
                                        if (bean != null) {
                                            DoctorInfoBean infoBean = bean.getDoctorinfo();
                                            if (infoBean != null)
                                                doctorName = infoBean.getDoctorname();
                                        }
                                    } else {
                                        return;
                                    }
                                }
                                boolean isAppAlive = isAppAlive(context, context.getPackageName());
                                Intent i = new Intent();
                                i.putExtras(bundle);
                                Log.i(TAG, "bundle-----" + bundle);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // When running, SSprofileCreate decides the screen. If is() is
                                // true, the doctor message list opens. Otherwise the chat screen
                                // opens with the profile and a DnDialogBean carrying doctor, ssid
                                // and name.
                                if (isAppAlive) {
                                    DnDialogBean dnDialogBean = new DnDialogBean();
                                    dnDialogBean.setDoctorid(doctorid);
                                    dnDialogBean.setSsid(ssid);
                                    dnDialogBean.setViewstate("20000");
                                    dnDialogBean.setDialogalias(doctorName);
                                    SSprofileCreate ssProfileCreate = new SSprofileCreate(ssid).invoke();
                                    if (ssProfileCreate.is()) {
                                        i.setClass(context, DoctorDnMsgActivity.class);
                                    } else {
                                        i.putExtra("bundle_ssprofilebean", ssProfileCreate.getSsProfileBean());
                                        i.putExtra("Dn_Dialog_info", dnDialogBean);
                                        i.setClass(context, AskDoctorActivity.class);
                                    }
                                } else {
                                    // When not running, the target doctor, ssid and name are kept
                                    // in preferences under flag value 2, for StartActivity to read
                                    // after launch.
                                    ECGApplication.getSpUtils().putInt("jpush_agee_msg", 2);
                                    ECGApplication.getSpUtils().putString("jpush_msg_doctorid", doctorid);
                                    ECGApplication.getSpUtils().putString("jpush_msg_ssid", ssid);
                                    ECGApplication.getSpUtils().putString("jpush_msg_doctor_name", doctorName);
                                    i.setClass(context, StartActivity.class);
                                }
                                context.startActivity(i);
                            }
                        }).start();
                        break;
                    // Same as 1001, except the flag is set to 3.
                    case 2003:
                        boolean isAppAlive2 = isAppAlive(context, context.getPackageName());
                        Intent i2 = new Intent();
                        i2.putExtras(bundle);
                        Log.i(TAG, "bundle-----" + bundle);
                        i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ECGApplication.getSpUtils().putInt("jpush_agee_msg", 3);
                        if (isAppAlive2) {
                            i2.setClass(context, MainActivity.class);
                        } else {
                            i2.setClass(context, StartActivity.class);
                        }
                        context.startActivity(i2);
                        break;
                }

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }

    // 打印所有的.intent传过来的data，key和value
    private final static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each value is printed by its expected type: the notification id as int, the connection
        // flag as boolean, and extras expanded into one line per JSON key; an empty extras string
        // adds nothing.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Uses org.json here, unlike the fastjson parsing in onReceive; a malformed
                    // extras string only logs an error, and the other keys still print.
                    org.json.JSONObject json = new org.json.JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {

    }

    //判断应用是否是活动的（后台/前台）
    private boolean isAppAlive(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Below API 23, up to 100 running tasks are scanned; from 23 on, getAppTasks lists only
        // this app's own tasks.
        if (Build.VERSION.SDK_INT < 23) {
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(100);
            for (int i = 0; i < runningTaskInfos.size(); i++) {
                if (runningTaskInfos.get(i).baseActivity.toShortString().contains(packageName)) {
                    return true;
                }
            }
        } else {
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            for (int i = 0; i < appTasks.size(); i++) {
                if (appTasks.get(i).getTaskInfo().baseActivity.toShortString().contains(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gives Gson a concrete class for the doctor-info response, with DoctorBean as the data type.
     */
    class DoctorResponse extends HttpBaseResponse<DoctorBean> {
    }

    /**
     * Bound to the main looper, so the toast is shown on the UI thread even when sent from
     * onReceive; it uses the application context.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Context context = ECGApplication.getECGApplicationContext();
            if (msg.what == MSG_MSG_PUSH_ERROR) {
                Toast.makeText(context, context.getString(R.string.string_no_login), Toast.LENGTH_SHORT).show();
            }
        }
    };
}
