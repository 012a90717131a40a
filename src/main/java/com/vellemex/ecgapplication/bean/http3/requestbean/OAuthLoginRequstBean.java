/*
 * Bundles a third-party uid, type and info object with a LoginInfoBean for a login request, with
 * plain accessors for each.
 */
package com.vellemex.ecgapplication.bean.http3.requestbean;

import com.vellemex.ecgapplication.bean.http3.bean.LoginInfoBean;

/**
 * Title: OAuthLoginRequstBean
 */

public class OAuthLoginRequstBean {
    private String oauthuid;  //第三方账号的全局唯一ID
    private String oauthtype;//第三方的账号类型
    /**
     * Declared as Object, so the caller decides what is stored; the getter hands back that same
     * reference.
     */
    private Object oauthinfo;//第三方账号信息
    /**
     * Stored by reference and null until setLogininfo is called.
     */
    private LoginInfoBean logininfo;//登录信息


    public String getOauthuid() {
        return oauthuid;
    }

    public void setOauthuid(String oauthuid) {
        this.oauthuid = oauthuid;
    }

    public String getOauthtype() {
        return oauthtype;
    }

    public void setOauthtype(String oauthtype) {
        this.oauthtype = oauthtype;
    }

    public Object getOauthinfo() {
        return oauthinfo;
    }

    public void setOauthinfo(Object oauthinfo) {
        this.oauthinfo = oauthinfo;
    }

    public LoginInfoBean getLogininfo() {
        return logininfo;
    }

    public void setLogininfo(LoginInfoBean logininfo) {
        this.logininfo = logininfo;
    }
}
