/*
 * Holds only the user id sent with a logout request.
 */
package com.vellemex.ecgapplication.bean.http3.requestbean;

/**
 * Title: LogoutRequestBean
 * Description: 登出的请求bean
 *
 */

public class LogoutRequestBean {
    String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
