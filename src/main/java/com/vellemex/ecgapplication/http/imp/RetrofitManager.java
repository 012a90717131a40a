package com.vellemex.ecgapplication.http.imp;

/**
 * Builds this package's RetrofitApiServer on the server the app's baseurl setting names
 * (IkEcgHttpConfig.baseUrl_config, read when the service is first asked for).
 */
public class RetrofitManager {
    private static RetrofitApiServer apiServer;

    public static synchronized RetrofitApiServer getDefault() {
        if (apiServer == null) {
            apiServer = com.vellemex.ecgapplication.http.imp3.RetrofitManager.create(RetrofitApiServer.class);
        }
        return apiServer;
    }
}
