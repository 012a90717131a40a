/*
 * Maps request paths of the server API, plus three plain keys for sync queries, to a DaoType value
 * returned by getDaotype. A static initializer fills a HashMap once when the class loads;
 * afterwards it is only read. Several paths for the same record kind, such as add, list, update
 * and delete, share one DaoType.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.vellemex.ecgapplication.data.imp.greendao.DaoType;

import java.util.HashMap;
import java.util.Map;

public class UrlDaoTypeManger {

    /**
     * Written only during class initialization and read afterwards through getDaotype.
     */
    private static Map<String, DaoType> daoTypeMap;

    static {
        // Keys are exact strings; a later put with the same key would replace the earlier entry,
        // so each key should appear once.
        daoTypeMap = new HashMap<>();
        // 1. user module
        daoTypeMap.put("/api/v2/user/get_doctor_list", DaoType.Doctor);
        // The list and view-state update endpoints for the same record share one DaoType, so both
        // resolve alike.
        daoTypeMap.put("/api/v2/user/get_diagnosis_dialog_list", DaoType.DnDialog);
        daoTypeMap.put("/api/v2/user/update_diagnosis_dialog_viewstate", DaoType.DnDialog);
        // Listing, initiating and terminating a sign all map to DoctorPatient.
        daoTypeMap.put("/api/v2/user/get_ss_doctor_list", DaoType.DoctorPatient);
        daoTypeMap.put("/api/v2/user/initiate_doctor_patient_sign", DaoType.DoctorPatient);
        daoTypeMap.put("/api/v2/user/terminate_doctor_patient_sign", DaoType.DoctorPatient);
        daoTypeMap.put("/api/v2/user/get_diagnosis_msg_list", DaoType.DnMsg);
        daoTypeMap.put("/api/v2/user/reply_diagnosis_msg", DaoType.DnMsg);
        daoTypeMap.put("/api/v2/user/update_diagnosis_msg_viewstate", DaoType.DnMsg);
        // The two histogram endpoints map to separate types, HISTOGRAM_HR and HISTOGRAM_PRESSURE.
        daoTypeMap.put("/api/v2/user/get_ss_histogram_hr_data", DaoType.HISTOGRAM_HR);
        daoTypeMap.put("/api/v2/user/get_ss_histogram_pressure_data", DaoType.HISTOGRAM_PRESSURE);
        daoTypeMap.put("/api/v2/user/get_ss_alert_data", DaoType.ALERT_DATA);
        daoTypeMap.put("/api/v2/user/get_user_info", DaoType.UserInfo);
        daoTypeMap.put("/api/v2/user/update_user_info", DaoType.UserInfo);
        daoTypeMap.put("/api/v2/user/get_msg_list", DaoType.MsgList);
        // Add, update, delete and list of profiles all map to EcgSsProfile.
        daoTypeMap.put("/api/v2/user/add_ss_profile", DaoType.EcgSsProfile);
        daoTypeMap.put("/api/v2/user/update_ss_profile", DaoType.EcgSsProfile);
        daoTypeMap.put("/api/v2/user/delete_ss_profile", DaoType.EcgSsProfile);
        daoTypeMap.put("/api/v2/user/get_ss_profile_list", DaoType.EcgSsProfile);
        daoTypeMap.put("/api/v2/user/add_ss_habit_data", DaoType.SSHabitData);
        daoTypeMap.put("/api/v2/user/get_ss_habit_data_list", DaoType.SSHabitData);
        daoTypeMap.put("/api/v2/user/add_ecg_data", DaoType.EcgData);
        daoTypeMap.put("/api/v2/user/get_ecg_data_list", DaoType.EcgData);
        daoTypeMap.put("/api/v2/user/update_ecg_data", DaoType.EcgData);
        daoTypeMap.put("/api/v2/user/delete_ecg_data", DaoType.EcgData);
        // The checked view-state update gets its own EcgDataChecked type rather than EcgData.
        daoTypeMap.put("/api/v2/user/update_ecg_data_checked_viewstate", DaoType.EcgDataChecked);
        // From here each add and list pair shares one type per record kind.
        daoTypeMap.put("/api/v2/user/add_ss_dises_data", DaoType.SSDiesData);
        daoTypeMap.put("/api/v2/user/get_ss_dises_data_list", DaoType.SSDiesData);
        daoTypeMap.put("/api/v2/user/add_ss_chol_data", DaoType.SSCholesterinData);
        daoTypeMap.put("/api/v2/user/get_ss_chol_data_list", DaoType.SSCholesterinData);
        daoTypeMap.put("/api/v2/user/add_ss_sport_data", DaoType.SSSportData);
        daoTypeMap.put("/api/v2/user/get_ss_sport_data_list", DaoType.SSSportData);
        daoTypeMap.put("/api/v2/user/add_ss_weight_data", DaoType.SSWeightData);
        daoTypeMap.put("/api/v2/user/get_ss_weight_data_list", DaoType.SSWeightData);
        daoTypeMap.put("/api/v2/user/add_ss_nibp_data", DaoType.SSNibpData);
        daoTypeMap.put("/api/v2/user/get_ss_nibp_data_list", DaoType.SSNibpData);
        daoTypeMap.put("/api/v2/user/add_ss_spo2h_data", DaoType.SSSpo2hData);
        daoTypeMap.put("/api/v2/user/get_ss_spo2h_data_list", DaoType.SSSpo2hData);
        daoTypeMap.put("/api/v2/user/add_ss_bg_data", DaoType.SSBgData);
        daoTypeMap.put("/api/v2/user/get_ss_bg_data_list", DaoType.SSBgData);
        // Dictionary endpoints have only a get path.
        daoTypeMap.put("/api/v2/user/get_dise_dict", DaoType.DiseDict);
        daoTypeMap.put("/api/v2/user/get_symp_dict", DaoType.EcgSympDict);
        daoTypeMap.put("/api/v2/user/get_habit_dict", DaoType.UserHabitDict);
        // These three keys are plain names rather than paths, so callers must pass exactly these
        // strings.
        daoTypeMap.put("queryDownload", DaoType.DownloadSync);
        daoTypeMap.put("queryAllDownload", DaoType.AllDownloadSync);
        daoTypeMap.put("queryUpload", DaoType.UploadSync);
        daoTypeMap.put("/api/v2/user/get_explain_dict", DaoType.ExplainDict);
        // Binding, listing, unbinding and updating devices all map to BleDevice.
        daoTypeMap.put("/api/v2/user/bind_device", DaoType.BleDevice);
        daoTypeMap.put("/api/v2/user/get_bound_device_list", DaoType.BleDevice);
        daoTypeMap.put("/api/v2/user/unbind_device", DaoType.BleDevice);
        daoTypeMap.put("/api/v2/user/update_bind_device_info", DaoType.BleDevice);
        daoTypeMap.put("/api/v2/user/add_ss_hp_recogn_result",DaoType.EcgDataStatistics);
        // This path lacks the /user segment, so a lookup must use it exactly as written.
        daoTypeMap.put("/api/v2/add_ecg_pbfile_info",DaoType.EcgPBFileInfo);

        // More add and list pairs following the same pattern.
        daoTypeMap.put("/api/v2/user/add_ss_tg_data",DaoType.SSTgData);
        daoTypeMap.put("/api/v2/user/get_ss_tg_data_list",DaoType.SSTgData);
        daoTypeMap.put("/api/v2/user/add_ss_ua_data",DaoType.SSUaData);
        daoTypeMap.put("/api/v2/user/get_ss_ua_data_list",DaoType.SSUaData);
        daoTypeMap.put("/api/v2/user/add_ss_hdl_data",DaoType.SSHdlData);
        daoTypeMap.put("/api/v2/user/get_ss_hdl_data_list",DaoType.SSHdlData);
        daoTypeMap.put("/api/v2/user/add_ss_height_data",DaoType.SSHeightData);
        daoTypeMap.put("/api/v2/user/get_ss_height_data_list",DaoType.SSHeightData);


    }

    /**
     * Returns null for any unregistered key, including null; e.g. "/api/v2/user/get_user_info"
     * gives UserInfo, but the same path with a query string appended gives null.
     */
    public static DaoType getDaotype(String url) {
        return daoTypeMap.get(url);
    }

}
