/*
 * Model base that keeps request observables in a concurrent map keyed by tag. The constructor
 * makes this model the RequestHandle's object. Observables stored through setCallBack are later
 * read by tag with getCallBack, or with mainCallBack, which also applies io_main scheduling.
 * onDestroy empties the map and then drops it.
 */
package com.vellemex.ecgapplication.ui.mvp.model.base;

import com.vellemex.ecgapplication.http.imp.RxCallBackAdapter;
import com.vellemex.ecgapplication.ui.rx.RxSchedulers;
import com.vellemex.ecgapplication.utils.LogUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import rx.Observable;

public class BaseRxCompatModel<T> extends BaseModel implements RxCallBackAdapter<T> {

    /**
     * Raw Observable values; a second put under the same tag replaces the first.
     */
    protected ConcurrentMap<String, Observable> observableMap = new ConcurrentHashMap<>();

    protected String TAG;

    public BaseRxCompatModel() {
        // The log tag is built from the runtime subclass name, so each concrete model logs under
        // its own name.
        TAG = LogUtils.makeLogTag(getClass().getSimpleName());
        initRxCallBackAdapter();
    }

    private void initRxCallBackAdapter() {
        // Links the handle back to this model; this needs the field initialiser in BaseModel to
        // have run first, which it has by the time this constructor body runs.
        if (requestHandle != null)
            requestHandle.object = this;
    }

    @Override
    public void setCallBack(String tag, Observable<T> call) {
        observableMap.put(tag, call);

        LogUtils.i(TAG,observableMap.toString()+"<----------setCallBack()------------>"+observableMap.size());
    }

    @Override
    public Observable<T> getCallBack(String tag) {
        LogUtils.i(TAG, observableMap.toString()+"<----------getCallBack()------------>" + observableMap.size());
        // An unknown tag returns null.
        return observableMap.get(tag);
    }

    public <R> Observable<R> mainCallBack(String tag) {
        LogUtils.i(TAG, observableMap.toString()+"<----------getCallBack()------------>"+ observableMap.size());

        // An unknown tag makes get return null, so compose then throws a NullPointerException.
        return observableMap.get(tag).compose(RxSchedulers.<R> io_main());
    }

    @Override
    public void onDestroy() {

        if (observableMap != null) {
            LogUtils.i(TAG, observableMap.toString()+"<----start----onDestroy()------------>" + observableMap.size());

            observableMap.clear();

            LogUtils.i(TAG, observableMap.toString()+"<----end------onDestroy()------------>" +  observableMap.size());

            // Once the map is nulled, setCallBack, getCallBack and mainCallBack throw a
            // NullPointerException, so the model cannot be used after onDestroy.
            observableMap = null;
        }

    }
}
