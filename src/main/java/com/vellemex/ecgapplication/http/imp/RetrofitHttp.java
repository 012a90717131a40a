/*
 * Implements AppHttpRequest over the RetrofitApiServer from RetrofitManager.getDefault. A request
 * method asks RequestHelper's RetrofitMapBuild for its fields, usually signs them with
 * addCommonParams, turns them into a Retrofit Observable and passes it with a tag name to the
 * RxCallBackAdapter in the RequestHandle. This class never subscribes; with Retrofit's RxJava
 * adapter the request is made only when something subscribes to the Observable. sendCheckCode,
 * register, resetPassword, login and checkVersion skip addCommonParams, so their forms carry no
 * userId, ts or sign.
 */
package com.vellemex.ecgapplication.http.imp;

import android.text.TextUtils;

import com.vellemex.ecgapplication.bean.http.AddCheckRecordResponse;
import com.vellemex.ecgapplication.bean.http.AddHealthRecordBeanResponse;
import com.vellemex.ecgapplication.bean.http.BaseResponse;
import com.vellemex.ecgapplication.bean.http.CheckVersionResponse;
import com.vellemex.ecgapplication.bean.http.GetUserSettingResponse;
import com.vellemex.ecgapplication.bean.http.LoginResponse;
import com.vellemex.ecgapplication.bean.http.RegisterResponse;
import com.vellemex.ecgapplication.bean.http.SendCodeResponse;
import com.vellemex.ecgapplication.bean.http.UpdateViewStatusResponse;
import com.vellemex.ecgapplication.http.AppHttpRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import rx.Observable;

/**
 * One lazily created instance; the API service and RequestHelper are set at construction and
 * shared by every call, so one RetrofitMapBuild serves all requests.
 */
public class RetrofitHttp implements AppHttpRequest
{
    /**
     * Fetched once in the constructor, so a later change to RetrofitManager's default is not
     * picked up here.
     */
    private RetrofitApiServer retrofitApiServer;

    private RequestHelper requestHelper;

    private static RetrofitHttp retrofitHttp;

    /**
     * Private so getInstance is the only way to get an instance.
     */
    private RetrofitHttp()
    {
        retrofitApiServer = RetrofitManager.getDefault();
        init();
    }

    /**
     * The second check inside the lock keeps threads racing on first use from building two
     * instances and two services.
     */
    public static RetrofitHttp getInstance()
    {
        if (retrofitHttp == null)
        {
            synchronized (RetrofitHttp.class)
            {
                if (retrofitHttp == null)
                {
                    retrofitHttp = new RetrofitHttp();
                }
            }
        }
        return retrofitHttp;
    }

    /**
     * Only the constructor calls this, so the null check always finds no helper yet.
     */
    private void init()
    {
        if (requestHelper == null)
        {
            requestHelper = new RequestHelper();
        }
    }

    /**
     * Unsigned GET of the given url; the Observable yields the raw ResponseBody under the tag
     * down_load_file, for the caller to stream, e.g. with RerofitHelper.writeResponseBodyToDisk.
     */
    @Override
    public void downLoadFile(String url, RequestHandle handle)
    {
        Observable<ResponseBody> observable = retrofitApiServer.downLoadFile(url);
        requestHelper.handlerRequest(handle, observable, "down_load_file");
    }

    /**
     * Unsigned: the map skips addCommonParams, so no userId, ts or sign is added. With a null
     * handle the Observable is discarded and nothing is sent.
     */
    @Override
    public void sendCheckCode(String phoneNum, String codeType, RequestHandle handle)
    {
        Map<String, String> stringStringMap = requestHelper.getRetrofitMapBuild().sendCheckCode(phoneNum, codeType);
        Observable<SendCodeResponse> observable = retrofitApiServer.send_check_code(stringStringMap);
        requestHelper.handlerRequest(handle, observable, "send_check_code");
    }

    /**
     * Also unsigned; the adapter receives the Observable under the tag register.
     */
    @Override
    public void register(String userName, String passWord, String code, String phoneNum, String inviteCode, RequestHandle
            handle)
    {
        Map<String, String> stringStringMap = requestHelper.getRetrofitMapBuild().register(userName, passWord, code,
                phoneNum, inviteCode);
        Observable<RegisterResponse> observable = retrofitApiServer.register(stringStringMap);
        requestHelper.handlerRequest(handle, observable, "register");
    }

    /**
     * Unsigned; the tag is reset_psw rather than the endpoint name, so callback code must match
     * that exact string.
     */
    @Override
    public void resetPassword(String pNum, String checkCode, String newPwd, RequestHandle handle)
    {
        Map<String, String> stringStringMap = requestHelper.getRetrofitMapBuild().resetPassword(pNum, checkCode,
                newPwd);
        Observable<BaseResponse> observable = retrofitApiServer.reset_password(stringStringMap);
        requestHelper.handlerRequest(handle, observable, "reset_psw");
    }

    /**
     * Sends credentials together with app package, app version, device model and OS version,
     * without common params or signature.
     */
    @Override
    public void login(String pNum, String pwd, String checkCode, String type, String appPackageName, String
            appVersion, String model, String systemVersion, RequestHandle handle)
    {
        Map<String, String> stringStringMap = requestHelper.getRetrofitMapBuild().login(pNum, pwd, checkCode, type,
                appPackageName, appVersion, model, systemVersion);

        Observable<LoginResponse> observable = retrofitApiServer.login(stringStringMap);
        requestHelper.handlerRequest(handle, observable, "login");
    }

    /**
     * Unsigned; tag check_version.
     */
    @Override
    public void checkVersion(String appVersion, String platform, RequestHandle handle)
    {
        Map<String, String> stringStringMap = requestHelper.getRetrofitMapBuild().checkVersion(appVersion,
                platform);
        Observable<CheckVersionResponse> observable = retrofitApiServer.check_version(stringStringMap);
        requestHelper.handlerRequest(handle, observable, "check_version");
    }

    /**
     * The first signed call: addCommonParams runs after every profile field is in the map, so the
     * signature covers them plus userId and ts. A field added after it would be sent unsigned.
     */
    @Override
    public void initUserProfiles(String userId, String contactNumber, String userNickName, String gender, String
            heightCm, String weightKg, String age, String userRealName, String contactsAddress, RequestHandle handle)
    {
        Map<String, String> stringStringMap = requestHelper.getRetrofitMapBuild().initUserProfiles(userId,
                contactNumber, userNickName, gender, heightCm, weightKg, age, userRealName, contactsAddress);
        requestHelper.addCommonParams(stringStringMap);
        Observable<BaseResponse> observable = retrofitApiServer.init_user_profiles(stringStringMap);
        requestHelper.handlerRequest(handle, observable, "init_user_profiles");
    }

    /**
     * The tag get_user_setting differs from the endpoint name get_setting; callbacks match on the
     * tag.
     */
    @Override
    public void getSetting(RequestHandle handle)
    {
        Map<String, String> stringStringMap = requestHelper.getRetrofitMapBuild().getSetting();
        requestHelper.addCommonParams(stringStringMap);
        Observable<GetUserSettingResponse> observable = retrofitApiServer.get_setting(stringStringMap);
        requestHelper.handlerRequest(handle, observable, "get_user_setting");
    }

    /**
     * Signs only the text fields, then wraps them with an optional avatar file in a multipart
     * body, so the file never enters the signature.
     */
    @Override
    public void updateSetting(String avatar, String deviceName, String deviceState, RequestHandle handle)
    {
        Map<String, String> textMap = requestHelper.getRetrofitMapBuild().updateSetting(deviceName, deviceState);
        requestHelper.addCommonParams(textMap);
        Map<String, File> fileMap = new HashMap<>();
        // TextUtils.isEmpty treats null and "" alike, so either one leaves out the avatar part.
        if (!TextUtils.isEmpty(avatar))
        {
            fileMap.put("avatar", new File(avatar));
        }
        // Text fields come first in the body, then the avatar under the field name avatar.
        MultipartBody multipartBody = RerofitHelper.addTextOrFilePart(textMap, fileMap);
        Observable<BaseResponse> observable = retrofitApiServer.update_setting(multipartBody);
        requestHelper.handlerRequest(handle, observable, "update_setting");

    }

    @Override
    public void initDoctorProfiles(String doctorCode, String contactsNumber, String doctorRealName, String gender,
                                   String imageHeadId, String hospitalFullName, String officeName, RequestHandle
                                           handle)
    {
        Map<String, String> stringStringMap = requestHelper.getRetrofitMapBuild().initDoctorProfiles(doctorCode,
                contactsNumber, doctorRealName, gender, imageHeadId, hospitalFullName, officeName);
        requestHelper.addCommonParams(stringStringMap);
    }

    @Override
    public void getHealthRecord(RequestHandle handle)
    {

    }

    @Override
    public void getDoctorProfiles(RequestHandle handle)
    {
        Map<String, String> stringStringMap = requestHelper.getRetrofitMapBuild().getDoctorProfiles();
        requestHelper.addCommonParams(stringStringMap);
    }

    @Override
    public void updateDoctorProfiles(String doctorCode, String contactsNumber, String doctorRealName, String sex,
                                     String hospitalFullName, String officeName, String imageHeadId, RequestHandle
                                             handle)
    {
        Map<String, String> stringStringMap = requestHelper.getRetrofitMapBuild().updateDoctorProfiles(doctorCode,
                contactsNumber, doctorRealName, sex, hospitalFullName, officeName, imageHeadId);
        requestHelper.addCommonParams(stringStringMap);

    }

    /**
     * Nine measurements are mapped, signed and posted as a form; the Map argument selects the
     * health-record add_record overload.
     */
    @Override
    public void addHealthRecord(String bloodPressure, String waistline, String heartRate, String bloodSugar, String
            weight, String bloodOxygen, String bodyTemperature, String bodyFat, String shot, RequestHandle handle)
    {
        Map<String, String> stringStringMap = requestHelper.getRetrofitMapBuild().addHealthRecord(bloodPressure,
                waistline, heartRate, bloodSugar, weight, bloodOxygen, bodyTemperature, bodyFat, shot);
        requestHelper.addCommonParams(stringStringMap);
        Observable<AddHealthRecordBeanResponse> observable = retrofitApiServer.add_record(stringStringMap);
        requestHelper.handlerRequest(handle, observable, "add_health_record");
    }

    /**
     * Like add, but the record is named by healthRecordId and recordTime; tag
     * update_health_record.
     */
    @Override
    public void updateHealthRecord(String healthRecordId, String recordTime, String bloodPressure, String waistline,
                                   String heartRate, String bloodSugar, String weight, String bloodOxygen, String
                                           bodyTemperature, String bodyFat, RequestHandle handle)
    {
        Map<String, String> stringStringMap = requestHelper.getRetrofitMapBuild().updateHealthRecord(healthRecordId,
                recordTime, bloodPressure, waistline, heartRate, bloodSugar, weight, bloodOxygen, bodyTemperature,
                bodyFat);
        requestHelper.addCommonParams(stringStringMap);
        Observable<BaseResponse> observable = retrofitApiServer.update_record(stringStringMap);
        requestHelper.handlerRequest(handle, observable, "update_health_record");
    }

    /**
     * Signs a map built from the record id; tag delete_health_record.
     */
    @Override
    public void deletehealthRecord(String healthRecordId, RequestHandle handle)
    {
        Map<String, String> stringStringMap = requestHelper.getRetrofitMapBuild().deletehealthRecord(healthRecordId);
        requestHelper.addCommonParams(stringStringMap);
        Observable<BaseResponse> observable = retrofitApiServer.delete_record(stringStringMap);
        requestHelper.handlerRequest(handle, observable, "delete_health_record");
    }

    @Override
    public void getHealthRecordList(RequestHandle handle)
    {

    }

    @Override
    public void getLateLy(String checkNumber, RequestHandle handle)
    {
        Map<String, String> stringStringMap = requestHelper.getRetrofitMapBuild().getLateLy(checkNumber);
        requestHelper.addCommonParams(stringStringMap);
    }

    /**
     * Text fields (text, ItemType, sign) and up to two files are built separately, and only the
     * text map is signed. Empty or null paths become null Files, which
     * RetrofitMapBuild.addCheckRecordFilePart receives as they are. The multipart body then goes
     * to the check-record add_record overload.
     */
    @Override
    public void addCheckRecord(String text, String path, String outsideStringjson, String ItemType, String
                               sign, RequestHandle
                                       handle)
    {
        Map<String, String> textMap = requestHelper.getRetrofitMapBuild().addCheckRecordTextPart(text, ItemType, sign);

        // The value is used as a file path here.
        File outside = null;
        if (!TextUtils.isEmpty(outsideStringjson))
        {
            outside = new File(outsideStringjson);
        }
        File path0 = null;
        if (!TextUtils.isEmpty(path))
        {
            path0 = new File(path);
        }
        Map<String, File> fileMap = requestHelper.getRetrofitMapBuild().addCheckRecordFilePart(path0, outside);
        // Adds userId, ts and sign to textMap before the body is assembled; calling it after
        // addTextOrFilePart would leave them out of the request.
        requestHelper.addCommonParams(textMap);
        MultipartBody multipartBody = RerofitHelper.addTextOrFilePart(textMap, fileMap);
        Observable<AddCheckRecordResponse> observable = retrofitApiServer.add_record(multipartBody);
        requestHelper.handlerRequest(handle, observable, "add_check_record");

    }

    @Override
    public void updateCheckRecord(String checkId, String checkView, String sign, String method, RequestHandle handle)
    {
        Map<String, String> stringStringMap = requestHelper.getRetrofitMapBuild().updateCheckRecord(checkId,
                checkView, sign, method);
        requestHelper.addCommonParams(stringStringMap);

    }

    @Override
    public void deleteCheckRecord(RequestHandle handle, String... checkId)
    {
        Map<String, String> stringStringMap = requestHelper.getRetrofitMapBuild().deleteCheckRecord(checkId);
        requestHelper.addCommonParams(stringStringMap);

    }

    /**
     * Signed form post of the record and doctor ids; tag update_view_status.
     */
    @Override
    public void updateViewStatus(String checkRecordId, String doctorUserId, RequestHandle handle)
    {
        Map<String, String> stringStringMap = requestHelper.getRetrofitMapBuild().updateViewStatus(checkRecordId,
                doctorUserId);
        requestHelper.addCommonParams(stringStringMap);
        Observable<UpdateViewStatusResponse> observable = retrofitApiServer.update_view_status(stringStringMap);
        requestHelper.handlerRequest(handle, observable, "update_view_status");
    }

    @Override
    public void getOnlineDoctorAndPrice(RequestHandle handle)
    {
        Map<String, String> stringStringMap = requestHelper.getRetrofitMapBuild().getOnlineDoctorAndPrice();
        requestHelper.addCommonParams(stringStringMap);
    }
}
