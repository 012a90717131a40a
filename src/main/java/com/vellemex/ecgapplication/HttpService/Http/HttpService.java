/*
 * Builds a Retrofit client for each instance and uses it to send signed requests, upload a file as
 * multipart data, or start a file download. Every post and upload wraps the request string in a
 * map of auth, ts, sign and params fields built by paramMap. postToUrl and uploadFileToUrl collect
 * the response, or a fixed network-error JSON body, into a StringBuffer through Rx subscriber
 * callbacks and return the buffer's contents as a plain string. Download instead returns the
 * Observable for the caller to subscribe to.
 */
package com.vellemex.ecgapplication.HttpService.Http;

import com.vellemex.ecgapplication.HttpService.Utils.ServiceRequestUtil;
import com.vellemex.ecgapplication.http.http3.IkEcgHttpConfig;
import com.vellemex.ecgapplication.http.imp3.RerofitHelper;
import com.vellemex.ecgapplication.http.imp3.RetrofitApiServer;
import com.vellemex.ecgapplication.ui.rx.RxCurrentSchedulsers;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.telrerex.ecg.kmqlibrary.KMQClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;
import rx.functions.Action1;

public class HttpService {
    private final RetrofitApiServer apiServer;
    private final Retrofit retrofit;

    /**
     * The read timeout is 30 s, and the write and connect timeouts are 10 s each. Connection
     * failures are not retried, so one failed attempt goes straight to the error callback. The
     * scalars converter makes responses arrive as raw strings.
     */
    public HttpService() {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(10,TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
        retrofit = new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl(IkEcgHttpConfig.baseUrl_config)
                .build();
        apiServer = retrofit.create(RetrofitApiServer.class);
    }

    public String postToUrl(String url, String request) {
        // The two callback objects append into this buffer, and the method returns its contents
        // once subscribe returns.
        final StringBuffer resultBuffer = new StringBuffer();
        Observable<String> netData = apiServer.post(url,paramMap(request));
        netData.compose(RxCurrentSchedulsers.<String>currrent_main());
        netData.subscribe(new HttpAction1(resultBuffer), new HttpActionThrowable(resultBuffer));
        LogUtils.i("@postToUrl", "--------url : " + url);
        LogUtils.i("@postToUrl", "--------req : " + request);
        LogUtils.i("@postToUrl", "--------rsp : "+resultBuffer.toString());
        return resultBuffer.toString();
    }

    /*
     * 文件上传
     * */
    public String uploadFileToUrl(String url, String formData, String filePath,String userid, String request){
        final StringBuffer resultBuffer = new StringBuffer();
        // A single-entry map that holds the local file, keyed by formData as the multipart field
        // name.
        Map<String,File> file = new HashMap<>();
        File localfile = new File(filePath);
        file.put(formData,localfile);
        // No extra text parts are added to the multipart body; the request data is sent through
        // paramMap instead.
        Map<String,String> data = new HashMap<>();
        MultipartBody body = RerofitHelper.addTextOrFilePart(data,file);
        Observable<String> netData = apiServer.upload(url, paramMap(request), body);
        netData.compose(RxCurrentSchedulsers.<String>currrent_main());
        netData.subscribe(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String s) {
                        resultBuffer.append(s);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Unlike HttpActionThrowable, this handler prints nothing and only records
                        // the fixed body with resultcode -1.
                        resultBuffer.append("{\"resultcode\":\"-1\",\"resultmsg\":\"network error\"}");
                    }
                });
        return resultBuffer.toString();
    }

    /**
     * Success subscriber for postToUrl; it appends each emitted response string to the shared
     * buffer.
     */
    class HttpAction1 implements Action1<String> {
        private StringBuffer resultBuffer;

        public HttpAction1(StringBuffer resultBuffer) {
            this.resultBuffer = resultBuffer;
        }

        @Override
        public void call(String s) {
            resultBuffer.append(s);
        }
    }

    /**
     * Error subscriber for postToUrl; it prints the stack trace and records a fixed JSON body with
     * resultcode -1, so the caller gets a failure code instead of an empty string.
     */
    class HttpActionThrowable implements rx.functions.Action1<Throwable> {
        private StringBuffer resultBuffer;

        public HttpActionThrowable(StringBuffer resultBuffer) {
            this.resultBuffer = resultBuffer;
        }

        @Override
        public void call(Throwable throwable) {
            throwable.printStackTrace();
            resultBuffer.append("{\"resultcode\":\"-1\",\"resultmsg\":\"network error\"}");
        }
    }

    /*
     * 文件下载
     * */
    public Observable<ResponseBody> downloadFileToUrl(String url){
        // Only wraps the API call; subscribing and writing to disk are left to
        // HttpManager.download_file.
        return apiServer.downLoadFile(url);
    }

    /*
     * 通过ts和签名接口加密方式，生成请求数据
     * */
    private Map<String, String> paramMap(String params) {

        // params holds the processed request, auth is built from an empty JSON object, and ts is
        // the current time in milliseconds as a decimal string. sign is computed from ts and
        // paramsInfo together, so both must be fixed before signing, and the map carries exactly
        // the values that were signed.
        Map<String, String> map = new HashMap<>();
        String paramsInfo = ServiceRequestUtil.addParamsForRequestData(params);
        String auth = ServiceRequestUtil.addAuthTokenForRequestData("{}");
        String ts = System.currentTimeMillis()+"";
        String sign = KMQClient.getInstance().KMqSign(ts, paramsInfo);
        map.put("auth", auth);
        map.put("ts", ts);
        map.put("sign", sign);
        map.put("params", paramsInfo);
        return map;
    }

    /*
     *  密码接口加密
     * */
    public static String pwdEncrypt(String pwd) {
        // Computed locally through KMQClient; no request is sent.
        return KMQClient.getInstance().KMqNonce(pwd);
    }

}
