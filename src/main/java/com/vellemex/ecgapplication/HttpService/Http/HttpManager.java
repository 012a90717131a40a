/*
 * Maps each server operation to a relative API path and sends it through one helper that posts via
 * HttpService, logs the exchange and dispatches on the response's result code. Ordinary calls and
 * the file upload share the same dispatch: a code of "0" goes to httpSuccess with the full
 * response, and any other code goes to httpFail with the code and that same response. A new
 * HttpService, and so a new HTTP client, is built for every call. File download instead subscribes
 * to an Observable, writes the body to disk and reports through JSON strings it builds itself.
 */
package com.vellemex.ecgapplication.HttpService.Http;

import com.vellemex.ecgapplication.HttpService.Utils.ServiceRequestUtil;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.http.imp3.RerofitHelper;
import com.vellemex.ecgapplication.ui.rx.RxCurrentSchedulsers;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.ecgapplication.utils.SLUtils;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.functions.Action1;

public class HttpManager {
    /**
     * Runs on the caller's thread: postToUrl returns the response as a string, which is then
     * parsed for its result code. A null callback is allowed; the request is still sent and
     * logged, and the outcome is simply dropped.
     */
    private static void requestToUrl(String url, String request,
                                     HttpCallback httpCallback) {
        String result = new HttpService().postToUrl(url, request);
        SLUtils.LOG("requestToUrl<------------>url:" + url + "\r\n request:"
                + request + "\r\n response:" + result);
        String retCode = ServiceRequestUtil.resultCodeByHttpResponseData(result);
        // Only the exact string "0" counts as success; any other code, null included, takes the
        // failure branch.
        if ("0".equals(retCode)) {
            if (httpCallback != null)
                httpCallback.httpSuccess(result);
        } else {
            // httpFail receives the whole response as its message argument, not a parsed message
            // field, so callers must extract the text themselves.
            if (httpCallback != null)
                httpCallback.httpFail(retCode, result);
        }
    }

    /*
     * 上传文件到指定的url地址
     * */
    private static void uploadFileToUrl(String url, String request, String formData, String filePath,String userid, HttpCallback httpCallback){
        // The request string goes into the same signed param map as ordinary posts, while the file
        // travels in a multipart body under the formData field name.
        String result = new HttpService().uploadFileToUrl(url, formData, filePath, userid, request);
        SLUtils.LOG("requestToUrl<------------>url:" + url + "\r\n request:"
                + request + "\r\n response:" + result);
        String retCode = ServiceRequestUtil.resultCodeByHttpResponseData(result);
        if ("0".equals(retCode)) {
            if (httpCallback != null)
                httpCallback.httpSuccess(result);
        } else {
            if (httpCallback != null)
                httpCallback.httpFail(retCode, result);
        }
    }


    /**
     * The paths below are relative and are passed unchanged to HttpService, whose Retrofit client
     * is built with a configured base URL.
     */
    public static void register(String request, HttpCallback httpCallback) {
        String url = "/api/v2/user/register";
        requestToUrl(url, request, httpCallback);
    }

    public static void reset_pwd(String request, HttpCallback httpCallback) {
        String url = "/api/v2/user/reset_pwd";
        requestToUrl(url, request, httpCallback);
    }

    public static void logout(String request, HttpCallback httpCallback) {
        String url = "/api/v2/user/logout";
        requestToUrl(url, request, httpCallback);
    }

    public static void login(String request, HttpCallback httpCallback) {
        String url = "/api/v2/user/login";
        requestToUrl(url, request, httpCallback);
    }

    //上传文件接口
    public static void upload_file(String request,String formdata,String filePath,String userId, HttpCallback httpCallback) {
        // formdata names the multipart field the file is sent under, and filePath must point to a
        // local file.
        String url = "/api/v2/sys/upload_file";
        uploadFileToUrl(url,request,formdata,filePath,userId,httpCallback);
    }

    public static void check_app_version(String request, HttpCallback httpCallback) {
        String url = "/api/v2/sys/check_app_version";
        requestToUrl(url, request, httpCallback);
    }

    public static void check_devfw_version(String request, HttpCallback httpCallback) {
        String url = "/api/v2/sys/check_devfw_version";
        requestToUrl(url, request, httpCallback);
    }

    public static void check_aipb_version(String request, HttpCallback httpCallback) {
        String url = "/api/v2/sys/check_aipb_version";
        requestToUrl(url, request, httpCallback);
    }

    //验证码接口
    public static void check_code(String request, HttpCallback httpCallback) {
        String url = "/api/v2/sys/check_code";
        requestToUrl(url, request, httpCallback);
    }

    //下载文件url地址接口
    public static void get_download_file_url(String request, HttpCallback httpCallback) {
        String url = "/api/v2/sys/get_download_file_url";
        requestToUrl(url, request, httpCallback);
    }

    public static void get_ss_alert_data(String request, HttpCallback httpCallback) {
        String url = "/api/v2/user/get_ss_alert_data";
        requestToUrl(url, request, httpCallback);
    }

    public static void oauth_bind_acc(String request, HttpCallback httpCallback) {
        String url = "/api/v2/user/oauth_bind_acc";
        requestToUrl(url, request, httpCallback);
    }

    public static void get_system_timetamp(String request, HttpCallback httpCallback) {
        String url = "/api/v2/sys/get_sys_timestamp";
        requestToUrl(url, request, httpCallback);
    }



    //下载文件并写入本地路径
    public static void download_file(String url, final String filePath, final HttpCallback httpCallback){
        // The Retrofit Observable is cold, so no request is made until the subscribe call below.
        Observable<ResponseBody> responseBean = new HttpService().downloadFileToUrl(url);
        responseBean.compose(RxCurrentSchedulsers.<ResponseBody>currrent_main());
        responseBean.subscribe(new Action1<ResponseBody>() {
            @Override
            public void call(ResponseBody responseBody) {
                // A null body is reported the same way as a failed disk write.
                if (responseBody!=null){
                    // The file is written to the path that ECGApplication.getTarPath derives from
                    // filePath, not to filePath itself.
                    boolean isSuccess =  RerofitHelper.writeResponseBodyToDisk(responseBody, ECGApplication.getTarPath(filePath));
                    if (isSuccess){
                        // httpCallback is invoked without a null check here, so it must be
                        // non-null.
                        httpCallback.httpSuccess("{\"resultcode\":\"0\",\"resultmsg\":\"download success\"}");
                    }else {
                        // A failed write still goes to httpSuccess, with resultcode -1 in the
                        // JSON, so callers must check resultcode rather than rely on which
                        // callback fired.
                        httpCallback.httpSuccess("{\"resultcode\":\"-1\",\"resultmsg\":\"download fail\"}");
                    }
                    LogUtils.i("downloadFileToUrl", "<---------downLoadFile---------->+ isSuccess = " + isSuccess);
                }else {
                    httpCallback.httpSuccess("{\"resultcode\":\"-1\",\"resultmsg\":\"download fail\"}");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Only an error from the Observable itself reaches httpFail, with code "-1" and a
                // fixed JSON body.
                httpCallback.httpFail("-1","{\"resultcode\":\"-1\",\"resultmsg\":\"network error\"}");
            }
        });
    }

}
