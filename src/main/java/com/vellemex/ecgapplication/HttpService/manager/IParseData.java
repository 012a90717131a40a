/*
 * Declares the typed success and failure callbacks and the string-to-object parse step that
 * BaseHttpCallback joins together.
 */
package com.vellemex.ecgapplication.HttpService.manager;

public interface  IParseData<T> {

    /**
     * 请求成功回调
     */
    public abstract void httpSuccess(T t);

    /**
     * 请求失败回调
     */
    public abstract void httpFail(String responseCode, T t);

    /**
     * 解析返回的数据对象
     */
    public abstract <T> T parseData(String response);

}
