package com.vellemex.ecgapplication.http.imp3;

import com.vellemex.ecgapplication.http.http3.IkEcgHttpConfig;
import com.vellemex.ecgapplication.utils.GsonUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds this package's RetrofitApiServer on the server the app's baseurl setting names
 * (IkEcgHttpConfig.baseUrl_config, read when the service is first asked for).
 */
public class RetrofitManager {
    private static RetrofitApiServer apiServer;

    public static synchronized RetrofitApiServer getDefault() {
        if (apiServer == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .build();
            apiServer = new Retrofit.Builder()
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(GsonUtil.buildGsonI()))
                    .baseUrl(IkEcgHttpConfig.baseUrl_config + "/")
                    .build()
                    .create(RetrofitApiServer.class);
        }
        return apiServer;
    }
}
