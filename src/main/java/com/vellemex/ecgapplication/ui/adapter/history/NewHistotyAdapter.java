/*
 * Binds ECG history records to list rows built from item_fm_history_check, reusing each row's view
 * lookups through a ViewHoler stored as the row's tag. getView fills the name, time, duration and
 * heart rate from the record. It picks a normal or alert status from the CheckResult ordinal,
 * shows the professional suggestion text, and shows a red marker while the record is unread.
 * Tapping a row's card marks the record read, posts it under "refresh_check_record_status" when an
 * RxManager has been set, and opens ECGReportActivity with the record. Read-status changes are
 * posted only for taps made after setRxManager.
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
import com.vellemex.ecgapplication.bean.EcgDataHistory;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.http3.bean.EcgvalEntity;
import com.vellemex.ecgapplication.bean.http3.bean.SsinfoEntity;
import com.vellemex.ecgapplication.event.IKEventManager;
import com.vellemex.ecgapplication.ui.activity.history.ECGReportActivity;
import com.vellemex.ecgapplication.ui.adapter.BaseListViewAdapter;
import com.vellemex.ecgapplication.ui.rx.RxManager;
import com.vellemex.ecgapplication.utils.CheckResult;
import com.vellemex.ecgapplication.utils.ResulType;

import java.util.List;

public class NewHistotyAdapter extends BaseListViewAdapter<EcgDataHistory> {

    /**
     * Optional and null until setRxManager; while null, a tap still marks the record read locally
     * but posts nothing.
     */
    RxManager rxManager = null;

    public NewHistotyAdapter(@NonNull List<EcgDataHistory> dataList, @NonNull Context context) {
        super(dataList, context);
    }

    public RxManager getRxManager() {
        return rxManager;
    }

    public void setRxManager(RxManager rxManager) {
        this.rxManager = rxManager;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoler viewHoler;
        // Rows are inflated and their child views looked up only once; a recycled row gets its
        // holder back from the tag set below.
        if (convertView == null) {
            viewHoler = new ViewHoler();
            convertView = inflater.inflate(R.layout.item_fm_history_check, parent, false);
            viewHoler.reContainer = convertView.findViewById(R.id.reContainer);
            viewHoler.tvTestTime = convertView.findViewById(R.id.tvTestTime);
            viewHoler.tvBmp = convertView.findViewById(R.id.tvBmp);
            viewHoler.viewTopLine = convertView.findViewById(R.id.viewTopLine);
            viewHoler.tvReportName = convertView.findViewById(R.id.tvReportName);
            viewHoler.cardContainer = convertView.findViewById(R.id.cardContainer);
            viewHoler.tvDuration = convertView.findViewById(R.id.tvDuration);
            viewHoler.imageviewHealthStatus = convertView.findViewById(R.id.imageviewHealthStatus);
            viewHoler.tvState = convertView.findViewById(R.id.tvState);
            viewHoler.redFlag = convertView.findViewById(R.id.redFlag);
            viewHoler.tvReply = convertView.findViewById(R.id.tvReply);
            viewHoler.lineaImg = convertView.findViewById(R.id.lineaImg);
            viewHoler.lineaHeartLine = convertView.findViewById(R.id.lineaHeartLine);
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }
        // The item may be null; the text fields are then cleared.
        final EcgDataHistory ecgDataBean = getItem(position);

        // Name, time, duration and heart rate are filled only when the record carries a profile,
        // and cleared otherwise so a recycled row does not keep the previous record's values.
        if (ecgDataBean != null && ecgDataBean.getSsProfileBean() != null) {
            SsProfileBean ssProfileBean = ecgDataBean.getSsProfileBean();
            if (ssProfileBean!=null){
                SsinfoEntity ssinfo = ssProfileBean.getSsinfo();
                // The name is shown only when the profile has an ssinfo.
                viewHoler.tvReportName.setText(ssinfo != null ? ssinfo.getSsname() : "");
            }
            viewHoler.tvTestTime.setText(ecgDataBean.getDetecttime());
            String detectDuration = ecgDataBean.getDetectdur();
            // The duration string is passed as the argument of the seconds unit format, so "30" is
            // shown through the string_unit_time_second pattern.
            viewHoler.tvDuration.setText(context.getString(R.string.string_unit_time_second, detectDuration));
            EcgvalEntity ecgval = ecgDataBean.getEcgval();
            // The heart rate is shown only when the record has an ecgval.
            viewHoler.tvBmp.setText(ecgval != null ? context.getString(R.string.string_unit_heart_rate, ecgval.getHrmean()) : "");
        } else {
            viewHoler.tvReportName.setText("");
            viewHoler.tvTestTime.setText("");
            viewHoler.tvDuration.setText("");
            viewHoler.tvBmp.setText("");
        }

        // A new listener is set on every bind so that a recycled row opens the record now at this
        // position, not the one it first showed.
        viewHoler.cardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null item the tap does nothing, not even logging the event.
                if (ecgDataBean == null) {
                    return;
                }
                // The event is logged on every tap of a non-null record, whether it was read or
                // not.
                IKEventManager.getEvent().event("ViewTestResults");
                // The read flag changes only on the first open; the post carries the updated
                // record to subscribers of that tag, and the local flag hides the red marker the
                // next time this row binds.
                if (!ecgDataBean.isRead()) {
                    ecgDataBean.setRead(true);
                    if (rxManager != null) {
                        rxManager.post("refresh_check_record_status", ecgDataBean);
                    }
                }
                Intent intent = new Intent(context, ECGReportActivity.class);
                // The record itself goes into the intent as an extra, which this putExtra call
                // only accepts because EcgDataHistory is Parcelable or Serializable.
                intent.putExtra("ecg_data_history", ecgDataBean);
                context.startActivity(intent);
            }
        });

        // The ordinal is turned into a string so that a null result gives an empty code instead of
        // a number.
        ResulType resultType = CheckResult.checkResults(ecgDataBean);
        String code = "";
        if (resultType != null) {
            code = "" + resultType.ordinal();
        }
        // An empty code and ordinal 0 both show the green heart with the normal text; any other
        // ordinal, for example 2 giving code "2", shows the alert icon and the not-normal text in
        // orange.
        if (TextUtils.isEmpty(code)) {
            viewHoler.imageviewHealthStatus.setImageResource(R.mipmap.greenhearttimeline);
            viewHoler.tvState.setText(context.getString(R.string.string_auto_analys) + context.getString(R.string.string_nomal));
            viewHoler.tvState.setTextColor(context.getResources().getColor(R.color.bg_color_green));
        } else if (code.equals("0")) {
            viewHoler.imageviewHealthStatus.setImageResource(R.mipmap.greenhearttimeline);
            viewHoler.tvState.setText(context.getString(R.string.string_auto_analys) + context.getString(R.string.string_nomal));
            viewHoler.tvState.setTextColor(context.getResources().getColor(R.color.bg_color_green));
        } else {
            viewHoler.imageviewHealthStatus.setImageResource(R.mipmap.alert);
            viewHoler.tvState.setText(context.getString(R.string.string_auto_analys) + context.getString(R.string.string_not_nomal));
            viewHoler.tvState.setTextColor(context.getResources().getColor(R.color.orange));
        }
        // The suggestion text and the unread marker are set only for a non-null record.
        if (ecgDataBean != null) {
            String suggestReport = ecgDataBean.getSuggcont();
            StringBuffer sbSuggestReport = new StringBuffer();
            // A non-empty suggestion gives "<professional label>:<suggestion>"; otherwise the
            // buffer stays empty, so a recycled row's reply line is cleared.
            if (!TextUtils.isEmpty(suggestReport)) {
                sbSuggestReport.append(context.getString(R.string.string_professional_analys));
                sbSuggestReport.append(":");
                sbSuggestReport.append(suggestReport);
            } else {
                sbSuggestReport.setLength(0);
            }
            viewHoler.tvReply.setText(sbSuggestReport.toString());
            // The red flag is visible only while the record is unread.
            viewHoler.redFlag.setVisibility(ecgDataBean.isRead() ? View.GONE : View.VISIBLE);
        }

        return convertView;
    }


    /**
     * Caches one row's child views so findViewById runs only when the row is inflated.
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
