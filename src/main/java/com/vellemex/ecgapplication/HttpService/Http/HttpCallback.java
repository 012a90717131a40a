/*
 * Receives a request's outcome: the raw response, or a code plus the response.
 */
package com.vellemex.ecgapplication.HttpService.Http;

public interface HttpCallback {
    void httpSuccess(String result);
    void httpFail(String retCode, String retMsg);
}
