/*
 * Holds three string settings, head picture, mail and message push, with a getter and setter for
 * each and a toString that lists all three.
 */
package com.vellemex.ecgapplication.bean;

public class SettingBean {

    private String headpic;

    private String mail;

    private String msgpush;

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getMsgpush() {
        return msgpush;
    }

    public void setMsgpush(String msgpush) {
        this.msgpush = msgpush;
    }

    @Override
    public String toString() {
        // Each value is printed inside single quotes, so an unset field shows as headpic='null'.
        return "SettingBean{" +
                "headpic='" + headpic + '\'' +
                ", mail='" + mail + '\'' +
                ", msgpush='" + msgpush + '\'' +
                '}';
    }
}
