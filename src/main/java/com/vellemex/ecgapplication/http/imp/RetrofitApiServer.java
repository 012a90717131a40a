/*
 * Declares the server's endpoints as a Retrofit service whose calls return RxJava 1 Observables,
 * so no request is sent until one is subscribed. Most endpoints are form-encoded POSTs whose
 * fields come from a map; update_setting and the check-record add_record take a prebuilt multipart
 * body instead. post sends form fields to a caller-chosen relative path, and downLoadFile GETs any
 * URL. Relative paths resolve against the base URL of the Retrofit instance that creates this
 * interface.
 */
package com.vellemex.ecgapplication.http.imp;

import com.vellemex.ecgapplication.bean.http.AddCheckRecordResponse;
import com.vellemex.ecgapplication.bean.http.AddHealthRecordBeanResponse;
import com.vellemex.ecgapplication.bean.http.BaseResponse;
import com.vellemex.ecgapplication.bean.http.CheckVersionResponse;
import com.vellemex.ecgapplication.bean.http.GetUserSettingResponse;
import com.vellemex.ecgapplication.bean.http.LoginResponse;
import com.vellemex.ecgapplication.bean.http.RegisterResponse;
import com.vellemex.ecgapplication.bean.http.SendCodeResponse;
import com.vellemex.ecgapplication.bean.http.UpdateViewStatusResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Each map's keys are sent unchanged as form field names, so they must match the names the server
 * reads; downLoadFile returns the raw ResponseBody, which writeResponseBodyToDisk can stream to a
 * file.
 */
public interface RetrofitApiServer
{

    /**
     * 发短信
     *
     * @param stringStringMap
     */
    @FormUrlEncoded
    @POST("platform/sms/v1/send_check_code")
    Observable<SendCodeResponse> send_check_code(@FieldMap Map<String, String> stringStringMap);


    /**
     * 注册
     *
     * @param stringStringMap
     */
    @FormUrlEncoded
    @POST("ecg/user/v1/register")
    Observable<RegisterResponse> register(@FieldMap Map<String, String> stringStringMap);

    /**
     * 重置密码
     *
     * @param stringStringMap
     */
    @FormUrlEncoded
    @POST("ecg/user/v1/reset_password")
    Observable<BaseResponse> reset_password(@FieldMap Map<String, String> stringStringMap);


    /**
     * 登陆
     *
     * @param stringStringMap
     */
    @FormUrlEncoded
    @POST("ecg/user/v1/login")
    Observable<LoginResponse> login(@FieldMap Map<String, String> stringStringMap);

    /**
     * 检查版本更新
     *
     * @param stringStringMap
     */
    @FormUrlEncoded
    @POST("ecg/user/v1/check_version")
    Observable<CheckVersionResponse> check_version(@FieldMap Map<String, String> stringStringMap);

    /**
     * 注册后用户填写扩展信息初始化数据
     *
     * @param stringStringMap
     */
    @FormUrlEncoded
    @POST("ecg/user/v1/init_user_profiles")
    Observable<BaseResponse> init_user_profiles(@FieldMap Map<String, String> stringStringMap);

    /**
     * 获取用户的设置和用户自己的扩展信息
     *
     * @param stringStringMap
     */
    @FormUrlEncoded
    @POST("ecg/user/v1/get_setting")
    Observable<GetUserSettingResponse> get_setting(@FieldMap Map<String, String> stringStringMap);

    /**
     * 更新用户设置
     *
     * @param multipartBody
     */
    @POST("ecg/user/v1/update_setting")
    Observable<BaseResponse> update_setting(@Body MultipartBody multipartBody);

    /**
     * 添加健康记录
     *
     * @param stringStringMap
     */
    @FormUrlEncoded
    @POST("ecg/health_record/v1/add_record")
    Observable<AddHealthRecordBeanResponse> add_record(@FieldMap Map<String, String> stringStringMap);

    /**
     * 更新健康记录
     *
     * @param stringStringMap
     */
    @FormUrlEncoded
    @POST("ecg/health_record/v1/update_record")
    Observable<BaseResponse> update_record(@FieldMap Map<String, String> stringStringMap);

    /**
     * 删除健康记录
     *
     * @param stringStringMap
     */
    @FormUrlEncoded
    @POST("ecg/health_record/v1/delete_record")
    Observable<BaseResponse> delete_record(@FieldMap Map<String, String> stringStringMap);

    /**
     * 更改检测记录查看状态，前端同步点击查看状态
     *
     * @param stringStringMap
     */
    @FormUrlEncoded
    @POST("ecg/check_record/v1/update_view_status")
    Observable<UpdateViewStatusResponse> update_view_status(@FieldMap Map<String, String> stringStringMap);

    @POST("ecg/check_record/v1/add_record")
    Observable<AddCheckRecordResponse> add_record(@Body MultipartBody multipartBody);

    /**
     * 动态表单请求
     *
     * @param url
     * @param stringStringMap
     */
    @FormUrlEncoded
    @POST("{url}")
    Observable<String> post(@Path("url") String url, @FieldMap Map<String, String> stringStringMap);


    /**
     * 下載文件
     *
     * @param url
     */
    @GET
    Observable<ResponseBody> downLoadFile(@Url String url);
}
