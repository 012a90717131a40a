/*
 * Binds a list of DoctorBean entries to the rows of the consulting-doctor list. Each row shows an
 * avatar, name, title, hospital, specialty and a sign-status button. getView reuses a recycled row
 * when one is given and pulls its child views through ViewHolder.get. It then works out the status
 * text and button color from signflag and signstep, and wires the button to open
 * DoctorBasicActivity with that row's bean. The caller's list is kept by reference, so edits to it
 * show up once notifyDataSetChanged runs.
 */
package com.vellemex.ecgapplication.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.DoctorBean;
import com.vellemex.ecgapplication.bean.DoctorInfoBean;
import com.vellemex.ecgapplication.ui.activity.DoctorBasicActivity;
import com.vellemex.ecgapplication.utils.DoubleClickUtil;
import com.vellemex.ecgapplication.utils.NetWorkUtils;
import com.vellemex.ecgapplication.utils.UriUtil;
import com.vellemex.viewlibrary.view.ViewHolder;

import java.util.List;

/**
 * Description :  咨询医生列表适配器
 */
public class DoctorAdapter extends BaseAdapter{

    private Context mContext;
    private List<DoctorBean> mList;

    public DoctorAdapter(Context context,List<DoctorBean> list){
        mContext = context;
        mList = list;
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
        // The row id is just the position, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is inflated only when none is recycled. A reused row keeps its old text,
        // background and listener until each is set again below.
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.adapter_doctor_show,null);
        }
        SwipeLayout swipeLayout = (SwipeLayout) ViewHolder.get(convertView, R.id.swipeLayout);
        ImageView doctorImg = (ImageView) ViewHolder.get(convertView, R.id.doctor_user_img);//头像
        TextView doctorName = (TextView) ViewHolder.get(convertView, R.id.doctor_name);//姓名
        TextView doctorPosition = (TextView) ViewHolder.get(convertView, R.id.doctor_post); //职称
        TextView doctorHospital = (TextView) ViewHolder.get(convertView, R.id.doctor_hospital);//医院
        TextView doctorGoodAt = (TextView) ViewHolder.get(convertView, R.id.doctor_be_good_at);//擅长
        Button doctorState = (Button) ViewHolder.get(convertView, R.id.btn_doctor_status);//签约状态
        //禁止滑动
        swipeLayout.setSwipeEnabled(false);

        Uri uri = UriUtil.getUri(mContext, R.mipmap.icon_doctor);
        String userName = "";
        String doctorTitle = "";
        String doctorHosp = "";
        String doctorLike = "";
        // Not-signed is the default status, and it stays that way when the bean has no doctorinfo.
        String doctor_status = mContext.getString(R.string.string_nosign);

        final DoctorBean doctorBean = mList.get(position);

        // A null or empty signflag or signstep counts as "0", so the switches and TextUtils.equals
        // below never see null.
        String signflag = TextUtils.isEmpty(doctorBean.getSignflag()) ?
                "0" : doctorBean.getSignflag();

        String signstep= TextUtils.isEmpty(doctorBean.getSignstep()) ?
                "0" : doctorBean.getSignstep();

        if (doctorBean != null && doctorBean.getDoctorinfo() != null) {
            DoctorInfoBean doctorInfoBean = doctorBean.getDoctorinfo();

            uri = UriUtil.getUri(mContext, R.mipmap.icon_doctor);
            //头像始终使用默认图标，网络地址仅被解析
            if (!TextUtils.isEmpty(doctorInfoBean.getPhotourl()) &&
                    !NetWorkUtils.isWifiConnected(mContext)) {
                Uri.parse(doctorInfoBean.getPhotourl());
            }

            userName = TextUtils.isEmpty(doctorInfoBean.getDoctorname()) ? "" :
                    doctorInfoBean.getDoctorname();
            doctorTitle = TextUtils.isEmpty(doctorInfoBean.getTitle()) ? "" :
                    doctorInfoBean.getTitle();
            doctorHosp = TextUtils.isEmpty(doctorInfoBean.getHospital()) ? "" :
                    doctorInfoBean.getHospital();
            doctorLike = TextUtils.isEmpty(doctorInfoBean.getPrfs()) ? "" :
                    doctorInfoBean.getPrfs();


            // Flag "1" gives signed, and "0" or "2" give not-signed. Any other value keeps the
            // default not-signed text.
            switch (signflag) {
                case "1":
                    doctor_status = mContext.getString(R.string.string_sign);
                    break;
                case "0":
                    doctor_status = mContext.getString(R.string.string_nosign);
                    break;
                case "2":
                    doctor_status = mContext.getString(R.string.string_nosign);
                    break;
            }


            // Runs after the signflag switch and overrides it: step "1" shows confirmed and step
            // "2" shows signed. For example, flag "0" with step "2" ends as signed. Any other step
            // keeps the signflag result.
            switch (signstep) {
                case "1":
                    doctor_status = mContext.getString(R.string.string_confirmed);
                    break;
                case "2":
                    doctor_status = mContext.getString(R.string.string_sign);
                    break;
            }

        }
        Glide.with(mContext).load(uri)
                .placeholder(R.mipmap.icon_doctor)
                .into(doctorImg);
        doctorName.setText(userName);//姓名
        doctorPosition.setText(doctorTitle); //职称
        doctorHospital.setText(doctorHosp);//医院
        doctorGoodAt.setText(doctorLike);//擅长
        doctorState.setText(doctor_status);//状态
        // Keeps the button from taking focus away from its list row.
        doctorState.setFocusable(false);
        //默认灰色按钮
        doctorState.setBackgroundResource(R.drawable.selector_round_rectangle_gray);
        // Backgrounds are applied in order (gray, then green for flag "1", then orange for step
        // "1"), so the last match wins. For example, flag "1" with step "1" ends orange, which
        // matches its confirmed text.
        if (TextUtils.equals("1", signflag)){
            //已签约 绿色
            doctorState.setBackgroundResource(R.drawable.selector_round_rectangle_green);
        }
        if (TextUtils.equals("1", signstep)){
            //签约商议
            doctorState.setBackgroundResource(R.drawable.selector_round_rectangle_orange);
        }

        // Each bind replaces the listener with one that captures this position's bean.
        // DoubleClickUtil.isCanClick filters out rapid repeat taps before the bean is sent as the
        // "Doctor_Info" extra.
        doctorState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtil.isCanClick()) {
                    Intent intent = new Intent(mContext, DoctorBasicActivity.class);
                    intent.putExtra("Doctor_Info", doctorBean);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
