/*
 * Turns raw HTTP response text into a typed response object and hands it to the subclass on the UI
 * thread. A manager's worker task injects the Handler first. The network layer then calls the
 * string form of httpSuccess or httpFail. Each posts a task that parses the text with Gson into
 * the subclass's type argument, then calls the typed overload.
 */
package com.vellemex.ecgapplication.HttpService.manager;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.vellemex.ecgapplication.HttpService.Http.HttpCallback;
import com.vellemex.ecgapplication.bean.http3.responese.HttpBaseResponse;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.LogUtils;

import java.lang.reflect.ParameterizedType;

public abstract class BaseHttpCallback<T extends HttpBaseResponse> implements HttpCallback, IParseData<T>{

    private static final String TAG = HttpServiceManagerImpl.class.getSimpleName();
    private Class<T> entityClass;
    private Handler  uiHandler;

    @SuppressWarnings("unchecked")
    public BaseHttpCallback() {
        // getGenericSuperclass reads the type argument of the direct subclass, so a class
        // extending BaseHttpCallback<R> with a concrete R parses into R; a raw or further-derived
        // subclass makes this cast fail.
        entityClass = (Class<T>)((ParameterizedType)getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
    }

    public void setUiHandler(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    /**
     * 执行回调请求,将回调请求放到UI线程中
     */
    public void httpSuccess(final String response) {
        // uiHandler must already be set, as the managers do before calling HttpManager, or this
        // throws NullPointerException. The argument is of type T, so the call below resolves to
        // the typed overload and does not recurse.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG, "httpSuccess<------------>" + response);
                httpSuccess(BaseHttpCallback.this.<T>parseData(response));
            }
        });
    }

    /**
     * 执行回调请求,将回调请求放到UI线程中
     */
    public void httpFail(final String responseCode, final String response) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG, "httpFail<------------>" + response);
                httpFail(responseCode, BaseHttpCallback.this.<T>parseData(response));
            }
        });
    }

    /**
     * 解析返回的数据对象
     */
    @SuppressWarnings("unchecked")
    public <T> T parseData(String response) {
        LogUtils.i(TAG, "parseData<------------>" + response);
        T baseEntity = null;
        // Null, empty and malformed JSON all yield null, so the typed callbacks must accept a null
        // object.
        if(!TextUtils.isEmpty(response)) {
            try {
                baseEntity = (T)GsonUtil.buildGsonI().fromJson(response, entityClass);
            } catch (JsonSyntaxException e){
                baseEntity = null;
            }
        }
        return baseEntity;
    }
}
