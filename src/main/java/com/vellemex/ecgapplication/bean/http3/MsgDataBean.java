/*
 * Holds one system message as five strings copied from the server without parsing. Time, type and
 * view state stay text, so any comparison or sorting must convert them first. Serializable, so a
 * message can be handed on whole through Java serialization.
 */
package com.vellemex.ecgapplication.bean.http3;

import java.io.Serializable;

/**
 * A system message of the user.
 */
public class MsgDataBean implements Serializable {
    private String msgid;
    private String msgtype;
    private String msgtime;
    private String msgbody;
    private String viewstate;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getMsgtime() {
        return msgtime;
    }

    public void setMsgtime(String msgtime) {
        this.msgtime = msgtime;
    }

    public String getMsgbody() {
        return msgbody;
    }

    public void setMsgbody(String msgbody) {
        this.msgbody = msgbody;
    }

    public String getViewstate() {
        return viewstate;
    }

    public void setViewstate(String viewstate) {
        this.viewstate = viewstate;
    }
}
