/*
 * Fills a patient's basic-info panel. The constructor looks up the name, age, weight and phone
 * TextViews inside the given layout once, and updateData later writes the current profile into
 * them. The profile can be swapped with setSsProfileBean, after which updateData must run again
 * for the text to change. Weight comes from a locally stored weight record for the profile's ssid
 * when that record has a payload, and otherwise from the profile itself.
 */
package com.vellemex.ecgapplication.ui.fragment.patient;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.SsWeightDataBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.http3.bean.SsinfoEntity;
import com.vellemex.ecgapplication.data.greendb3.SSWeightData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.GsonUtil;

/**
 * 基础信息
 */
public class BasicSetting {

    /**
     * Container that supplies the context for toasts and string resources, and in which the four
     * TextViews below are found.
     */
    private LinearLayout baseView;

    private TextView patient_name;
    private TextView patient_age;
    private TextView patient_weight;
    private TextView patient_phone;
    /**
     * Profile shown by updateData; when it is null, updateData only shows a hint toast.
     */
    private SsProfileBean ssProfileBean;

    public BasicSetting(LinearLayout baseView, SsProfileBean ssProfileBean) {
        this.baseView = baseView;
        this.ssProfileBean = ssProfileBean;

        patient_name = (TextView)this.baseView.findViewById(R.id.patient_name);
        patient_age = (TextView)this.baseView.findViewById(R.id.patient_age);
        patient_weight = (TextView)this.baseView.findViewById(R.id.patient_weight);
        patient_phone = (TextView)this.baseView.findViewById(R.id.patient_phone);
    }

    public void setSsProfileBean(SsProfileBean ssProfileBean) {
        this.ssProfileBean = ssProfileBean;
    }

    /**
     * 更新数据
     */
    public void updateData() {

        // A missing profile and a missing ssinfo end the same way: a short hint toast and no
        // change to the TextViews, so they keep whatever they showed last.
        if (ssProfileBean == null) {
            Toast.makeText(this.baseView.getContext(), R.string.string_no_patient_info_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        Context context = this.baseView.getContext();
        SsinfoEntity ssProfileBeanSsinfo = ssProfileBean.getSsinfo();
        if(ssProfileBeanSsinfo == null){
            Toast.makeText(this.baseView.getContext(), R.string.string_no_patient_info_hint, Toast.LENGTH_SHORT).show();
            return;
        }

        patient_name.setText(ssProfileBeanSsinfo.getSsname());
        patient_phone.setText(ssProfileBeanSsinfo.getPhone());

        String birth = ssProfileBeanSsinfo.getBirth();//出生年月日
        // The age is the value DateUtil derives from the birth string with the localized age
        // suffix appended; for example, 35 followed by that suffix.
        patient_age.setText(DateUtil.getAgeByBirthday(birth) + context.getResources().getString(R.string.string_birth_age));

        String ssId = ssProfileBean.getSsid();
        //query
        SSWeightData queryOneWeightData = (SSWeightData) DataManager.getInstance().queryOne("/api/v2/user/get_ss_weight_data_list", ssId);
        String weight = "";
        // The stored record wins only when its JSON payload is non-empty; a missing record or an
        // empty payload falls back to the weight in ssinfo.
        if (queryOneWeightData == null || TextUtils.isEmpty(queryOneWeightData.getData())) {
            weight = ssProfileBeanSsinfo.getWeight();
        } else {
            SsWeightDataBean ssWeightDataBean = GsonUtil.buildGsonI().fromJson(queryOneWeightData.getData(), SsWeightDataBean.class);
            weight = ssWeightDataBean.getWeight();
        }

        // An empty weight from either source clears the field instead of showing the unit suffix
        // on its own.
        patient_weight.setText(TextUtils.isEmpty(weight) ? "" : (weight + context.getResources().getString(R.string.string_weight_kg_zh)));
    }
}
