/*
 * Holder whose public object field receives an Observable from RequestHelper.handlerRequest.
 */
package com.vellemex.ecgapplication.http.imp3;

import rx.Observable;

public class RequestHandle {
    public Observable object;

    public RequestHandle() {
    }
}
