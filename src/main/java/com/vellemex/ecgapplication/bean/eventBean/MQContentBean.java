package com.vellemex.ecgapplication.bean.eventBean;

/**
 * Content of an MQTextEvent: message type, title and data JSON ({userid, ssid, doctorid}).
 */
public class MQContentBean {

    private String msgtype;
    /**
     * Getter only. data is a JSON string that needs a second parse.
     */
    private String msgtitle;
    private String data;

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getMsgtitle() {
        return msgtitle;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
