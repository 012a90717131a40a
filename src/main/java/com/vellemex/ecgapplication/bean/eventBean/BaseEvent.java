package com.vellemex.ecgapplication.bean.eventBean;

/**
 * Envelope of an MQ message: its type decides how the rest is parsed.
 */
public class BaseEvent {

    /**
     * Getter only: parsing sets it, and it is null when the message has no msg_type.
     */
    private String msg_type;

    public String getMsg_type() {
        return msg_type;
    }

}
