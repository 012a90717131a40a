/*
 * Gives callers a RetrofitMapBuild for per-request fields and two helpers around a request.
 * handlerRequest stores the running Observable in a caller's RequestHandle so it can be reached
 * later, and addParams wraps a parameter string with a fresh timestamp and a KMQClient signature
 * made from that same timestamp.
 */
package com.vellemex.ecgapplication.http.imp3;

import android.text.TextUtils;

import com.vellemex.ecgapplication.http.imp.RetrofitMapBuild;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.telrerex.ecg.kmqlibrary.KMQClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class RequestHelper {
    private final String TAG = LogUtils.makeLogTag(getClass().getSimpleName());
    /**
     * Set in the constructor; getRetrofitMapBuild re-runs initMapBuild, which creates an instance
     * only while this field is still null.
     */
    private RetrofitMapBuild retrofitMapBuild;

    public RequestHelper() {
        initMapBuild();
    }

    private void initMapBuild() {
        if (retrofitMapBuild == null) {
            retrofitMapBuild = new RetrofitMapBuild();
        }
    }

    public RetrofitMapBuild getRetrofitMapBuild() {
        initMapBuild();
        return retrofitMapBuild;
    }

    /**
     * 请求处理，实现请求取消
     *
     * @param requestHandle 请求句柄
     * @param observable    被执行的网络请求
     * @param tag           方法名（区分）
     */
    public void handlerRequest(RequestHandle requestHandle, Observable observable, String tag) {
        // A null handle is ignored; otherwise the Observable is stored, replacing whatever the
        // handle held before.
        if (requestHandle != null) {
            requestHandle.object = observable;
        }
    }

    /**
     * 添加基本链接参数
     *
     * @param params
     * @return
     */
    public Map<String, String> addParams(String params) {
        Map<String, String> paramsStrings = new HashMap<>();
        // The one timestamp string is both passed to KMqSign and sent as ts, so the ts sent is
        // exactly the value the signature was made from.
        String ts = String.valueOf(System.currentTimeMillis());
        String auth = "";
        String signString = KMQClient.getInstance().KMqSign(ts, params);
        paramsStrings.put("sign", signString);
        paramsStrings.put("ts", ts);
        if (!TextUtils.isEmpty(auth)) {
            paramsStrings.put("auth", auth);
        }
        // The result holds sign, ts and params; being a HashMap it has no set key order.
        paramsStrings.put("params", params);
        return paramsStrings;
    }
}
