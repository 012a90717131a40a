/*
 * Issues GET requests to the Sina Weibo API with OkHttp and reports the results through an
 * OKhttpResponse. getRefresh_token and getUserInfo each parse a JSON string for the fields they
 * need, build a query URL from those fields and the Sina settings, and pass it to run with a
 * request tag chosen by the caller. run enqueues the call, so results arrive later on an OkHttp
 * background thread rather than on the caller's thread.
 */
package com.vellemex.ecgapplication.utils.oauth;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class SinaRequestApi {

    private static SinaRequestApi INSTANCE = new SinaRequestApi();

    public static SinaRequestApi getInstance(){
        return INSTANCE;
    }

    /**
     * One client serves every request, so OkHttp's connection pool and dispatcher threads are
     * reused.
     */
    private final OkHttpClient client = new OkHttpClient();

    public void getRefresh_token(int requstType,String jsonRefresh_token,final OKhttpResponse oKhttpResponse)throws Exception{
        JSONObject jsonObject = new JSONObject(jsonRefresh_token);
        // optString gives an empty string for a missing key, so the request is still sent with an
        // empty refresh_token; only text that is not a JSON object throws, and it does so before
        // any request is made.
        String refresh_token = jsonObject.optString("refresh_token");
        String url = "https://api.weibo.com/oauth2/access_token?client_id="+ OAuthConstant.OAuthSetting.Sina.APP_KEY
                +"&client_secret="+ OAuthConstant.OAuthSetting.Sina.APP_SECRET
                +"&grant_type=refresh_token&redirect_uri="+ OAuthConstant.OAuthSetting.Sina.REDIRECT_URL
                +"&refresh_token="+refresh_token;
        run(requstType, url, oKhttpResponse);
    }


    public void getUserInfo(int requstType,String jsonGetUserInfo,final OKhttpResponse oKhttpResponse)throws Exception{
        JSONObject jsonObject = new JSONObject(jsonGetUserInfo);
        String access_token = jsonObject.optString("access_token");
        String uid = jsonObject.optString("uid");
        String name = jsonObject.optString("screen_name");
        // Values are joined into the query string without URL encoding, so they must already be
        // valid there.
        String url = "https://api.weibo.com/2/users/show.json?access_token="+access_token+"&uid="+uid+"&screen_name="+name;
        run(requstType,url,oKhttpResponse);
    }



    public void run(final int requstType, final String url, final OKhttpResponse oKhttpResponse) throws Exception{
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        // Status codes reported: -1 for a transport failure (data is the IOException) or a
        // non-success HTTP status (data is null); 0 with a parsed JSONObject; 1 with the exception
        // when the body cannot be read or parsed.
        client.newCall(request).enqueue(new Callback() {

            @Override public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (oKhttpResponse != null){
                    oKhttpResponse.onResponse(requstType,-1,e);
                }
            }

            @Override public void onResponse(Call call, Response response) throws IOException {

                if (!response.isSuccessful()) {
                    oKhttpResponse.onResponse(requstType,-1,null);
                    // The listener has already been told with -1 before this exception ends the
                    // callback.
                    throw new IOException("Unexpected code " + response);
                }
                try{
                    // The body can be read only once; an empty body leads to no callback at all.
                    String responseStr = response.body().string();
                    if(response != null
                            && !TextUtils.isEmpty(responseStr)){
                        oKhttpResponse.onResponse(requstType,0,new JSONObject(responseStr));
                    }
                }catch (Exception te){
                    te.printStackTrace();
                    if(response != null ){
                        oKhttpResponse.onResponse(requstType,1,te);
                    }
                }
            }
        });
    }

}
