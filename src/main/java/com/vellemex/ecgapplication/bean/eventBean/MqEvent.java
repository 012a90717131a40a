/*
 * Adds a generic payload of type T to BaseEvent, read and replaced through its accessors.
 */
package com.vellemex.ecgapplication.bean.eventBean;

public class MqEvent<T> extends BaseEvent {

    private T msg_data;

    public T getMsg_data() {
        return msg_data;
    }

    public void setMsg_data(T msg_data) {
        this.msg_data = msg_data;
    }
}
