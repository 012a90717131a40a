/*
 * Groups a maker id and password with a user account and check code into a single object;
 * OAuthBindRequstBean nests it as its useraccount field. Fields are plain Strings with direct
 * accessors.
 */
package com.vellemex.ecgapplication.bean.http3.bean;

/**
 * Title: UserAccountBean
 */

public class UserAccountBean {
    private String manuid;      //设备制造商ID
    /**
     * Stored as given and returned unchanged by getManupwd; this class does no hashing or
     * encoding.
     */
    private String manupwd;//设备制造商密码
    private String acc;//账号
    /**
     * Null until setCheckcode is called; the bean does not compare it with anything.
     */
    private String checkcode;//校验码

    public String getManuid() {
        return manuid;
    }

    public void setManuid(String manuid) {
        this.manuid = manuid;
    }

    public String getManupwd() {
        return manupwd;
    }

    public void setManupwd(String manupwd) {
        this.manupwd = manupwd;
    }

    public String getAcc() {
        return acc;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public String getCheckcode() {
        return checkcode;
    }

    public void setCheckcode(String checkcode) {
        this.checkcode = checkcode;
    }
}
