package com.vellemex.ecgapplication.bean.eventBean;

/**
 * Envelope of an MQ message: its type decides how the rest is parsed.
 */
public class BaseEvent {

    private String msg_type;

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

}
