/*
 * Holds the four strings a password reset needs, each with its own getter and setter. Nothing is
 * validated here, so any field the caller leaves unset stays null.
 */
package com.vellemex.ecgapplication.bean.http3.requestbean;

/**
 * Title: ResetPwdRequestBean
 */

public class ResetPwdRequestBean {
    private String acc;//账户名
    private String checkcode;//校验码
    private String pwd;//新密码
    private String manuid;//设备制造商ID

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

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getManuid() {
        return manuid;
    }

    public void setManuid(String manuid) {
        this.manuid = manuid;
    }
}
