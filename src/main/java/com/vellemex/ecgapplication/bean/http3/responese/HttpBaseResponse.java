package com.vellemex.ecgapplication.bean.http3.responese;

import java.util.Collection;

/**
 * The envelope of every /api/v2 answer: {resultcode, resultmsg, data}.
 */
public class HttpBaseResponse<T> {
    /**
     * An int, so it is 0 when the key is absent.
     */
    private int resultcode;
    private String resultmsg;
    private T data;

    public int getResultcode() {
        return resultcode;
    }

    public void setResultcode(int resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public void setResultmsg(String resultmsg) {
        this.resultmsg = resultmsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * At least one item: an empty list has none.
     */
    public boolean isHasData() {
        // An empty list gives false and [x] gives true. null gives false, and any other object
        // gives true. An array is not a Collection, so an empty array counts as data.
        return data instanceof Collection ? !((Collection<?>) data).isEmpty() : data != null;
    }
}
