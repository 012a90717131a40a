/*
 * Builds request addresses for the ECG service from one process-wide base string, and holds a
 * catalogue of endpoint paths and file-type codes. getPostUrl formats the current base with a
 * path. Builder lets startup code replace that base, and every later getPostUrl call sees the
 * replacement because the base is a static field. PostUrl holds the paths as interface constants,
 * and FileType holds upload type codes as strings. No call order is enforced: without a build, the
 * base stays at the value copied from baseUrl_config when the class loaded.
 */
package com.vellemex.ecgapplication.http.http3;

import android.text.TextUtils;

public class IkEcgHttpConfig {

    /**
     * Public and mutable, but read only once, when the class initializes baseUrl. Assigning it
     * later does not change what getPostUrl uses, so go through Builder instead.
     */
    public static String baseUrl_config = "https://www.cardio-service.example:8443";
    /**
     * Shared by all callers, and Builder.build is its only writer after class loading.
     */
    private static String baseUrl = baseUrl_config;

    public static String getPostUrl(String postUrl) {

        // TextUtils.isEmpty covers both null and "", so callers must treat an empty result as no
        // address.
        if (TextUtils.isEmpty(postUrl)) {
            return "";
        }

        return String.format(baseUrl, postUrl);
    }

    /**
     * Builder gathers a base, and build copies it into the static field, which changes the base
     * for every caller at once.
     */
    public static class Builder {

        /**
         * Starts empty, so build() without setBaseUrl sets the shared base to "", after which
         * getPostUrl returns "" for every path.
         */
        private String baseUrl = "";

        /**
         * Returns this so calls chain, as in new Builder().setBaseUrl(url).build(). A null is
         * accepted here and only fails later, in getPostUrl.
         */
        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public void build() {
            // Overwrites rather than merges, so the last build wins.
            IkEcgHttpConfig.baseUrl = this.baseUrl;
        }
    }

    /**
     * Interface fields are implicitly public static final, so these are constants usable as
     * PostUrl.login. PostUrl.baseUrl is its own constant and is not the private field that
     * getPostUrl reads.
     */
    public static interface PostUrl {
        String baseUrl = "https://www.cardio-service.example:8443";

        String login = "/api/v2/user/login";
        String logout = "/api/v2/user/logout";
        String oauth_login = "/api/v2/user/oauth_login";
        String oauth_bind_acc = "/api/v2/user/oauth_bind_acc";
        String reset_pwd = "/api/v2/user/reset_pwd";
        String register = "/api/v2/user/register";
        String check_code = "/api/v2/sys/check_code";
        String get_system_timetamp = "/api/v2/sys/get_sys_timestamp";
        String update_user_info = "/api/v2/user/update_user_info";
        String upload_file = "/api/v2/sys/upload_file";
        String bind_device = "/api/v2/user/bind_device";
        String unbind_device = "/api/v2/user/unbind_device";
        /**
         * These three have neither the leading slash nor the /api/v2 prefix that the other paths
         * share.
         */
        String queryUpload = "queryUpload";
        String queryDownload = "queryDownload";
        String queryAllDownload = "queryAllDownload";
        String get_user_info = "/api/v2/user/get_user_info";

        String get_ecg_data_list = "/api/v2/user/get_ecg_data_list";
        String get_ecg_data_detail = "/api/v2/user/get_ecg_data_detail";
        String delete_ecg_data = "/api/v2/user/delete_ecg_data";
        String update_ecg_data = "/api/v2/user/update_ecg_data";
        String get_ecg_data_checked_list = "/api/v2/user/get_ecg_data_checked_list";
        String update_ecg_data_checked_viewstate = "/api/v2/user/update_ecg_data_checked_viewstate";
        String add_ecg_data = "/api/v2/user/add_ecg_data";
        String get_msg_list = "/api/v2/user/get_msg_list";
        String update_msg_viewstate = "/api/v2/user/update_msg_viewstate";
        String get_diagnosis_msg_list = "/api/v2/user/get_diagnosis_msg_list";
        String update_diagnosis_msg_viewstate = "/api/v2/user/update_diagnosis_msg_viewstate";
        String get_download_file_url = "/api/v2/sys/get_download_file_url";
        String get_dise_dict = "/api/v2/user/get_dise_dict";
        String get_symp_dict = "/api/v2/user/get_symp_dict";
        String get_habit_dict = "/api/v2/user/get_habit_dict";
        String get_explain_dict = "/api/v2/user/get_explain_dict";
        String get_ss_profile_list = "/api/v2/user/get_ss_profile_list";
        String add_ss_profile = "/api/v2/user/add_ss_profile";
        String update_ss_profile = "/api/v2/user/update_ss_profile";
        String delete_ss_profile = "/api/v2/user/delete_ss_profile";
        String add_ss_bg_data = "/api/v2/user/add_ss_bg_data";
        String get_ss_bg_data_list = "/api/v2/user/get_ss_bg_data_list";
        String add_ss_hdl_data = "/api/v2/user/add_ss_hdl_data";
        String get_ss_hdl_data_list = "/api/v2/user/get_ss_hdl_data_list";
        String add_ss_height_data = "/api/v2/user/add_ss_height_data";
        String get_ss_height_data_list = "/api/v2/user/get_ss_height_data_list";
        String add_ss_weight_data = "/api/v2/user/add_ss_weight_data";
        String get_ss_weight_data_list = "/api/v2/user/get_ss_weight_data_list";
        String add_ss_sport_data = "/api/v2/user/add_ss_sport_data";
        String get_ss_sport_data_list = "/api/v2/user/get_ss_sport_data_list";
        String add_ss_chol_data = "/api/v2/user/add_ss_chol_data";
        String get_ss_chol_data_list = "/api/v2/user/get_ss_chol_data_list";
        String add_ss_spo2h_data = "/api/v2/user/add_ss_spo2h_data";
        String get_ss_spo2h_data_list = "/api/v2/user/get_ss_spo2h_data_list";
        String add_ss_nibp_data = "/api/v2/user/add_ss_nibp_data";
        String get_ss_nibp_data_list = "/api/v2/user/get_ss_nibp_data_list";
        String add_ss_tg_data = "/api/v2/user/add_ss_tg_data";
        String get_ss_tg_data_list = "/api/v2/user/get_ss_tg_data_list";
        String add_ss_ua_data = "/api/v2/user/add_ss_ua_data";
        String get_ss_ua_data_list = "/api/v2/user/get_ss_ua_data_list";
        String add_ss_dises_data = "/api/v2/user/add_ss_dises_data";
        String get_ss_dises_data_list = "/api/v2/user/get_ss_dises_data_list";
        String add_ss_habit_data = "/api/v2/user/add_ss_habit_data";
        String get_ss_habit_data_list = "/api/v2/user/get_ss_habit_data_list";
        String get_ss_ecg_summary = "/api/v2/user/get_ss_ecg_summary";
        String get_ss_alert_data = "/api/v2/user/get_ss_alert_data";
        String get_ss_ecg_trend = "/api/v2/user/get_ss_ecg_trend";
        String get_ss_histogram_hr_data = "/api/v2/user/get_ss_histogram_hr_data";
        String get_ss_histogram_pressure_data = "/api/v2/user/get_ss_histogram_pressure_data";
        String get_diagnosis_dialog_list = "/api/v2/user/get_diagnosis_dialog_list";
        String update_diagnosis_dialog_viewstate = "/api/v2/user/update_diagnosis_dialog_viewstate";
        String reply_diagnosis_msg = "/api/v2/user/reply_diagnosis_msg";
        String get_doctor_list = "/api/v2/user/get_doctor_list";
        String get_ss_doctor_list = "/api/v2/user/get_ss_doctor_list";
        String get_doctor_info = "/api/v2/user/get_doctor_info";
        String add_user_feedback = "/api/v2/user/add_user_feedback";
        String check_app_version = "/api/v2/sys/check_app_version";
        String get_bound_device_list = "/api/v2/user/get_bound_device_list";
        /**
         * The constant name differs from its path, which ends in update_bind_device_info, so
         * search by path when matching it to the server.
         */
        String update_device_info = "/api/v2/user/update_bind_device_info";
        String add_ecg_pbfile_info = "/api/v2/add_ecg_pbfile_info";
        String check_aipb_version = "/api/v2/sys/check_aipb_version";
        String check_devfw_version = "/api/v2/sys/check_devfw_version";
        /**
         * The constant name differs from its path, which ends in add_ss_hp_recogn_result.
         */
        String add_ecg_data_statistics = "/api/v2/user/add_ss_hp_recogn_result";
        String get_ecg_symp_cfg = "/api/v2/user/get_ecg_symp_cfg";
        String ge_dise_cfg = "/api/v2/user/get_dise_cfg";
        String initiate_doctor_patient_sign = "/api/v2/user/initiate_doctor_patient_sign";
        String terminate_doctor_patient_sign = "/api/v2/user/terminate_doctor_patient_sign";
        /**
         * A complete URL with its own port rather than a path, so it is an address on its own.
         */
        String ecg_disease = "https://cardio-service.example:6501/get_ecg_disease_classification";
    }

    /**
     * Codes are Strings, so compare them with equals rather than ==. The 1xxxx values are general
     * file kinds, and 20000 is the ECG data kind.
     */
    public static interface FileType {
        // 10000 未知
        String UNKOWN = "10000";
        // 10001 头像
        String HEAD_ICON = "10001";
        // 10002 声音
        String SOUND = "10002";
        // 10003 视频
        String VIDEO = "10003";
        // 10004 图片
        String PICTURE = "10004";
        // 10005 日志
        String LOG = "10005";
        // 20000 ecg信息
        String ECG_DATA = "20000";
    }
}
