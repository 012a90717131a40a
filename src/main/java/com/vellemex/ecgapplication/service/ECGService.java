/*
 * Turns incoming message events into tappable system notifications. In onCreate it subscribes
 * through RxManager to the "mq_text" key, and each MQTextEvent is sent back to this service as an
 * Intent extra; onStartCommand unpacks it and calls createPush, which feeds openNotify. openNotify
 * parses the message body as JSON, picks a MainActivity tab from its type, and posts a
 * notification whose id comes from the shared count field. A receiver registered in onCreate
 * resets count when a notification is swiped away. onDestroy clears the app's notifications and
 * unregisters that receiver.
 */
package com.vellemex.ecgapplication.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.eventBean.DoctorReplyEvent;
import com.vellemex.ecgapplication.bean.eventBean.MQContentBean;
import com.vellemex.ecgapplication.bean.eventBean.MQTextEvent;
import com.vellemex.ecgapplication.ui.activity.MainActivity;
import com.vellemex.ecgapplication.ui.rx.RxManager;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.google.gson.JsonSyntaxException;

import rx.functions.Action1;

public class ECGService extends Service {

    /**
     * Extra keys under which openNotify hands the message data and the chosen tab index to
     * MainActivity.
     */
    public static final String PUSH_MESSAGE = "push_message";
    public static final String PUSH_MESSAGE_TAB = "push_message_tab";
    /**
     * Action of the delete broadcast that openNotify attaches to each notification it posts;
     * MyRecieve listens for it to reset count.
     */
    private static final String NOTIFICATION_DELETED_ACTION = "NOTIFICATION_DELETED_ACTION";
    private static final String TAG = "ECGService";

    private RxManager rxManager = new RxManager();

    private NotificationManager nm;
    /**
     * Last notification id handed out. openNotify pre-increments it, so the first id is 2, and a
     * delete broadcast sets it back to 0 so the next id is 1.
     */
    private int count = 1;
    private MyRecieve myRecieve;

    @Override
    public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2) {
        // With no extras there is no event to show, for example when the system restarts the
        // service with a null intent.
        if (paramIntent == null || paramIntent.getExtras() == null) return super.onStartCommand(paramIntent, paramInt1, paramInt2);
        Bundle bundle = paramIntent.getExtras();

        // Reads the event stored by the "mq_text" subscriber in onCreate, so the key here must
        // match the one used there.
        MQTextEvent event = (MQTextEvent) bundle.getSerializable("MqttMessageCallBack.MQ_TEXT");
        if (event != null) createPush(event);

        return super.onStartCommand(paramIntent, paramInt1, paramInt2);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        registReceiver();

        rxManager.unOn("30000");
        // The handler for key "30000" receives a DoctorReplyEvent but does nothing with it.
        rxManager.on("30000", new Action1<DoctorReplyEvent>() {
            @Override
            public void call(DoctorReplyEvent doctorReplyEvent) {
            }
        });


        rxManager.unOn("mq_text");
        // Instead of posting directly, the subscriber restarts this service with the event as a
        // Serializable extra, so MQ events reach createPush through onStartCommand.
        rxManager.on("mq_text", new Action1<MQTextEvent>() {
            @Override
            public void call(MQTextEvent event) {
                Intent intent = new Intent(getApplicationContext(), ECGService.class);
                intent.putExtra("MqttMessageCallBack.MQ_TEXT", event);
                getApplicationContext().startService(intent);
            }
        });
    }


    /**
     * Registered in onCreate and unregistered in onDestroy. Keep this pairing, because
     * unregistering a receiver that was never registered throws.
     */
    private void registReceiver() {
        myRecieve = new MyRecieve();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NOTIFICATION_DELETED_ACTION);
        registerReceiver(myRecieve, intentFilter);
    }

    private void unregistReceiver() {
        unregisterReceiver(myRecieve);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // This is a started-only service; binding is not supported.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the app's posted notifications before the receiver for their delete broadcasts is
        // removed.
        cancelAll();
        unregistReceiver();
    }

    public void createPush(DoctorReplyEvent doctorReplyEvent) {
        // Doctor replies pass the check record id as the tap data and never play a sound.
        openNotify(doctorReplyEvent.getMsg_title(), doctorReplyEvent.getMsg_content(), doctorReplyEvent.getCheck_record_id(),false);
    }

    public void createPush(MQTextEvent event) {
        // The badge field is passed as the tap data, and the event decides whether a sound plays.
        openNotify(event.getAlert(), event.getContent(), event.getBadge(), event.isPlaySound());
    }

    private void openNotify(String msgtitle, String msgcontent, String data, boolean isSoundPlay) {

        Log.i("receiveMessages", "---------ECGService-------->");

        String content = msgcontent;
        MQContentBean bean = null;

        // Message bodies are JSON. When a body parses, the text shown is its msgtitle, or empty
        // when msgtitle is blank, rather than the raw JSON. An empty body is shown as is and
        // leaves bean null, which selects tab 0.
        if (!TextUtils.isEmpty(msgcontent)) {
            try {
                bean = GsonUtil.buildGsonI().fromJson(msgcontent, MQContentBean.class);
            } catch (JsonSyntaxException e) {
                // A body that is not valid JSON posts no notification.
                return;
            }
            if (bean != null) {
                content = TextUtils.isEmpty(bean.getMsgtitle()) ? "" : bean.getMsgtitle();
            }
        }

        int i = getIndexTab(bean);


        NotificationCompat.Builder localBuilder20 = new NotificationCompat.Builder(this).setSmallIcon(R.mipmap.icon).setContentTitle(msgtitle).setContentText(content);
        localBuilder20.setTicker("");
        // Tapping the notification removes it.
        localBuilder20.setAutoCancel(true);


        if (isSoundPlay) {
            localBuilder20.setSound(RingtoneManager.getActualDefaultRingtoneUri(this.getBaseContext(), 2));
        }

        Intent localIntent4 = new Intent(this, MainActivity.class);
        localIntent4.putExtra(PUSH_MESSAGE, data);
        localIntent4.putExtra(PUSH_MESSAGE_TAB, i);
        localIntent4.setFlags(335544320);
        // Each call takes a fresh id, used both as the notification id and as the PendingIntent
        // request code. With count at 1 the first call uses 2, so separate notifications do not
        // replace each other.
        int id = ++count;
        localBuilder20.setContentIntent(PendingIntent.getActivity(this, id, localIntent4, 134217728));
        // Dismissing the notification broadcasts the delete action to MyRecieve, which resets
        // count.
        localBuilder20.setDeleteIntent(PendingIntent.getBroadcast(this, id, new Intent(NOTIFICATION_DELETED_ACTION), 0));
        nm.notify(id, localBuilder20.build());

    }

    // 1001 and unknown types open tab 1, the other known types open tab 2
    private int getIndexTab(MQContentBean bean) {

        int indexTab = 0;

        // A missing bean or a blank type yields tab 0.
        if (bean == null || TextUtils.isEmpty(bean.getMsgtype())) {
            indexTab = 0;
        } else {
            switch (bean.getMsgtype()) {
                case "1001":
                    indexTab = 1;
                    break;
                case "2001":
                    indexTab = 2;
                    break;
                case "2002":
                    indexTab = 2;
                    break;
                case "2003":
                    indexTab = 2;
                    break;
                case "3001":
                    indexTab = 2;
                    break;
                case "3002":
                    indexTab = 2;
                    break;
                case "3003":
                    indexTab = 2;
                    break;
                case "4001":
                    indexTab = 2;
                    break;
                default:
                    indexTab = 1;
                    break;
            }

        }

        return indexTab;
    }

    class MyRecieve extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(NOTIFICATION_DELETED_ACTION)) {
                // Ids restart after any dismissal: with count at 0, the next notification gets id
                // 1.
                count = 0;
            }
        }
    }

    private void cancelAll() {
        if (nm != null) nm.cancelAll();
    }

}
