/*
 * Receives raw MQTT message strings from the KMQ library and fans them out as typed events on one
 * RxManager. Every callback first refreshes reports and ask-doctor data for the current user, then
 * parses the same JSON several ways. A non-empty method field is republished as an MQStateBean
 * under MQ_CONNECT. Then msg_type picks a typed MqEvent whose msg_data is posted under that code.
 * A missing or unknown type becomes an MQTextEvent that switchMsg turns into a message reload; it
 * is posted under MQ_TEXT only when its alert is set. A single shared instance is obtained through
 * getInstance.
 */
package com.vellemex.ecgapplication.mqtt;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.eventBean.BaseEvent;
import com.vellemex.ecgapplication.bean.eventBean.DoctorAdiagnosisEvent;
import com.vellemex.ecgapplication.bean.eventBean.DoctorReplyEvent;
import com.vellemex.ecgapplication.bean.eventBean.MQContentBean;
import com.vellemex.ecgapplication.bean.eventBean.MQStateBean;
import com.vellemex.ecgapplication.bean.eventBean.MQTextEvent;
import com.vellemex.ecgapplication.bean.eventBean.MessageEvent;
import com.vellemex.ecgapplication.bean.eventBean.MqEvent;
import com.vellemex.ecgapplication.bean.eventBean.OfflineMessageEvent;
import com.vellemex.ecgapplication.bean.eventBean.PayResultEvet;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.i_joggle.imp.AskDoctorImp;
import com.vellemex.ecgapplication.i_joggle.imp.MsgWorkImp;
import com.vellemex.ecgapplication.i_joggle.imp.ReportImp;
import com.vellemex.ecgapplication.ui.rx.RxManager;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.ecgapplication.utils.SsUtil;
import com.telrerex.ecg.kmqlibrary.KMQMsgCbkInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：MQTT接收消息
 */
public class MqttMessageCallBack implements KMQMsgCbkInterface {
    /**
     * 断开重连
     */
    public static final String MQ_CONNECT = "mq_connect";
    /**
     * 其他text格式的消息
     */
    public static final String MQ_TEXT = "mq_text";

    /**
     * msg_type values matched in post; each constant is also the RxManager tag under which its
     * decoded msg_data is posted, so subscribers listen on these same strings.
     */
    public static final String MQ_40000 = "40000";
    public static final String MQ_30000 = "30000";
    public static final String MQ_20000 = "20000";
    public static final String MQ_10001 = "10001";
    public static final String MQ_50000 = "50000";

    private final String TAG = LogUtils.makeLogTag(getClass().getSimpleName());

    /**
     * Created lazily by getInstance and then shared, so the RxManager below is shared by every
     * caller.
     */
    private static MqttMessageCallBack mqttMessageCallBack;
    /**
     * One RxManager carries every post in this class: MQ_CONNECT, the five codes and MQ_TEXT.
     */
    private RxManager rxManager = new RxManager();

    public static MqttMessageCallBack getInstance() {
        if (mqttMessageCallBack == null) {
            // The outer null check skips locking once the instance exists; the inner one stops two
            // threads that both saw null from each creating an instance.
            synchronized (MqttMessageCallBack.class) {
                if (mqttMessageCallBack == null) {
                    mqttMessageCallBack = new MqttMessageCallBack();
                }
            }
        }
        return mqttMessageCallBack;
    }


    @Override
    public void KMQMsgCbk(String strMsg) {
        LogUtils.i(TAG, strMsg);
        // Runs before the null check, so even a null message triggers the cloud refresh.
        downloadMsg();
        if (strMsg == null) {
            return;
        }

        // The message is first read as an MQStateBean; a non-empty method marks a connection-state
        // message, but handling does not stop there and still reaches the msg_type dispatch below.
        MQStateBean bean = GsonUtil.buildGsonI().fromJson(strMsg, MQStateBean.class);
        if (bean != null && !TextUtils.isEmpty(bean.getMethod())) {
            rxManager.post(MQ_CONNECT, bean);
        }
        BaseEvent baseEvent = GsonUtil.buildGsonI().fromJson(strMsg, BaseEvent.class);
        if (baseEvent == null) {
            return;
        }
        String msg_type = baseEvent.getMsg_type();
        // An absent or empty msg_type is replaced by MQ_TEXT, which matches no code in post, so
        // index -1 leads to the plain-text default branch.
        msg_type = TextUtils.isEmpty(msg_type) ? MQ_TEXT : msg_type;

        LogUtils.i(TAG, "KMQMsgCbk---------->" + strMsg);
        post(msg_type, strMsg);
    }

    /**
     * 按msg_type分发消息
     */
    private void post(String msg_type, String strMsg) {

        if (TextUtils.isEmpty(strMsg) || TextUtils.isEmpty(msg_type)) {
            return;
        }
        // Two steps: the string code is mapped to an index (-1 for anything unlisted), then the
        // index selects the payload type to decode.
        int i = -1;
        switch (msg_type) {
            case MQ_40000:
                i = 0;
                break;
            case MQ_30000:
                i = 1;
                break;
            case MQ_20000:
                i = 2;
                break;
            case MQ_50000:
                i = 3;
                break;
            case MQ_10001://离线消息
                i = 4;
                break;
            default:
                break;
        }

        switch (i) {
            case 0:
                // The anonymous TypeToken keeps the generic argument, so Gson builds msg_data as a
                // PayResultEvet rather than a generic map; only msg_data is posted, not the
                // envelope.
                MqEvent<PayResultEvet> payResultMqEvent = GsonUtil.buildGsonI().fromJson(strMsg,
                        new TypeToken<MqEvent<PayResultEvet>>() {
                        }.getType());
                rxManager.post(MQ_40000, payResultMqEvent.getMsg_data());
                break;
            case 1:
                MqEvent<DoctorReplyEvent> doctorReplyEventMqEvent = GsonUtil.buildGsonI().fromJson(strMsg,
                        new TypeToken<MqEvent<DoctorReplyEvent>>() {
                        }.getType());
                rxManager.post(MQ_30000, doctorReplyEventMqEvent.getMsg_data());//诊后建议消息
                break;
            case 2:
                MqEvent<MessageEvent> messageEventMqEvent = GsonUtil.buildGsonI().fromJson(strMsg,
                        new TypeToken<MqEvent<MessageEvent>>() {
                        }.getType());
                rxManager.post(MQ_20000, messageEventMqEvent.getMsg_data());//医生交互聊天消息
                break;
            case 3:
                //会诊
                MqEvent<DoctorAdiagnosisEvent> doctorAdiagnosisEventMqEvent = GsonUtil.buildGsonI().fromJson(strMsg,
                        new TypeToken<MqEvent<DoctorAdiagnosisEvent>>() {
                        }.getType());
                rxManager.post(MQ_50000, doctorAdiagnosisEventMqEvent.getMsg_data());
                break;
            case 4:
                //离线消息
                MqEvent<OfflineMessageEvent> offlineMessageEventMqEvent = GsonUtil.buildGsonI().fromJson(strMsg,
                        new TypeToken<MqEvent<OfflineMessageEvent>>() {
                        }.getType());
                rxManager.post(MQ_10001, offlineMessageEventMqEvent.getMsg_data());
                break;
            // Handles index -1, which covers MQ_TEXT and every unlisted code.
            default:
                //其他普通text类型消息
                MQTextEvent event = GsonUtil.buildGsonI().fromJson(strMsg, MQTextEvent.class);
                // switchMsg runs for every text message, whether or not an alert is present; only
                // the MQ_TEXT post depends on the alert.
                switchMsg(event);
                if (!TextUtils.isEmpty(event.getAlert())) {
                    rxManager.post(MQ_TEXT, event);
                }
                break;
        }
    }

    /**
     * MQTT 收到消息直接拉去云端数据
     */
    public void downloadMsg() {
        // With no current user nothing is refreshed; otherwise both refreshes use that user's
        // ssid.
        SsProfileBean mCurrentUser = SsUtil.getInstance().getCurrentUser();
        if (mCurrentUser != null) {
            ReportImp.getInstance().updateMainReport(mCurrentUser.getSsid());
            AskDoctorImp.getInstance().updateMainAskDoctor(mCurrentUser.getSsid());
        }
    }

    /**
     * 解析MSG
     */
    public void switchMsg(MQTextEvent event) {

        // A null bean means the content was empty or not valid JSON for MQContentBean; an empty
        // msgtype is also dropped.
        MQContentBean mqContentBean = getMQContentBean(event);
        if (mqContentBean == null || TextUtils.isEmpty(mqContentBean.getMsgtype())) {
            return;
        }

        JSONObject jsonObject;
        try {
            // The data field must itself hold JSON object text; anything else ends handling
            // silently, with no reload.
            jsonObject = new JSONObject(mqContentBean.getData());
        } catch (JSONException e) {
            return;
        }

        String msgtype = mqContentBean.getMsgtype();
        String mUserId = jsonObject.optString("userid");
        String mSsId = jsonObject.optString("ssid");
        // Only doctorid and ssid are passed on, to MsgWorkImp.doLoadMsg; optString gives an empty
        // string for an absent key, so a missing id arrives as empty rather than null.
        String mDoctorId = jsonObject.optString("doctorid");

        String userId = ECGApplication.getSPUID();

        /**
         * 拉去消息 刷新列表数据
         */
        MsgWorkImp.getInstance().doLoadMsg(mDoctorId, mSsId);
    }

    /**
     * 解析MSG
     */
    private MQContentBean getMQContentBean(MQTextEvent event) {
        // Returns null for empty content or for content Gson rejects with a JsonSyntaxException,
        // so switchMsg needs a single null check.
        MQContentBean mqContentBean = null;
        String content = event.getContent();
        if (!TextUtils.isEmpty(content)) {
            try {
                mqContentBean = GsonUtil.buildGsonI().fromJson(content, MQContentBean.class);
            } catch (JsonSyntaxException e) {
                mqContentBean = null;
            }
        }
        return mqContentBean;
    }
}
