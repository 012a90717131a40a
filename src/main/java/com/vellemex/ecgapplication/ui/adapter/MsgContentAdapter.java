/*
 * Renders a doctor–user chat as a list of DnMsgBean bubbles, using one of two row layouts chosen
 * from each message's msgfrom code. getView asks getItemViewType for the side and inflates the
 * matching layout only for new rows. It then fills the time, the text (via setMsgContent), the
 * avatar (via getPatient and Glide), the id label, the bubble color and the click handlers. A
 * bubble tap is forwarded with its position through OnMsgClickLinster. A doctor-avatar tap looks
 * the doctor up in WaitingListImp and opens DoctorBasicActivity.
 */
package com.vellemex.ecgapplication.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.swipe.SwipeLayout;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.DnMsgBean;
import com.vellemex.ecgapplication.bean.DoctorBean;
import com.vellemex.ecgapplication.i_joggle.imp.WaitingListImp;
import com.vellemex.ecgapplication.ui.activity.DoctorBasicActivity;
import com.vellemex.ecgapplication.utils.DoubleClickUtil;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.UriUtil;
import com.vellemex.viewlibrary.view.BubbleRelativeLayout;
import com.vellemex.viewlibrary.view.GlideRoundTransform;
import com.vellemex.viewlibrary.view.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 医生用户对话框列表适配器
 */
public class MsgContentAdapter extends BaseAdapter {

    private Context mContext;
    private List<DnMsgBean> mList;
    private OnMsgClickLinster msgClickLinster;
    private String userUrl;
    private String docUrl;

    /**
     * Receives the adapter position of the tapped bubble, not the bean.
     */
    public interface OnMsgClickLinster {
        void onMsgClick(int position);
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }

    /**
     * Holds the sender codes compared with msgfrom and the two view-type values. View types must
     * lie in 0..getViewTypeCount()-1, which is why they are 0 and 1.
     */
    interface MsgType {
        String DOC = "10000";//医生
        String USER = "20000";//用户
        int TYPE_RECEIVED = 0;//对方
        int TYPE_SEND = 1;//自己
    }

    public MsgContentAdapter(Context context, List<DnMsgBean> data) {
        mContext = context;
        mList = data;
        // A null list is replaced by an empty one, so getCount and the size checks never
        // dereference null.
        if (mList == null) {
            mList = new ArrayList<>();
            mList.clear();
        }

    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With two types, ListView keeps separate recycle pools, so a sent row is never handed
        // back for a received message.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A missing msgfrom or an unknown code falls back to received. For example, "20000" gives
        // TYPE_SEND, while "10000" or "" gives TYPE_RECEIVED.
        if (mList.size() == 0 || mList.get(position) == null ||
                TextUtils.isEmpty(mList.get(position).getMsgfrom()))
            return MsgType.TYPE_RECEIVED;
        String msgfrom = mList.get(position).getMsgfrom();
        switch (msgfrom) {
            case MsgType.DOC:
                //医生发给用户的消息
                return MsgType.TYPE_RECEIVED;
            case MsgType.USER:
                //用户发给医生的消息
                return MsgType.TYPE_SEND;
        }
        return MsgType.TYPE_RECEIVED;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (convertView == null) {
            // Because there are two view types, any recycled convertView here already has the
            // layout for this type.
            convertView = View.inflate(mContext, type == MsgType.TYPE_RECEIVED ?
                    R.layout.adapter_dndialog_msg_received : R.layout.adapter_dndialog_msg_send, null);
        }
        //气泡展示位置
        BubbleRelativeLayout msgContent = (BubbleRelativeLayout) ViewHolder.get
                (convertView, R.id.doctor_user_inr_lay);
        msgContent.setBubbleParams(type == MsgType.TYPE_SEND ?
                BubbleRelativeLayout.BubbleLegOrientation.RIGHT :
                BubbleRelativeLayout.BubbleLegOrientation.LEFT, 60);

        SwipeLayout swipeLayout = (SwipeLayout) ViewHolder.get(convertView, R.id.swipeLayout);
        //滑动禁止
        swipeLayout.setSwipeEnabled(false);
        TextView tvTimeStamp = (TextView) ViewHolder.get(convertView, R.id.timestamp);//时间
        ImageView imageView = (ImageView) ViewHolder.get(convertView, R.id.doctor_user_img);//头像
        TextView tvChatcontent = (TextView) ViewHolder.get(convertView, R.id.tv_chatcontent);//内容
        TextView userDoctorId = (TextView) ViewHolder.get(convertView, R.id.tv_userid);//编号

        // On an empty list the row comes back unfilled, after its views are looked up.
        if (mList.size() == 0) {
            return convertView;
        }
        final DnMsgBean msgBean = mList.get(position);
        // An empty msgfrom or msgtype defaults to the doctor code "10000". A message with no
        // sender is then drawn with the doctor avatar, which matches the received layout
        // getItemViewType chose.
        String msgfrom = TextUtils.isEmpty(msgBean.getMsgfrom()) ? MsgType.DOC :
                msgBean.getMsgfrom();
        String msgtype = TextUtils.isEmpty(msgBean.getMsgtype()) ? MsgType.DOC :
                msgBean.getMsgtype();
        tvTimeStamp.setText(TextUtils.isEmpty(msgBean.getMsgtime()) ?
                "" : msgBean.getMsgtime());//时间
        setMsgContent(tvChatcontent, msgBean);//内容

        // getPatient gets the raw msgtype and normalizes an empty value itself. The placeholder
        // follows msgfrom: the doctor icon for "10000", the patient icon otherwise.
        Uri uri = getPatient(msgfrom, msgBean.getMsgtype());
        int defUrl = TextUtils.equals(MsgType.DOC, msgfrom) ? R.mipmap.icon_doctor : R.mipmap.icon_patient;
        Glide.with(mContext).load(uri)
                .placeholder(defUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new GlideRoundTransform(mContext))
                .into(imageView);

        //设定编号
        switch (msgfrom) {
            // Doctor messages get doctorid and user messages get ssid. Other sender codes leave
            // whatever text a recycled row had.
            case MsgType.DOC:
                String doctorid = TextUtils.isEmpty(msgBean.getDoctorid()) ? "" : msgBean.getDoctorid();
                userDoctorId.setText(doctorid);
                break;
            case MsgType.USER:
                String ssid = TextUtils.isEmpty(msgBean.getSsid()) ? "" : msgBean.getSsid();
                userDoctorId.setText(ssid);
                break;

        }

        // The listener is set or cleared on every bind, so a recycled doctor row reused for a user
        // message does not keep a stale avatar click.
        if (TextUtils.equals(msgfrom, MsgType.DOC)) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtil.isCanClick()) {
                        // The doctor is looked up by doctorid and ssid at tap time. If none is
                        // found, the tap does nothing.
                        DoctorBean oldDoctorBean = WaitingListImp.getInstance()
                                .getDoctorBeanByDoctoridSsid(msgBean.getDoctorid(), msgBean.getSsid());
                        if (oldDoctorBean != null) {
                            Intent intent = new Intent(mContext, DoctorBasicActivity.class);
                            intent.putExtra("Doctor_Info", oldDoctorBean);
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
        } else {
            imageView.setOnClickListener(null);
        }
        //编号默认隐藏
        userDoctorId.setVisibility(View.GONE);
        //气泡颜色
        msgContent.setBgColor(type == MsgType.TYPE_RECEIVED ? Color.WHITE :
                Color.parseColor("#FF21A9EF"));
        // msgtype "60000" replaces the side color with its own bubble color. The same code selects
        // icon_early_warning in getPatient.
        if (TextUtils.equals(msgtype, "60000")) {
            msgContent.setBgColor(Color.parseColor("#FFF8C531"));
        }
        //气泡内容点击
        msgContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be unset. The position reported is the one captured at bind
                // time.
                if (msgClickLinster != null && DoubleClickUtil.isCanClick()) {
                    msgClickLinster.onMsgClick(position);
                }
            }
        });

        return convertView;
    }

    public void setMsgClickLinster(OnMsgClickLinster msgClickLinster) {
        this.msgClickLinster = msgClickLinster;
    }

    /**
     * 设置对话内容
     *
     * @param tvChatcontent
     * @param msgBean
     */
    private void setMsgContent(TextView tvChatcontent, DnMsgBean msgBean) {
        // The text falls back to empty when msgcontent or its text is missing, so a recycled row
        // never shows an earlier message.
        String msgText = "";
        DnMsgBean.MsgContent msgcontent = msgBean.getMsgcontent();
        if (msgcontent != null && !TextUtils.isEmpty(msgcontent.getMsgtext())) {
            msgText = msgcontent.getMsgtext();
        }

        tvChatcontent.setText(msgText);

        // customdata is JSON parsed into CustomData, and malformed JSON makes fromJson throw. Only
        // alertcode "200" together with a non-empty srcdataid switches the text to underlined
        // HTML.
        String customdata = msgcontent == null ? null : msgcontent.getCustomdata();
        if (!TextUtils.isEmpty(customdata)) {
            DnMsgBean.CustomData customData = GsonUtil.buildGsonI().fromJson(
                    customdata, DnMsgBean.CustomData.class);
            //告警信息加下划线展示
            if (customData != null && !TextUtils.isEmpty(customData.getAlertcode()) &&
                    TextUtils.equals(customData.getAlertcode(), "200") &&
                    !TextUtils.isEmpty(customData.getSrcdataid())) {
                tvChatcontent.setText(Html.fromHtml("<u color='#EFEFEF'>" + msgText + "</u>"));
            }
        }
    }

    /**
     * 判断展示哪个头像
     *
     * @param msgfrom   消息来源(用户/医生)
     * @param alertcode 消息类型(是否是告警消息,如果是使用告警图标)
     * @return 头像的uri
     */
    private Uri getPatient(String msgfrom, String alertcode) {
        // An empty code becomes "10000" so the switch never sees null. "60000" picks the
        // early-warning icon, and every other code keeps the patient icon.
        alertcode = TextUtils.isEmpty(alertcode) ? MsgType.DOC : alertcode;
        Uri userUri;
        userUri = UriUtil.getUri(mContext, R.mipmap.icon_patient);
        switch (alertcode) {
            case MsgType.DOC:
                userUri = UriUtil.getUri(mContext, R.mipmap.icon_patient);
                break;
            case "60000":
                userUri = UriUtil.getUri(mContext, R.mipmap.icon_early_warning);
                break;
        }
        Uri doctorUri = UriUtil.getUri(mContext, R.mipmap.icon_doctor);
        // The doctor icon wins whenever msgfrom is "10000", so the alert icon appears only for
        // other senders. For example, msgfrom "20000" with msgtype "60000" gives
        // icon_early_warning.
        return TextUtils.equals(MsgType.DOC, msgfrom) ? doctorUri : userUri;
    }
}
