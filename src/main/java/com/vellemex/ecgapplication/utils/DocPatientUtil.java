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
 * Doctor-patient signing: the state read from signflag/signstep (flag "1" signed, "2" ended; step
 * "1" request waiting, "2" signed), the request to sign or end it, and the doctors of a test person
 * from the local tables.
 */
public class DocPatientUtil {

    private static final String SS_DOCTOR_LIST = "/api/v2/user/get_ss_doctor_list";
    private static final String DOCTOR_LIST = "/api/v2/user/get_doctor_list";
    private static final String INITIATE_SIGN = "/api/v2/user/initiate_doctor_patient_sign";
    private static final String TERMINATE_SIGN = "/api/v2/user/terminate_doctor_patient_sign";

    public static boolean checkSign(DoctorBean doctor) {
        if (doctor == null) return false;
        return "2".equals(doctor.getSignstep()) || ("1".equals(doctor.getSignflag()) && !"1".equals(doctor.getSignstep()));
    }

    public static boolean checkWait(DoctorBean doctor) {
        return doctor != null && "1".equals(doctor.getSignstep());
    }

    /**
     * A new request may be sent only when nothing is signed or waiting.
     */
    public static boolean checkIsCanLaunchBind(DoctorBean doctor) {
        return !checkSign(doctor) && !checkWait(doctor);
    }

    /**
     * Ends a signed relation, else asks to sign one: the local relation row takes the new state and
     * the request is queued for upload.
     */
    public static void doBangding(DoctorBean doctor) {
        if (doctor == null) return;
        boolean signed = checkSign(doctor);
        DoctorBean request = new DoctorBean();
        request.setDoctorid(doctor.getDoctorid());
        request.setSsid(doctor.getSsid());
        request.setUserid(doctor.getUserid());
        request.setSignflag(signed ? "2" : "0");
        request.setSignstep(signed ? "0" : "1");
        String url = signed ? TERMINATE_SIGN : INITIATE_SIGN;
        String json = GsonUtil.buildGsonI().toJson(request);
        DataManager dataManager = DataManager.getInstance();
        Object old = dataManager.queryOne(url, doctor.getDoctorid() + doctor.getSsid());
        if (old != null) {
            dataManager.updateOne(url, json, true, true);
        } else {
            dataManager.addOne(url, json, true, true);
        }
    }

    /**
     * The doctors signed with (or asked by) this test person, with their info from the doctor table.
     */
    public static List<DoctorBean> getDoctorBeanSBySSprofile(SsProfileBean ssProfile) {
        List<DoctorBean> doctors = new ArrayList<>();
        if (ssProfile == null || TextUtils.isEmpty(ssProfile.getSsid())) return doctors;
        List<DoctorPatient> relations = DataManager.getInstance().queryAll(SS_DOCTOR_LIST, ssProfile.getSsid());
        List<Doctor> infos = DataManager.getInstance().queryAll(DOCTOR_LIST);
        for (DoctorPatient relation : relations) {
            if (!ssProfile.getSsid().equals(relation.getSsid()) || TextUtils.isEmpty(relation.getData())) continue;
            DoctorBean bean = GsonUtil.buildGsonI().fromJson(relation.getData(), DoctorBean.class);
            if (bean == null || !(checkSign(bean) || checkWait(bean))) continue;
            if (TextUtils.isEmpty(bean.getSsid())) bean.setSsid(ssProfile.getSsid());
            if (bean.getDoctorinfo() == null) {
                for (Doctor info : infos) {
                    if (TextUtils.equals(info.getDoctorid(), bean.getDoctorid()) && !TextUtils.isEmpty(info.getData())) {
                        DoctorBean full = GsonUtil.buildGsonI().fromJson(info.getData(), DoctorBean.class);
                        if (full != null) bean.setDoctorinfo(full.getDoctorinfo());
                        break;
                    }
                }
            }
            doctors.add(bean);
        }
        return doctors;
    }

    /**
     * The first doctor signed with this test person, or null.
     */
    public static DoctorBean getDoctorBeanBySSprofile(SsProfileBean ssProfile) {
        for (DoctorBean doctor : getDoctorBeanSBySSprofile(ssProfile)) {
            if (checkSign(doctor)) return doctor;
        }
        return null;
    }
}
