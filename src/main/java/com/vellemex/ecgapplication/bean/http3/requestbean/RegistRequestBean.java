/*
 * Holds the account, password, maker id, maker password and check code for a registration request.
 * The setters store each value as given and the getters return it unchanged.
 */
package com.vellemex.ecgapplication.bean.http3.requestbean;

/**
 * Title: RegistRequestBean
 * Description: 注册页面的请求Bean
 *
 */

public class RegistRequestBean {
    private String acc;//用户账号
    /**
     * Kept as plain text in the field; the bean does no hashing and no length or format check.
     */
    private String pwd;//用户密码
    private String manuid;//设备制造商ID
    private String manupwd;//设备制造商密码
    /**
     * Null until setCheckcode is called; its accessors come first in the class, but member order
     * has no effect.
     */
    private String checkcode;//验证码

    public String getCheckcode() {
        return checkcode;
    }

    public void setCheckcode(String checkcode) {
        this.checkcode = checkcode;
    }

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

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
