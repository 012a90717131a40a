package com.vellemex.ecgapplication.utils;

import android.text.TextUtils;

import com.vellemex.ecgapplication.bean.DoctorBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.data.greendb3.Doctor;
import com.vellemex.ecgapplication.data.greendb3.DoctorPatient;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A test person's relation with a doctor. signflag: "1" signed, "0" none, "2" ended; signstep: "1"
 * request under way, "2" signed. doBangding asks the server to start or end the service (through
 * the upload queue) and keeps the local relation row.
 */
public class DocPatientUtil {

    private static final String URL_SS_DOCTOR = "/api/v2/user/get_ss_doctor_list";
    private static final String URL_INITIATE = "/api/v2/user/initiate_doctor_patient_sign";
    private static final String URL_TERMINATE = "/api/v2/user/terminate_doctor_patient_sign";

    public static boolean checkSign(DoctorBean bean) {
        // Signed either by the flag or by the step. A null bean is never signed.
        return bean != null && ("1".equals(bean.getSignflag()) || "2".equals(bean.getSignstep()));
    }

    public static boolean checkWait(DoctorBean bean) {
        return bean != null && "1".equals(bean.getSignstep());
    }

    /**
     * A new request may start only when this relation is neither signed nor under way.
     */
    public static boolean checkIsCanLaunchBind(DoctorBean bean) {
        // A null bean passes, because it is neither signed nor waiting.
        return !checkSign(bean) && !checkWait(bean);
    }

    /**
     * Ends a signed service, else requests it.
     */
    public static void doBangding(DoctorBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getDoctorid())) return;
        // The passed bean is changed in place and its new state is what gets queued.
        boolean terminate = checkSign(bean);
        // Ending sets flag "2" and step "0". Requesting sets flag "0" and step "1", so checkWait
        // is true until the server answers.
        bean.setSignflag(terminate ? "2" : "0");
        bean.setSignstep(terminate ? "0" : "1");
        DoctorPatient doctorPatient = new DoctorPatient();
        doctorPatient.setDoctorid(bean.getDoctorid());
        doctorPatient.setSsid(bean.getSsid());
        // The row key is the plain concatenation: doctorid "12" and ssid "7" give "127".
        doctorPatient.setDoctoridssid(bean.getDoctorid() + bean.getSsid());
        doctorPatient.setData(GsonUtil.buildGsonI().toJson(bean));
        // Both urls map to the relation table: the row is kept locally and its data (the bean) is
        // queued for the server.
        DataManager.getInstance().updateOne(terminate ? URL_TERMINATE : URL_INITIATE, doctorPatient, true, true);
    }

    public static DoctorBean getDoctorBeanBySSprofile(SsProfileBean ssProfileBean) {
        List<DoctorBean> list = getDoctorBeanSBySSprofile(ssProfileBean);
        // Only the first relation found, or null when there is none.
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * The doctors signed with, or being asked by, this test person, with their profiles from the
     * doctor list.
     */
    public static List<DoctorBean> getDoctorBeanSBySSprofile(SsProfileBean ssProfileBean) {
        List<DoctorBean> result = new ArrayList<>();
        // A missing profile or ssid gives an empty list, never null.
        if (ssProfileBean == null || TextUtils.isEmpty(ssProfileBean.getSsid())) return result;
        List<DoctorPatient> relations = DataManager.getInstance().queryAll(URL_SS_DOCTOR, ssProfileBean.getSsid());
        if (relations == null) return result;
        for (DoctorPatient dp : relations) {
            // Skips rows that have no stored bean or that belong to another test person.
            if (TextUtils.isEmpty(dp.getData()) || !ssProfileBean.getSsid().equals(dp.getSsid())) continue;
            DoctorBean bean = GsonUtil.buildGsonI().fromJson(dp.getData(), DoctorBean.class);
            // Ended or never-started relations are left out.
            if (bean == null || !(checkSign(bean) || checkWait(bean))) continue;
            // Fills ids from the row when the stored JSON lacks them.
            if (TextUtils.isEmpty(bean.getDoctorid())) bean.setDoctorid(dp.getDoctorid());
            if (TextUtils.isEmpty(bean.getSsid())) bean.setSsid(ssProfileBean.getSsid());
            // The doctor's profile is copied from the cached doctor list only when the bean has
            // none.
            if (bean.getDoctorinfo() == null) {
                Doctor doctor = DataManager.getInstance().queryOne("/api/v2/user/get_doctor_list", bean.getDoctorid());
                if (doctor != null && !TextUtils.isEmpty(doctor.getData())) {
                    DoctorBean info = GsonUtil.buildGsonI().fromJson(doctor.getData(), DoctorBean.class);
                    if (info != null) bean.setDoctorinfo(info.getDoctorinfo());
                }
            }
            result.add(bean);
        }
        return result;
    }
}
