/*
 * Shared per-request plumbing for RetrofitHttp: a lazily made RetrofitMapBuild that supplies field
 * maps, a hand-off of each Observable to the caller's RxCallBackAdapter, and request signing.
 * addCommonParams must run after every other field is in the map, because the signature covers
 * only what the map holds at that moment.
 */
package com.vellemex.ecgapplication.http.imp;

import android.text.TextUtils;

import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.telrerex.ecg.kmqlibrary.KMQClient;

import java.util.Iterator;
import java.util.Map;

import rx.Observable;

public class RequestHelper
{

    private final String TAG = LogUtils.makeLogTag(getClass().getSimpleName());
    private RetrofitMapBuild retrofitMapBuild;

    public RequestHelper()
    {
        initMapBuild();
    }

    private void initMapBuild()
    {
        if (retrofitMapBuild == null)
        {
            retrofitMapBuild = new RetrofitMapBuild();
        }
    }

    public RetrofitMapBuild getRetrofitMapBuild()
    {
        initMapBuild();
        return retrofitMapBuild;
    }

    /**
     * Does nothing if the handle or its object is null, so the Observable is dropped; any object
     * other than an RxCallBackAdapter throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public void handlerRequest(RequestHandle handle, Observable observable, String name)
    {
        if (handle != null)
        {
            RxCallBackAdapter requestChainCallBack = (RxCallBackAdapter) handle.object;
            if (requestChainCallBack != null)
            {
                requestChainCallBack.setCallBack(name, observable);
            }
        }
    }

    public void addCommonParams(Map<String, String> mapParams)
    {
        if (null == mapParams)
        {
            return;
        }
        // ts is local millis plus the stored difftime offset, e.g. 1000 + -200 gives 800; an
        // unparsable offset keeps the local time.
        String ts = String.valueOf(System.currentTimeMillis());
        String diffTime = ECGApplication.getSpUtils().getString("difftime", "");
        if (!TextUtils.isEmpty(diffTime))
        {
            try
            {
                long newTime = Long.parseLong(diffTime) + Long.parseLong(ts);
                ts = String.valueOf(newTime);
            } catch (Exception e)
            {

            }
        }
        String userId = ECGApplication.getSpUtils().getString("userid", "");
        String sign;
        String key;
        String token = ECGApplication.getSpUtils().getString("token", "");
        mapParams.put("userId", userId);
        mapParams.put("ts", ts);
        StringBuilder stringBuilder = new StringBuilder();
        // Builds key1value1key2value2... in the map's iteration order, userId and ts included,
        // then signs that string with the stored token.
        for (Iterator iteratorKey = mapParams.keySet().iterator(); iteratorKey.hasNext(); stringBuilder.append
                (mapParams.get(key)))
        {
            key = (String) iteratorKey.next();
            stringBuilder.append(key);
        }
        sign = KMQClient.getInstance().KMqSign(stringBuilder.toString(), token);
        mapParams.put("sign", sign);
        LogUtils.i(TAG, "userId= " + userId + " ts=" + ts + " sign=" + sign);
    }
}
