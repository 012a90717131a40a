/*
 * Declares the app's calls for check records, health records, doctor and user profiles, settings,
 * accounts and version checks. Each call takes plain String fields and a RequestHandle from the
 * http.imp package. Every method returns void, so an implementation can hand back a result or
 * error only through that handle, and callers must read outcomes there. Readings such as heart
 * rates, temperatures, heights and weights travel as Strings, so the caller formats them and the
 * implementation parses them. Add and update calls for the same record kind share their field
 * lists.
 */
package com.vellemex.ecgapplication.http;

import com.vellemex.ecgapplication.http.imp.RequestHandle;

public interface AppHttpRequest {

    //保存检查记录
    void addCheckRecord(String max_metabolic_time,
                        String min_metabolic_time,
                        String ave_metabolic_time,
                        String max_metabolic,
                        String remark, RequestHandle handle);

    //保存健康记录
    void addHealthRecord(String date,
                         String temperature,
                         String morning_heartrate, String night_heartrate,
                         String morning_heartrate_after_exercise,
                         String night_heartrate_after_exercise, String urine,
                         String urine_sugar,
                         String remark, RequestHandle handle);

    void checkVersion(String type, String versionName, RequestHandle handle);

    /**
     * The handle comes first because a Java varargs parameter must be last. A call may pass one
     * id, several or none, and the implementation receives them as a String array.
     */
    void deleteCheckRecord(RequestHandle handle,String... check_id);

    void deletehealthRecord(String health_record_id, RequestHandle handle);

    /**
     * Unlike the other calls, this takes a full url rather than record fields, and whatever the
     * download yields comes back through the handle.
     */
    void downLoadFile(String url, RequestHandle handle);

    void getDoctorProfiles(RequestHandle handle);

    void getHealthRecord(RequestHandle handle);

    void getHealthRecordList(RequestHandle handle);

    void getLateLy(String after, RequestHandle handle);

    void getOnlineDoctorAndPrice(RequestHandle handle);

    void getSetting(RequestHandle handle);

    /**
     * Takes the same seven fields in the same order as updateDoctorProfiles, so keep the two lists
     * aligned when a field is added.
     */
    void initDoctorProfiles(String display_name,
                            String gender,
                            String avatar,
                            String company,
                            String department,
                            String tel,
                            String speciality,
                            RequestHandle handle);

    void initUserProfiles(String name,
                          String chinese_name,
                          String avatar,
                          String gender,
                          String birthday,
                          String height,
                          String weight,
                          String emergency_contact_name,
                          String emergency_contact_number,
                          RequestHandle handle);

    /**
     * Besides tel and token, login carries gender, birthday, height and weight, which
     * initUserProfiles also takes, plus country and city.
     */
    void login(String tel,
               String token,
               String country,
               String city,
               String gender,
               String birthday,
               String height,
               String weight,
               RequestHandle handle);

    /**
     * Both password and confirm_password are passed through, and the interface itself does not
     * compare them.
     */
    void register(String username,
                  String phone_number,
                  String email,
                  String password,
                  String confirm_password,
                  RequestHandle handle);

    void resetPassword(String account,
                       String pwd,
                       String verify_code,
                       RequestHandle handle);

    void sendCheckCode(String account, String type, RequestHandle handle);

    /**
     * Only the three metabolic times are parameters here, so max_metabolic and remark, which
     * addCheckRecord takes, cannot be changed through this call.
     */
    void updateCheckRecord(String check_record_id,
                           String max_metabolic_time,
                           String min_metabolic_time,
                           String ave_metabolic_time,
                           RequestHandle handle);

    void updateDoctorProfiles(String display_name,
                              String gender,
                              String avatar,
                              String company,
                              String department,
                              String tel,
                              String speciality,
                              RequestHandle handle);

    /**
     * Takes the same fields in the same order as addHealthRecord, with health_record_id added in
     * front to pick the record.
     */
    void updateHealthRecord(String health_record_id,
                            String date,
                            String temperature,
                            String morning_heartrate, String night_heartrate,
                            String morning_heartrate_after_exercise,
                            String night_heartrate_after_exercise, String urine,
                            String urine_sugar,
                            String remark, RequestHandle handle);

    /**
     * The type, name and value triple makes this one generic setting write, so no per-setting
     * method is needed.
     */
    void updateSetting(String type, String name, String value, RequestHandle handle);

    void updateViewStatus(String lastday_viewstate, String lastly_viewstate, RequestHandle handle);
}
