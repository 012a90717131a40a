/*
 * Carries settings updates in three String fields that start as empty strings rather than null, so
 * a field never set reads back as "". Each setter returns this, so calls can be chained, as in new
 * UpDateSettingEvent().setAvatar(a).setMail(m).
 */
package com.vellemex.ecgapplication.bean;

public class UpDateSettingEvent {

    private String avatar = "";
    private String mail = "";
    private String msgpush = "";

    public String getAvatar() {
        return avatar;
    }

    public UpDateSettingEvent setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getMail() {
        return mail;
    }

    public UpDateSettingEvent setMail(String mail) {
        this.mail = mail;
        return this;
    }

    public String getMsgpush() {
        return msgpush;
    }

    public UpDateSettingEvent setMsgpush(String msgpush) {
        this.msgpush = msgpush;
        return this;
    }

}
