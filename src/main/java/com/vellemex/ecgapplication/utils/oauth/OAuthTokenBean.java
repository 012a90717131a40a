/*
 * Plain holder pairing a provider code from OAuthConstant.OAuthType with a data string, matching
 * the two values OAuthDataUtil stores.
 */
package com.vellemex.ecgapplication.utils.oauth;

public class OAuthTokenBean {

    private int authType;

    private String data;

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
