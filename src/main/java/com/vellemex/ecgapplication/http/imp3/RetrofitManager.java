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
            apiServer = create(RetrofitApiServer.class);
        }
        return apiServer;
    }

    /** A Retrofit service of that interface on the app's server (both http packages build theirs here). */
    public static <T> T create(Class<T> service) {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonUtil.buildGsonI()))
                .baseUrl(IkEcgHttpConfig.baseUrl_config + "/")
                .build()
                .create(service);
    }
}
