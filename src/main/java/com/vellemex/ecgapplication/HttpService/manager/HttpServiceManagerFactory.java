/*
 * Lazily builds one HttpServiceManagerImplV2 under a class lock and returns that same instance on
 * every later call.
 */
package com.vellemex.ecgapplication.HttpService.manager;

public class HttpServiceManagerFactory {

    private static IHttpServiceManager httpManager;

    public static IHttpServiceManager createManager() {
        if (httpManager == null) {
            synchronized (HttpServiceManagerFactory.class) {
                if (httpManager == null) {
                    httpManager = new HttpServiceManagerImplV2();
                }
            }
        }
        return httpManager;
    }

}
