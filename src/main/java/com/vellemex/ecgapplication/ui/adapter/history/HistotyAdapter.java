/*
 * ListView adapter that turns stored ECG records into history cards. For each row, getView reuses
 * or inflates the item view and parses the record's JSON data into an EcgDataBean. It looks up the
 * profile name by ssid through DataManager and fills in test time, duration and mean heart rate.
 * It then attaches a click that opens ECGReportActivity with the record's database id. Finally it
 * sets the health-status icon, text and colour from the ordinal returned by
 * CheckResult.checkResults.
 */
package com.vellemex.ecgapplication.ui.adapter.history;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.http3.EcgDataBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.http3.bean.EcgvalEntity;
import com.vellemex.ecgapplication.bean.http3.bean.SsinfoEntity;
import com.vellemex.ecgapplication.data.greendb3.EcgData;
import com.vellemex.ecgapplication.data.greendb3.SSProfile;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.event.IKEventManager;
import com.vellemex.ecgapplication.ui.activity.history.ECGReportActivity;
import com.vellemex.ecgapplication.ui.adapter.BaseListViewAdapter;
import com.vellemex.ecgapplication.utils.CheckResult;
import com.vellemex.ecgapplication.utils.GsonUtil;

import java.util.List;

public class HistotyAdapter extends BaseListViewAdapter<EcgData> {

    public HistotyAdapter(@NonNull List<EcgData> list, @NonNull Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler holer;
        // Holder pattern: a fresh view gets its children looked up once and stored as its tag, and
        // a recycled view reads them back from the tag.
        if (convertView == null) {
            holer = new ViewHoler();
            convertView = inflater.inflate(R.layout.item_fm_history_check, parent, false);

            holer.reContainer = (RelativeLayout) convertView.findViewById(R.id.reContainer);
            holer.tvTestTime = (TextView) convertView.findViewById(R.id.tvTestTime);

            holer.tvBmp = (TextView) convertView.findViewById(R.id.tvBmp);

            holer.viewTopLine = convertView.findViewById(R.id.viewTopLine);
            holer.tvReportName = (TextView) convertView.findViewById(R.id.tvReportName);

            holer.cardContainer = (RelativeLayout) convertView.findViewById(R.id.cardContainer);

            holer.tvDuration = (TextView) convertView.findViewById(R.id.tvDuration);

            holer.imageviewHealthStatus = (ImageView) convertView.findViewById(R.id.imageviewHealthStatus);

            holer.tvState = (TextView) convertView.findViewById(R.id.tvState);

            holer.redFlag = (TextView) convertView.findViewById(R.id.redFlag);

            holer.tvReply = (TextView) convertView.findViewById(R.id.tvReply);

            holer.lineaImg = (LinearLayout) convertView.findViewById(R.id.lineaImg);

            holer.lineaHeartLine = (LinearLayout) convertView.findViewById(R.id.lineaHeartLine);
            convertView.setTag(holer);
        } else {
            // A reused row keeps its old texts until they are set again below.
            holer = (ViewHoler) convertView.getTag();
        }

        final EcgData ecgData = getItem(position);

        String testData = ecgData.getData();
        // If the data string is empty, or the JSON parses to null, every text update below is
        // skipped for this row.
        if(!TextUtils.isEmpty(testData)){
            // 转为实体
            EcgDataBean ecgDataBean = GsonUtil.buildGsonI().fromJson(testData, EcgDataBean.class);
            if(ecgDataBean != null){
                // 报告名称
                holer.tvReportName.setText("");
                String ssidStr = ecgDataBean.getSsid();
                if(!TextUtils.isEmpty(ssidStr)) {
                    // 查询一下ssid
                    Object object = DataManager.getInstance().queryOne("/api/v2/user/add_ss_profile", ssidStr);
                    // queryOne is keyed by an endpoint path plus the ssid. The result is cast to
                    // SSProfile, whose data field holds the profile as JSON.
                    if (object != null) {
                        SSProfile ssProfile = (SSProfile) object;
                        String ssprofileJson = ssProfile.getData();
                        if (!TextUtils.isEmpty(ssprofileJson)) {
                            SsProfileBean bean = GsonUtil.buildGsonI().fromJson(ssprofileJson, SsProfileBean.class);
                            if (bean != null) {
                                SsinfoEntity ssinfo = bean.getSsinfo();
                                // The name is shown only when the parsed profile has an ssinfo.
                                if (ssinfo != null) {
                                    holer.tvReportName.setText(ssinfo.getSsname());
                                }
                            }
                        }
                    }
                }

                // 检测时间
                holer.tvTestTime.setText(ecgDataBean.getDetecttime());
                // 检测时长
                String detectdur = ecgDataBean.getDetectdur();
                // The duration string is passed as an argument to the seconds-unit format
                // resource.
                holer.tvDuration.setText(context.getString(R.string.string_unit_time_second, detectdur));
                // 心率
                EcgvalEntity ecgval = ecgDataBean.getEcgval();
                // The heart rate is shown only when ecgval is present in the JSON.
                if (ecgval != null) {
                    holer.tvBmp.setText(ecgval.getHrmean());
                } else {
                    holer.tvBmp.setText("");
                }
            }
        }

        // A new listener is set on every bind so the click uses this row's ecgData, not the one a
        // recycled view was first bound to.
        holer.cardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 用户点击查看报告的人数统计及次数统计
                IKEventManager.getEvent().event("ViewTestResults");

                Intent intent = new Intent(context, ECGReportActivity.class);
                // A null database id is sent as -1 under the "ecg_db_id" extra.
                long longId = ecgData.getId() == null ? -1 : ecgData.getId();
                intent.putExtra("ecg_db_id", longId);
                context.startActivity(intent);
            }
        });

        // 0 正常, 其他 异常
        String state = "" + CheckResult.checkResults(ecgData).ordinal();
        if(TextUtils.isEmpty(state)){
            // 正常
            holer.imageviewHealthStatus.setImageResource(R.mipmap.greenhearttimeline);
            holer.tvState.setText(context.getString(R.string.string_auto_analys)  + context.getString(R.string.string_nomal));
            holer.tvState.setTextColor(context.getResources().getColor(R.color.bg_color_green));

        }else {
            // State is the decimal form of the result ordinal. "0" gives the green heart and
            // normal text; any other ordinal, such as 2 giving "2", gives the alert icon, abnormal
            // text and orange colour.
            if(state.equals("0")){
                // 正常
                holer.imageviewHealthStatus.setImageResource(R.mipmap.greenhearttimeline);
                holer.tvState.setText(context.getString(R.string.string_auto_analys)  + context.getString(R.string.string_nomal));
                holer.tvState.setTextColor(context.getResources().getColor(R.color.bg_color_green));
            }else{
                // 异常
                holer.imageviewHealthStatus.setImageResource(R.mipmap.alert);
                holer.tvState.setText(context.getString(R.string.string_auto_analys)  + context.getString(R.string.string_not_nomal));
                holer.tvState.setTextColor(context.getResources().getColor(R.color.orange));
            }
        }

        return convertView;
    }

    /**
     * Child views cached on each row view through setTag and reused while the row is recycled.
     */
    class ViewHoler {
        RelativeLayout reContainer;
        TextView tvTestTime;
        TextView tvBmp;
        View viewTopLine;
        TextView tvReportName;
        RelativeLayout cardContainer;
        TextView tvDuration;
        ImageView imageviewHealthStatus;
        TextView tvState;
        TextView redFlag;
        TextView tvReply;
        LinearLayout lineaImg;
        LinearLayout lineaHeartLine;
    }
}
