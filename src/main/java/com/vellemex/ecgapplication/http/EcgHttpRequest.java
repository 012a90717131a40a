/*
 * Declares the ECG service calls. Every request body is a prebuilt JSON string, and every outcome
 * returns through a RequestHandle from the http.imp3 package, which is a different type from the
 * one AppHttpRequest uses. Most method names match a path constant of the same name in
 * IkEcgHttpConfig.PostUrl, so an implementation can pair each call with its endpoint. The
 * interface adds no validation, so callers must build well-formed JSON themselves.
 */
package com.vellemex.ecgapplication.http;

import com.vellemex.ecgapplication.http.imp3.RequestHandle;

public interface EcgHttpRequest {

    /**
     * Readings follow a pattern: an add_ss_*_data writer with a paired get_ss_*_data_list reader
     * for each kind.
     */
    void add_ecg_data(String json, RequestHandle handle);

    void add_ss_bg_data(String json, RequestHandle handle);

    void add_ss_chol_data(String json, RequestHandle handle);

    void add_ss_dises_data(String json, RequestHandle handle);

    void add_ss_habit_data(String json, RequestHandle handle);

    void add_ss_hdl_data(String json, RequestHandle handle);

    void add_ss_height_data(String json, RequestHandle handle);

    void add_ss_nibp_data(String json, RequestHandle handle);

    void add_ss_profile(String json, RequestHandle handle);

    void add_ss_spo2h_data(String json, RequestHandle handle);

    void add_ss_sport_data(String json, RequestHandle handle);

    void add_ss_weight_data(String json, RequestHandle handle);

    void add_user_feedback(String json, RequestHandle handle);

    void delete_ss_profile(String json, RequestHandle handle);

    void get_dise_dict(String json, RequestHandle handle);

    void get_ecg_data_checked_list(String json, RequestHandle handle);

    void get_ecg_data_detail(String json, RequestHandle handle);

    void get_ecg_data_list(String json, RequestHandle handle);

    void get_explain_dict(String json, RequestHandle handle);

    void get_habit_dict(String json, RequestHandle handle);

    void get_msg_list(String json, RequestHandle handle);

    void get_ss_bg_data_list(String json, RequestHandle handle);

    void get_ss_chol_data_list(String json, RequestHandle handle);

    void get_ss_dises_data_list(String json, RequestHandle handle);

    void get_ss_ecg_summary(String json, RequestHandle handle);

    void get_ss_ecg_trend(String json, RequestHandle handle);

    void get_ss_habit_data_list(String json, RequestHandle handle);

    void get_ss_hdl_data_list(String json, RequestHandle handle);

    void get_ss_height_data_list(String json, RequestHandle handle);

    void get_ss_nibp_data_lis(String json, RequestHandle handle);

    void get_ss_profile_list(String json, RequestHandle handle);

    void get_ss_spo2h_data_list(String json, RequestHandle handle);

    void get_ss_sport_data_list(String json, RequestHandle handle);

    void get_ss_weight_data_list(String json, RequestHandle handle);

    void get_symp_dict(String json, RequestHandle handle);

    void get_user_info(String json, RequestHandle handle);

    /**
     * The account calls take JSON as well, so the caller serializes credentials into the string
     * before the call.
     */
    void login(String json, RequestHandle handle);

    void logout(String json, RequestHandle handle);

    void register(String json, RequestHandle handle);

    void reset_pwd(String json, RequestHandle handle);

    void update_ecg_data_checked_viewstate(String json, RequestHandle handle);

    void update_msg_viewstate(String json, RequestHandle handle);

    void update_ss_profile(String json, RequestHandle handle);

    void update_user_info(String json, RequestHandle handle);

    /**
     * Only post names its target. The url is a separate argument from the JSON body, so a value
     * from IkEcgHttpConfig.getPostUrl can be passed straight in.
     */
    void post(String url, String json, RequestHandle handle);

}
