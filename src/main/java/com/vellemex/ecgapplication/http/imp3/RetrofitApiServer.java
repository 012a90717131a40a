/*
 * Declares the HTTP endpoints of a user, ECG and health-record backend as a Retrofit service. Each
 * method becomes one request whose form fields come from the caller's map, and the reply is parsed
 * into the named response bean and delivered through an RxJava 1 Observable. Nearly all calls POST
 * a form to a fixed path, while the last three take a full URL from the caller for a raw string
 * post, a multipart upload and a file download. No state is kept here: Retrofit.create builds the
 * implementation, and that Retrofit instance needs an RxJava 1 call adapter and converters for the
 * bean types and for String. Each Observable is cold, so nothing is sent until it is subscribed,
 * each subscription sends the request again, and a non-2xx reply reaches the subscriber through
 * onError as an HttpException rather than as a parsed bean.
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

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface RetrofitApiServer {

    /**
     * 用户注册，不需要登录验证
     *
     * @param map 分别为username password uuid
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/register")
    Observable<HttpBaseResponse> register(@FieldMap Map<String, String> map);

    /**
     * 用户登录，不需要登录验证
     *
     * @param map 分别为username password uuid
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/login")
    Observable<LoginResponse> login(@FieldMap Map<String, String> map);

    /**
     * 用户重置密码
     *
     * @param map 分别为username password
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/reset_pwd")
    Observable<HttpBaseResponse> reset_pwd(@FieldMap Map<String, String> map);

    /**
     * 用户收集数据的样本,userId identification
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/add_ecg_data")
    Observable<AddEcgDataResponse> add_ecg_data(@FieldMap Map<String, String> map);

    /**
     * 用户添加反馈意见，用户登录验证 手机类型、app版本，app语言，email邮箱必填， 分别为：mobile_type,app_version,app_lang,phone,email,suggestion, audio 为可选，暂时不支持，为后续接口做准备
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/add_user_feedback")
    Observable<HttpBaseResponse> add_user_feedback(@FieldMap Map<String, String> map);

    /**
     * 删除体征
     *
     * @param map id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/delete_ss_profile")
    Observable<HttpBaseResponse> delete_ss_profile(@FieldMap Map<String, String> map);

    /**
     * 修改体征
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/update_ss_profile")
    Observable<HttpBaseResponse> update_ss_profile(@FieldMap Map<String, String> map);

    /**
     * 修改用户信息,用户登录验证 可修改的字段：字段见user表 不能修改的字段：id,password phone
     *
     * @param map key  value
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/update_user_info")
    Observable<HttpBaseResponse> update_user_info(@FieldMap Map<String, String> map);

    /**
     * 添加血氧
     *
     * @param map id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/add_ss_spo2h_data")
    Observable<AddSsSpo2hDataResponse> add_ss_spo2h_data(@FieldMap Map<String, String> map);

    /**
     * 添加睡眠体征
     *
     * @param map id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/add_ss_profile")
    Observable<AddSsProfileResponse> add_ss_profile(@FieldMap Map<String, String> map);

    /**
     * 添加运动数据需要：
     * sport_type(日常活动或主动运动 0：日常活动   1：主动运动  2：睡眠)
     * sport_name(活动名称 1：普通模式  2：运动模式  3：睡眠模式)
     * step  时间（天） 如20000步  只需要今天的总步数
     * dist  距离（米）
     * kal   热量（需要自己转换大卡 10大卡 为 10KCAL）
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/add_ss_sport_data")
    Observable<AddSsSportDataResponse> add_ss_sport_data(@FieldMap Map<String, String> map);

    /**
     * 记住是体重KG，不是身高
     *
     * @param map id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/add_ss_weight_data")
    Observable<AddSsWeightDataResponse> add_ss_weight_data(@FieldMap Map<String, String> map);

    /**
     * 记录血压
     *
     * @param map id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/add_ss_nibp_data")
    Observable<AddSsNibpDataResponse> add_ss_nibp_data(@FieldMap Map<String, String> map);

    /**
     * Sends the caller's map as form fields and parses the reply into its own AddSsBgDataResponse.
     * The method adds no field names of its own, so every key the server expects must already be
     * in the map the caller builds.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/add_ss_bg_data")
    Observable<AddSsBgDataResponse> add_ss_bg_data(@FieldMap Map<String, String> map);

    /**
     * This response type is also used by add_ss_hdl_data, so any change to AddSsCholDataResponse
     * alters how both replies are parsed.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/add_ss_chol_data")
    Observable<AddSsCholDataResponse> add_ss_chol_data(@FieldMap Map<String, String> map);

    /**
     * HDL shares the cholesterol response types, as height shares weight's.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/add_ss_hdl_data")
    Observable<AddSsCholDataResponse> add_ss_hdl_data(@FieldMap Map<String, String> map);

    /**
     * 身高
     * @param map (judge:判断是身高还是体重（4：体重）   value(数值：单位cm))
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/add_ss_height_data")
    Observable<AddSsWeightDataResponse> add_ss_height_data(@FieldMap Map<String, String> map);

    /**
     * 添加既往病状
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/add_ss_dises_data")
    Observable<AddSsDisesDataResponse> add_ss_dises_data(@FieldMap Map<String, String> map);

    /**
     * 添加生活习惯
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/add_ss_habit_data")
    Observable<AddSsHabitdataResponse> add_ss_habit_data(@FieldMap Map<String, String> map);


    /**
     * 心电API
     */
    @FormUrlEncoded
    @POST("/api/v2/user/get_ss_ecg_summary")
    Observable<ResponseBody> get_ss_ecg_summary(@FieldMap Map<String, String> map);

    /**
     * 心电API
     */
    @FormUrlEncoded
    @POST("/api/v2/user/get_ss_ecg_trend")
    Observable<ResponseBody> get_ss_ecg_trend(@FieldMap Map<String, String> map);
    /**
     * 用户心电图检测分类统计 用户登陆验证 返回：{"code":0,"result":[{"ecg_data_1":0,"ecg_data_2":2,"ecg_data_3":1,"ecg_data_4":6,"ecg_data_5":2,"ecg_data_6":0,"ecg_data_7":4,"ecg_data_9":3,"ecg_data_8":2}],"errorMessage":"message"}
     *
     * @param map user_id identification
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/get_ecg_data_checked_list")
    Observable<GetEcgDataCheckedListResponse> get_ecg_data_checked_list(@FieldMap Map<String, String> map);

    /**
     * 获取某点心电数据 用户登入验证
     *
     * @param map 参数中需要有数据id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/get_ecg_data_detail")
    Observable<GetEcgDataDetailResponse> get_ecg_data_detail(@FieldMap Map<String, String> map);

    /**
     * Unlike get_ecg_data_checked_list, which parses into GetEcgDataCheckedListResponse, this call
     * parses into GetEcgDataListResponse, so the two ECG list replies can change shape
     * independently of each other.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/get_ecg_data_list")
    Observable<GetEcgDataListResponse> get_ecg_data_list(@FieldMap Map<String, String> map);

    /**
     * 获取用户历史消息 用户登录
     *
     * @param map user_id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/get_msg_list")
    Observable<GetMsgListResponse> get_msg_list(@FieldMap Map<String, String> map);
    /**
     * 查询当前用户的所有信息
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/get_user_info")
    Observable<GetUserInfoResponse> get_user_info(@FieldMap Map<String, String> map);

    /**
     * 用户登出
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/logout")
    Observable<HttpBaseResponse> logout(@FieldMap Map<String, String> map);

    /**
     * 修改消息状态  用户登录验证
     *
     * @param map id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/update_msg_viewstate")
    Observable<HttpBaseResponse> update_msg_viewstate(@FieldMap Map<String, String> map);

    /**
     * 修改某点心电数据 用户登入验证, 改变查看状态和用户意见，与医生诊断可以不用看
     *
     * @param map 参数中需要有数据id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/update_ecg_data_checked_viewstate")
    Observable<HttpBaseResponse> update_ecg_data_checked_viewstate(@FieldMap Map<String, String> map);

    //------------------------------------------------字典查询接口-----------------------------------------------------

    /**
     * 获取体征的含义
     * app_lang 中文：cn  葡文 pt 英文 en 西班牙文 sp
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/get_explain_dict")
    Observable<GetExplainDictResponse> get_explain_dict(@FieldMap Map<String, String> map);

    /**
     * 获取基本症状
     * app_lang 中文：cn  葡文 pt 英文 en 西班牙文 sp
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/get_symp_dict")
    Observable<GetSympDictResponse> get_symp_dict(@FieldMap Map<String, String> map);

    /**
     * This is a dictionary lookup like get_symp_dict, and its reply is parsed into
     * GetDiseDictResponse. The method adds no language or filter field itself, so any such field
     * must be supplied in the map.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/get_dise_dict")
    Observable<GetDiseDictResponse> get_dise_dict(@FieldMap Map<String, String> map);

    /**
     * Works the same way as get_dise_dict but parses into GetHabitDictResponse. Every request
     * field, including any language choice, comes only from the caller's map.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/get_habit_dict")
    Observable<GetHabitDictResponse> get_habit_dict(@FieldMap Map<String, String> map);

    //--------------------------------------------查询状态信息--------------------------------------------

    /**
     * 获取用户的身体信息，未绑定设备时需要查询，开机需要查询
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/get_ss_profile_list")
    Observable<GetSsProfileListResponse> get_ss_profile_list(@FieldMap Map<String, String> map);

    /**
     * 获取血氧信息，可以不需要
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/get_ss_spo2h_data_list")
    Observable<GetSsSpo2hDataListResponse> get_ss_spo2h_data_list(@FieldMap Map<String, String> map);

    /**
     * 获取运动信息，未绑定设备时需要查询，开机需要查询
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/get_ss_sport_data_list")
    Observable<GetSportDataListResponse> get_ss_sport_data_list(@FieldMap Map<String, String> map);

    /**
     * 获取身高信息
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/get_ss_height_data_list")
    Observable<GetSsWeightDataListResponse> get_ss_height_data_list(@FieldMap Map<String, String> map);

    /**
     * Shares GetSsWeightDataListResponse with get_ss_height_data_list, so one bean must fit both
     * replies; only the path tells the two requests apart.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/get_ss_weight_data_list")
    Observable<GetSsWeightDataListResponse> get_ss_weight_data_list(@FieldMap Map<String, String> map);

    /**
     * 未绑定不需要查询，绑定需要查询
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/get_ss_nibp_data_list")
    Observable<GetSsNibpDataListResponse> get_ss_nibp_data_list(@FieldMap Map<String, String> map);

    /**
     * Parsed into GetSsBgDataListResponse, which is separate from the AddSsBgDataResponse that
     * add_ss_bg_data returns, so the list reply and the add reply are modelled independently.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/get_ss_bg_data_list")
    Observable<GetSsBgDataListResponse> get_ss_bg_data_list(@FieldMap Map<String, String> map);

    /**
     * Both this call and get_ss_hdl_data_list parse into GetSscholDataListResponse, just as the
     * matching add calls share AddSsCholDataResponse. A field added for one reply therefore
     * appears on the other as well.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/get_ss_chol_data_list")
    Observable<GetSscholDataListResponse> get_ss_chol_data_list(@FieldMap Map<String, String> map);

    /**
     * Differs from get_ss_chol_data_list only in its path. The method signature and response bean
     * are the same, so the server reply is the only thing that separates the two lists.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/get_ss_hdl_data_list")
    Observable<GetSscholDataListResponse> get_ss_hdl_data_list(@FieldMap Map<String, String> map);

    /**
     * 获取当前用户的既往病史
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/get_ss_dises_data_list")
    Observable<GetSsDisesDataListResponse> get_ss_dises_data_list(@FieldMap Map<String, String> map);

    /**
     * 获取当前用户的习惯
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/user/get_ss_habit_data_list")
    Observable<GetSsHabitDataListResponse> get_ss_habit_data_list(@FieldMap Map<String, String> map);


    /**
     * post直接上传String
     *
     * @param url
     * @param map
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<String> post(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 上传文件类型
     *
     * @return
     */
    @POST
    Observable<String> upload(@Url String url, @HeaderMap Map<String, String> map, @Body MultipartBody body);


    /**
     * 下载文件
     *
     * @return
     */
    @GET
    Observable<ResponseBody> downLoadFile(@Url String fileUrl);
}
