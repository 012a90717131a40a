/*
 * Holds the fields for a check code request: an account plus a maker id, a maker password and an
 * app type.
 */
package com.vellemex.ecgapplication.bean.http3.requestbean;

/**
 * Title: CheckCodeRequstBean
 */

public class CheckCodeRequstBean {

    private String acc;//账户名
    /**
     * The maker id, maker password and app type are set when the field is declared, so each new
     * instance carries these values unless a setter overwrites them; only acc starts as null.
     */
    private String manuid = "YOUR_MANU_ID";//设备制造商ID
    private String manupwd = "YOUR_MANU_PWD";//设备制造商密码
 private String apptype = "10018";//App类型

    public String getAcc() {
        return acc;
    }

    public void setAcc(String acc) {
        this.acc = acc;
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

    public String getApptype() {
        return apptype;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }
}
