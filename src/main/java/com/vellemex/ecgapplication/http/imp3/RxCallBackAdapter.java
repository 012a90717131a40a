/*
 * Declares storing and fetching an Observable of T under a string tag.
 */
package com.vellemex.ecgapplication.http.imp3;

import rx.Observable;

public interface RxCallBackAdapter<T> {
    void setCallBack(String tag, Observable<T> callBack);

    Observable<T> getCallBack(String tag);
}
