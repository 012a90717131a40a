/*
 * Contract for storing and fetching an Observable under a string tag.
 */
package com.vellemex.ecgapplication.http.imp;

import rx.Observable;

public interface RxCallBackAdapter<T> {
    void setCallBack(String tag,Observable<T> callBack);
    Observable<T> getCallBack(String tag);
}
