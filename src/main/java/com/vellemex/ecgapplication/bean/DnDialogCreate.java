/*
 * Looks up a locally cached doctor record for a doctor id and ssid and reports whether none was
 * found. Construct it, call invoke(), then read is() and getDoctorBean(); before invoke() runs,
 * is() returns false and the bean is null.
 */
package com.vellemex.ecgapplication.bean;

import android.text.TextUtils;

import com.vellemex.ecgapplication.data.greendb3.DoctorPatient;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.utils.GsonUtil;

/**
 * 根据本地缓存的医生信息判断结果
 */
public class DnDialogCreate {
    private String doctorid;
    private String ssid;
    private boolean myResult;
    private DoctorBean doctorBean;

    public DnDialogCreate(String doctorid, String ssid) {
        this.doctorid = doctorid;
        this.ssid = ssid;
    }

    /**
     * True when invoke() found no usable record; false when a record was parsed, or before
     * invoke() runs.
     */
    public boolean is() {
        return myResult;
    }

    public DoctorBean getDoctorBean() {
        return doctorBean;
    }

    /**
     * 本地无该医生记录时结果为true
     */
    public DnDialogCreate invoke() {
        if (TextUtils.isEmpty(doctorid) && TextUtils.isEmpty(ssid)) {
            myResult = true;
            return this;
        }

        // The key is a plain concatenation, e.g. doctorid "12" and ssid "34" give "1234"; a null
        // part turns into the text "null".
        String dbKey1 = doctorid + ssid;
        DoctorPatient dp = (DoctorPatient) DataManager.getInstance().queryOne("/api/v2/user/get_ss_doctor_list", dbKey1);
        // A missing row and an empty data string both count as not found, so the result is true
        // and doctorBean stays null.
        if (null == dp || TextUtils.isEmpty(dp.getData())) {
            myResult = true;
            return this;
        }
        doctorBean = GsonUtil.buildGsonI().fromJson(dp.getData(), DoctorBean.class);
        myResult = false;
        return this;
    }
}
