/*
 * Sends WeChat OAuth HTTP GET requests and reports each result to one listener taken from
 * WeixinAuthApi. requestWeixin picks a URL builder by request code, each builder hands its URL to
 * run, and run enqueues the call on OkHttp and passes the request code, a status and the body or
 * exception to the listener.
 */
package com.vellemex.ecgapplication.utils.oauth;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 1.进行网络请求获取相关信息
 * ① 获取access_token
 * ② 刷新或续期access_token使用
 * ③ 获取用户个人信息
 */
public class WeixinRequestApi {

    private final OkHttpClient client = new OkHttpClient();
    private static WeixinRequestApi INSTANCE = new WeixinRequestApi();

    private Activity mContext;
    private IWXAPI iwxapi;
    /**
     * Read once, when the eagerly built INSTANCE is created at class load; a listener set on
     * WeixinAuthApi later is not seen here, and while this is null every result is dropped without
     * notice.
     */
    private OKhttpResponse weixinResponse = WeixinAuthApi.getInstance().getWeixinResponse();

    public static WeixinRequestApi getInstance(){
        return INSTANCE;
    }


    /**
     * Code 1 exchanges an authorization code, 2 renews with a refresh token, and 3 fetches user
     * info from a JSON string holding access_token and openid; any other code sends nothing and
     * never calls the listener.
     */
    public void requestWeixin(int requestCode,String values) throws Exception {
        switch (requestCode){
            case 1:
                getAccess_token(requestCode,values);
                break;
            case 2:
                getRefresh_token(requestCode,values);
                break;
            case 3:
                JSONObject json = new JSONObject(values);
                // optString yields an empty string for a missing key, so the request is still
                // sent, with an empty parameter.
                getUser_Info(requestCode,json.optString("access_token"),json.optString("openid"));
                break;
        }
    }

    //获取access_token;
    private void getAccess_token(int requestCode,String code) throws Exception {
        //应用appId,获取到的code，登录应用的secret
        String path = "https://api.weixin.qq.com/sns/oauth2/access_token"
                +"?appid="+"YOUR_WEIXIN_APP_ID" +"&secret="+"YOUR_WEIXIN_APP_SECRET"+"&code="+code
                +"&grant_type=authorization_code";
        run(requestCode,path);
    }

    //续期access_token,或刷新
    private void getRefresh_token(int requestCode,String refresh) throws Exception {
        String path = "https://api.weixin.qq.com/sns/oauth2/refresh_token"
                +"?appid="+"YOUR_WEIXIN_APP_ID" +"&grant_type=refresh_token&refresh_token="+refresh;
        run(requestCode,path);
    }

    //获取weixing用户信息
    private void getUser_Info(int requestCode,String access_token,String openId) throws Exception {
        String path = "https://api.weixin.qq.com/sns/userinfo?"
                +"access_token="+access_token
                +"&openid="+openId;
        run(requestCode,path);
    }

    /**
     * The listener gets status 0 when the body parses and errcode is 0, -1 on network failure, a
     * non-2xx status or a nonzero errcode, and 1 when reading or parsing the body throws;
     * callbacks run on an OkHttp background thread, not the UI thread.
     */
    public void run(int requestCode,String url) throws Exception {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        //异步调用
        client.newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if(weixinResponse != null){
                    weixinResponse.onResponse(requestCode,-1,e);
                }
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    if(weixinResponse != null){
                        weixinResponse.onResponse(requestCode,-1,null);
                    }
                    // The listener is told before this throw, since the throw ends the callback.
                    throw new IOException("Unexpected code " + response);
                }

                try {
                    String responseData = response.body().string();
                    if(weixinResponse != null){
                        JSONObject json = new JSONObject(responseData);
                        // optInt returns 0 when errcode is absent, so a normal body with no
                        // errcode counts as success.
                        if(json.optInt("errcode") == 0){
                            weixinResponse.onResponse(requestCode,0,responseData);
                        }else {//请求失败
                            weixinResponse.onResponse(requestCode,-1,responseData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(weixinResponse != null){
                        weixinResponse.onResponse(requestCode,1,e);
                    }
                }

            }
        });
    }
}
