/*
 * Holds a message's title, content, dialog id and creation time as plain strings with unchecked
 * accessors. Fields that were never set read as null.
 */
package com.vellemex.ecgapplication.bean.eventBean;

public class MessageEvent {

    /**
     * Same field names as DoctorReplyEvent, without the check record id and reply type.
     */
    private String msg_title;
    private String dialog_id;
    private String msg_content;
    private String createdTime;

    public String getMsg_title() {
        return msg_title;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    public String getDialog_id() {
        return dialog_id;
    }

    public void setDialog_id(String dialog_id) {
        this.dialog_id = dialog_id;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
