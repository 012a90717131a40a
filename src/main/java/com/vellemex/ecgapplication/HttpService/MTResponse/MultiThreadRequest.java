/*
 * Sends HTTP POST requests on a shared pool of ten threads and turns JSON replies into typed
 * response objects delivered through a Handler. postToUrl first calls initHttpService to set up
 * the shared HttpService and Handler, then hands the request to the pool and returns at once. A
 * BaseRequstCallback subclass fixes its response type through its generic superclass. Its
 * parseData decodes with the shared Gson and posts the result to uiHandler, which calls
 * httpSuccess or httpFail. parseData reads uiHandler, so initHttpService must have run through
 * postToUrl before it.
 */
package com.vellemex.ecgapplication.HttpService.MTResponse;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vellemex.ecgapplication.HttpService.Http.HttpService;
import com.vellemex.ecgapplication.bean.http3.responese.HttpBaseResponse;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.ecgapplication.utils.gson.BooleanDefault0Adapter;
import com.vellemex.ecgapplication.utils.gson.DoubleDefault0Adapter;
import com.vellemex.ecgapplication.utils.gson.IntegerDefault0Adapter;
import com.vellemex.ecgapplication.utils.gson.LongDefault0Adapter;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MultiThreadRequest {
    private static final String TAG = MultiThreadRequest.class.getSimpleName();
    private static HttpService httpService;
    private static Handler uiHandler;
    private static ExecutorService executorService = Executors.newFixedThreadPool(10);
    /**
     * Shared decoder: the default-0 adapters cover both boxed and primitive int, double, long and
     * boolean, and serializeNulls makes serialization write null fields instead of dropping them.
     */
    private static final Gson Instance = new GsonBuilder()
            //在这里注册你所有的TypeAdapter
            .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
            .registerTypeAdapter(int.class, new IntegerDefault0Adapter())
            .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
            .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
            .registerTypeAdapter(Long.class, new LongDefault0Adapter())
            .registerTypeAdapter(long.class, new LongDefault0Adapter())
            .registerTypeAdapter(boolean.class, new BooleanDefault0Adapter())
            .registerTypeAdapter(Boolean.class, new BooleanDefault0Adapter())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .serializeNulls()
            .create();
    /**
     * Each weak reference is created only on the first call; later calls copy its referent back
     * into the static field, which keeps a strong reference to it.
     */
    private static void initHttpService(){
        if (weakReference==null){
            if (httpService==null){
                weakReference = new WeakReference<HttpService>(new HttpService());
            }else {
                weakReference = new WeakReference<HttpService>(httpService);
            }
        }
        httpService = weakReference.get();
        if (handlerWeakReference==null){
            if (uiHandler==null){
                // A new Handler is built only when uiHandler is null. In that case it binds to
                // the looper of the calling thread, so the first call must come from a thread that
                // has a Looper.
                handlerWeakReference = new WeakReference<Handler>(new Handler());
            }else {
                handlerWeakReference = new WeakReference<Handler>(uiHandler);
            }
        }
        uiHandler = handlerWeakReference.get();
    }
    private static WeakReference<HttpService> weakReference;
    private static WeakReference<Handler> handlerWeakReference;

    /**
     * Synchronized on the class, so two callers cannot run the lazy setup at the same time; the
     * post itself runs later on a pool thread.
     */
    public synchronized static void postToUrl(final String requestUrl,final String requestData,RequstCallBack callBack){
        initHttpService();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                httpService.postToUrl(requestUrl,requestData);
            }
        });

    }

    private interface RequstCallBack<R> extends IAnalytic{

        /**
         *@param  code 返回状态码
         *@param  r 数据请求返回数据
        */
        void httpFail(String code,R r);

        void httpSuccess(R r);
    }
    private interface IAnalytic{
        void parseData(String json);
    }

    /**
     * A subclass must extend this class directly with a concrete type argument, such as new
     * BaseRequstCallback<SomeResponse>(){...}; the entityClass cast to ParameterizedType depends
     * on it when the object is built.
     */
    public static abstract class BaseRequstCallback<T extends HttpBaseResponse> implements RequstCallBack<T>{
        // 获取当前泛型类的实际类型
        private Class<T> entityClass = (Class<T>) ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        /**
         * http数据请求返回数据分析
         */
        @Override
        public void parseData(final String json){
            Log.i(TAG,"parseData<------------>" + json);
            T tObject = null;
            // Empty or null JSON, or any exception thrown while parsing, leaves tObject null,
            // which is reported below as a failure.
            if (!TextUtils.isEmpty(json)) {
                try {
                    tObject = Instance.fromJson(json,entityClass);
                } catch (Exception e) {
                }
            }
            // The anonymous Runnable needs a final local, so the result is copied here.
            final T tObject2=tObject;
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.i(TAG,"httpFail<------------>" + json);
                    // A null result gives httpFail with an empty code, and resultcode 0 gives
                    // httpSuccess; any other code is passed on as text, so resultcode 5 becomes
                    // httpFail("5", obj).
                    if (tObject2 == null) {
                        httpFail("",tObject2);
                    } else if (tObject2.getResultcode() == 0) {
                        httpSuccess(tObject2);
                    } else {
                        httpFail(""+tObject2.getResultcode(),tObject2);
                    }
                }
            });
        }
    }

}
