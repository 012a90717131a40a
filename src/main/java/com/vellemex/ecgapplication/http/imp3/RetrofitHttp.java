/*
 * Implements the EcgHttpRequest endpoints on top of a Retrofit-style API service, with one shared
 * instance that getInstance creates on first use. Each endpoint method takes a parameter string
 * and a RequestHandle. It turns the string into a String-to-String map through
 * RequestHelper.addParams, asks RetrofitApiServer for an rx Observable typed with that endpoint's
 * response class, and passes the handle, the observable and the endpoint path to
 * RequestHelper.handlerRequest. No endpoint method returns a value, so results reach callers only
 * through what handlerRequest does with the RequestHandle. The service and helper are fields
 * shared by every call, and both are set once in the constructor.
 */
package com.vellemex.ecgapplication.http.imp3;

import com.vellemex.ecgapplication.bean.http3.responese.AddEcgDataResponse;
import com.vellemex.ecgapplication.bean.http3.responese.AddSsBgDataResponse;
import com.vellemex.ecgapplication.bean.http3.responese.AddSsCholDataResponse;
import com.vellemex.ecgapplication.bean.http3.responese.AddSsDisesDataResponse;
import com.vellemex.ecgapplication.bean.http3.responese.AddSsHabitdataResponse;
import com.vellemex.ecgapplication.bean.http3.responese.AddSsNibpDataResponse;
import com.vellemex.ecgapplication.bean.http3.responese.AddSsProfileResponse;
import com.vellemex.ecgapplication.bean.http3.responese.AddSsSpo2hDataResponse;
import com.vellemex.ecgapplication.bean.http3.responese.AddSsSportDataResponse;
import com.vellemex.ecgapplication.bean.http3.responese.AddSsWeightDataResponse;
import com.vellemex.ecgapplication.bean.http3.responese.GetDiseDictResponse;
import com.vellemex.ecgapplication.bean.http3.responese.GetEcgDataCheckedListResponse;
import com.vellemex.ecgapplication.bean.http3.responese.GetEcgDataDetailResponse;
import com.vellemex.ecgapplication.bean.http3.responese.GetEcgDataListResponse;
import com.vellemex.ecgapplication.bean.http3.responese.GetExplainDictResponse;
import com.vellemex.ecgapplication.bean.http3.responese.GetHabitDictResponse;
import com.vellemex.ecgapplication.bean.http3.responese.GetMsgListResponse;
import com.vellemex.ecgapplication.bean.http3.responese.GetSportDataListResponse;
import com.vellemex.ecgapplication.bean.http3.responese.GetSsBgDataListResponse;
import com.vellemex.ecgapplication.bean.http3.responese.GetSsDisesDataListResponse;
import com.vellemex.ecgapplication.bean.http3.responese.GetSsHabitDataListResponse;
import com.vellemex.ecgapplication.bean.http3.responese.GetSsNibpDataListResponse;
import com.vellemex.ecgapplication.bean.http3.responese.GetSsProfileListResponse;
import com.vellemex.ecgapplication.bean.http3.responese.GetSsSpo2hDataListResponse;
import com.vellemex.ecgapplication.bean.http3.responese.GetSsWeightDataListResponse;
import com.vellemex.ecgapplication.bean.http3.responese.GetSscholDataListResponse;
import com.vellemex.ecgapplication.bean.http3.responese.GetSympDictResponse;
import com.vellemex.ecgapplication.bean.http3.responese.GetUserInfoResponse;
import com.vellemex.ecgapplication.bean.http3.responese.HttpBaseResponse;
import com.vellemex.ecgapplication.bean.http3.responese.LoginResponse;
import com.vellemex.ecgapplication.http.EcgHttpRequest;

import java.util.Map;

import rx.Observable;

/**
 * Every endpoint below follows the same three steps, so adding one needs a matching service
 * method, a response type and a path string literal. The class keeps no per-request state.
 */
public class RetrofitHttp implements EcgHttpRequest {
    /**
     * Holds the single instance. It stays null until the first getInstance call and is never reset
     * afterwards.
     */
    private static RetrofitHttp retrofitHttp;
    /**
     * Obtained once from RetrofitManager.getDefault in the constructor and reused by every
     * endpoint method to build its observable.
     */
    private RetrofitApiServer retrofitApiServer;
    private RequestHelper requestHelper; //请求操作帮助类，用于辅助请求

    /**
     * Private, so instances come only from getInstance. The service is assigned before init runs,
     * so both fields are set before any endpoint method can be called on the returned object.
     */
    private RetrofitHttp(){
        retrofitApiServer = RetrofitManager.getDefault();
        init();
    }

    /**
     * Returns the shared instance, creating it on first use. The outer null check lets later calls
     * skip the lock, and the lock on the class object serialises the first creation.
     */
    public static RetrofitHttp getInstance(){
        if(retrofitHttp==null){
            synchronized (RetrofitHttp.class){
                // Checked again inside the lock because a second thread may have passed the outer
                // check while the first was building the instance. Without this check two
                // instances could be created, and the field would end up holding the later one.
                if(retrofitHttp==null){
                    retrofitHttp = new RetrofitHttp();
                }
            }
        }
        // Every call after the first returns this same object, so all callers share the same
        // requestHelper and retrofitApiServer.
        return retrofitHttp;
    }

    /**
     * Called only from the constructor, where requestHelper is still null, so it always creates
     * the helper there. The guard means a repeated call would keep the existing helper rather than
     * replace it.
     */
    private void init(){
        if(requestHelper==null){
            requestHelper = new RequestHelper();
        }
    }

    @Override
    public void post(String url, String params, RequestHandle requestHandle) {

    }



    /**
     * Register sends the parsed parameter map to the service and expects only the shared
     * HttpBaseResponse type, with no endpoint-specific payload class.
     */
    @Override
    public void register(String params, RequestHandle requestHandle) {
        // addParams is the single point where the raw params string becomes request fields, so the
        // expected string format is defined by RequestHelper and not by this method.
        Map<String,String> map = requestHelper.addParams(params);
        Observable<HttpBaseResponse> observable = retrofitApiServer.register(map);
        // The path literal is typed by hand rather than taken from the service method. Renaming or
        // moving an endpoint therefore means changing both the RetrofitApiServer method and this
        // string to keep them matched.
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/register");
    }

    @Override
    public void reset_pwd(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<HttpBaseResponse> observable = retrofitApiServer.reset_pwd(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/reset_pwd");
    }

    @Override
    public void logout(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<HttpBaseResponse> observable = retrofitApiServer.logout(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/logout");
    }

    /**
     * Login is the one account endpoint typed with LoginResponse. Register, reset_pwd, logout and
     * update_user_info all use HttpBaseResponse.
     */
    @Override
    public void login(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<LoginResponse> observable = retrofitApiServer.login(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/login");
    }

    @Override
    public void update_user_info(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<HttpBaseResponse> observable = retrofitApiServer.update_user_info(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/update_user_info");
    }

    /**
     * Reads use their own response classes, here GetUserInfoResponse, while update_user_info above
     * only gets HttpBaseResponse back.
     */
    @Override
    public void get_user_info(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<GetUserInfoResponse> observable = retrofitApiServer.get_user_info(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/get_user_info");
    }

    @Override
    public void get_msg_list(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<GetMsgListResponse> observable = retrofitApiServer.get_msg_list(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/get_msg_list");
    }

    /**
     * Updating the message view state returns only the base response; get_msg_list above is the
     * call that carries a typed result.
     */
    @Override
    public void update_msg_viewstate(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<HttpBaseResponse> observable = retrofitApiServer.update_msg_viewstate(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/update_msg_viewstate");
    }

    @Override
    public void add_user_feedback(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<HttpBaseResponse> observable = retrofitApiServer.add_user_feedback(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/add_user_feedback");
    }

    /**
     * Adding a profile returns AddSsProfileResponse, while update_ss_profile and delete_ss_profile
     * below both use HttpBaseResponse. get_ss_profile_list has its own list type.
     */
    @Override
    public void add_ss_profile(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<AddSsProfileResponse> observable = retrofitApiServer.add_ss_profile(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/add_ss_profile");
    }

    @Override
    public void update_ss_profile(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<HttpBaseResponse> observable = retrofitApiServer.update_ss_profile(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/update_ss_profile");
    }

    @Override
    public void delete_ss_profile(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<HttpBaseResponse> observable = retrofitApiServer.delete_ss_profile(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/delete_ss_profile");
    }

    @Override
    public void get_ss_profile_list(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<GetSsProfileListResponse> observable = retrofitApiServer.get_ss_profile_list(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/get_ss_profile_list");
    }

    /**
     * The ss habit data calls form an add and list pair, each with its own response class. The
     * same add-then-list pairing repeats below for dises, chol, hdl, sport, weight, height, nibp,
     * spo2h and bg data.
     */
    @Override
    public void add_ss_habit_data(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<AddSsHabitdataResponse> observable = retrofitApiServer.add_ss_habit_data(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/add_ss_habit_data");
    }

    @Override
    public void get_ss_habit_data_list(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<GetSsHabitDataListResponse> observable = retrofitApiServer.get_ss_habit_data_list(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/get_ss_habit_data_list");
    }

    /**
     * ECG data has the widest set of calls. Besides add and list, it has detail, a checked list
     * with a view-state update, and trend and summary.
     */
    @Override
    public void add_ecg_data(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<AddEcgDataResponse> observable = retrofitApiServer.add_ecg_data(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/add_ecg_data");
    }

    @Override
    public void get_ecg_data_list(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<GetEcgDataListResponse> observable = retrofitApiServer.get_ecg_data_list(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/get_ecg_data_list");
    }

    /**
     * Detail is fetched with the same map-based call as the list, so whatever identifies the entry
     * comes only from the params string.
     */
    @Override
    public void get_ecg_data_detail(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<GetEcgDataDetailResponse> observable = retrofitApiServer.get_ecg_data_detail(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/get_ecg_data_detail");
    }

    @Override
    public void get_ecg_data_checked_list(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<GetEcgDataCheckedListResponse> observable = retrofitApiServer.get_ecg_data_checked_list(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/get_ecg_data_checked_list");
    }

    /**
     * Returns only HttpBaseResponse, unlike the typed checked-list read above.
     */
    @Override
    public void update_ecg_data_checked_viewstate(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<HttpBaseResponse> observable = retrofitApiServer.update_ecg_data_checked_viewstate(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/update_ecg_data_checked_viewstate");
    }

    @Override
    public void get_ss_ecg_trend(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        // Declared as a raw Observable with no type argument, so the compiler does not check the
        // response type here. Whatever the service method emits is passed to handlerRequest
        // unchecked.
        Observable observable = retrofitApiServer.get_ss_ecg_trend(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/get_ss_ecg_trend");
    }

    @Override
    public void get_ss_ecg_summary(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        // Same raw Observable as the trend call, so handlerRequest receives it without a response
        // type.
        Observable observable = retrofitApiServer.get_ss_ecg_summary(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/get_ss_ecg_summary");
    }

    @Override
    public void add_ss_dises_data(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<AddSsDisesDataResponse> observable = retrofitApiServer.add_ss_dises_data(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/add_ss_dises_data");
    }

    @Override
    public void get_ss_dises_data_list(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<GetSsDisesDataListResponse> observable = retrofitApiServer.get_ss_dises_data_list(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/get_ss_dises_data_list");
    }

    @Override
    public void add_ss_chol_data(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<AddSsCholDataResponse> observable = retrofitApiServer.add_ss_chol_data(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/add_ss_chol_data");
    }

    @Override
    public void get_ss_chol_data_list(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<GetSscholDataListResponse> observable = retrofitApiServer.get_ss_chol_data_list(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/get_ss_chol_data_list");
    }

    @Override
    public void add_ss_hdl_data(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        // HDL shares the cholesterol response type.
        Observable<AddSsCholDataResponse> observable = retrofitApiServer.add_ss_hdl_data(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/add_ss_hdl_data");
    }

    /**
     * The HDL list call also reuses GetSscholDataListResponse, so a change to that class affects
     * the chol and hdl lists together.
     */
    @Override
    public void get_ss_hdl_data_list(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<GetSscholDataListResponse> observable = retrofitApiServer.get_ss_hdl_data_list(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/get_ss_hdl_data_list");
    }

    @Override
    public void add_ss_sport_data(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<AddSsSportDataResponse> observable = retrofitApiServer.add_ss_sport_data(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/add_ss_sport_data");
    }

    @Override
    public void get_ss_sport_data_list(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<GetSportDataListResponse> observable = retrofitApiServer.get_ss_sport_data_list(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/get_ss_sport_data_list");
    }

    @Override
    public void add_ss_weight_data(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<AddSsWeightDataResponse> observable = retrofitApiServer.add_ss_weight_data(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/add_ss_weight_data");
    }

    @Override
    public void get_ss_weight_data_list(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<GetSsWeightDataListResponse> observable = retrofitApiServer.get_ss_weight_data_list(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/get_ss_weight_data_list");
    }

    /**
     * Height reuses the weight response classes for both its add and list calls, so changes to
     * AddSsWeightDataResponse or GetSsWeightDataListResponse reach height data too.
     */
    @Override
    public void add_ss_height_data(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<AddSsWeightDataResponse> observable = retrofitApiServer.add_ss_height_data(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/add_ss_height_data");
    }

    @Override
    public void get_ss_height_data_list(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<GetSsWeightDataListResponse> observable = retrofitApiServer.get_ss_height_data_list(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/get_ss_height_data_list");
    }

    @Override
    public void add_ss_nibp_data(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<AddSsNibpDataResponse> observable = retrofitApiServer.add_ss_nibp_data(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/add_ss_nibp_data");
    }

    /**
     * The method name ends in lis, while the service method and path it uses end in list. Callers
     * reach it by the method name as it stands.
     */
    @Override
    public void get_ss_nibp_data_lis(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<GetSsNibpDataListResponse> observable = retrofitApiServer.get_ss_nibp_data_list(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/get_ss_nibp_data_list");
    }

    @Override
    public void add_ss_spo2h_data(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<AddSsSpo2hDataResponse> observable = retrofitApiServer.add_ss_spo2h_data(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/add_ss_spo2h_data");
    }

    @Override
    public void get_ss_spo2h_data_list(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<GetSsSpo2hDataListResponse> observable = retrofitApiServer.get_ss_spo2h_data_list(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/get_ss_spo2h_data_list");
    }

    @Override
    public void add_ss_bg_data(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<AddSsBgDataResponse> observable = retrofitApiServer.add_ss_bg_data(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/add_ss_bg_data");
    }

    @Override
    public void get_ss_bg_data_list(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<GetSsBgDataListResponse> observable = retrofitApiServer.get_ss_bg_data_list(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/get_ss_bg_data_list");
    }

    /**
     * The four dictionary reads from here to the end each have their own response class and send
     * the same parsed parameter map as the data calls.
     */
    @Override
    public void get_habit_dict(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<GetHabitDictResponse> observable = retrofitApiServer.get_habit_dict(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/get_habit_dict");
    }

    @Override
    public void get_symp_dict(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<GetSympDictResponse> observable = retrofitApiServer.get_symp_dict(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/get_symp_dict");
    }

    @Override
    public void get_dise_dict(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<GetDiseDictResponse> observable = retrofitApiServer.get_dise_dict(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/get_dise_dict");
    }

    /**
     * Last endpoint. Because the class implements EcgHttpRequest, each endpoint added to that
     * interface needs its own method here.
     */
    @Override
    public void get_explain_dict(String params, RequestHandle requestHandle) {
        Map<String,String> map = requestHelper.addParams(params);
        Observable<GetExplainDictResponse> observable = retrofitApiServer.get_explain_dict(map);
        requestHelper.handlerRequest(requestHandle,observable,"/api/v2/user/get_explain_dict");
    }
}
