/*
 * Carries a doctor reply as six strings: title, content, dialog id, check record id, creation time
 * and reply type. Every field is read and written through plain accessors with no checks, so a
 * field that was never set reads as null.
 */
package com.vellemex.ecgapplication.bean.eventBean;

public class DoctorReplyEvent {

    private String msg_title;
    private String check_record_id;
    private String dialog_id;
    private String msg_content;
    /**
     * Kept as a plain string; no date format is parsed or checked here.
     */
    private String createdTime;
    private String reply_type;

    public String getReply_type() {
        return reply_type;
    }

    public void setReply_type(String reply_type) {
        this.reply_type = reply_type;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    public String getCheck_record_id() {
        return check_record_id;
    }

    public void setCheck_record_id(String check_record_id) {
        this.check_record_id = check_record_id;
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

    /**
     * Every field is printed inside quotes, so an unset field shows up as the text null in quotes,
     * for example msg_title='null', rather than being left out.
     */
    @Override
    public String toString() {
        return "DoctorReplyEvent{" +
                "msg_title='" + msg_title + '\'' +
                ", check_record_id='" + check_record_id + '\'' +
                ", dialog_id='" + dialog_id + '\'' +
                ", msg_content='" + msg_content + '\'' +
                ", createdTime='" + createdTime + '\'' +
                ", reply_type='" + reply_type + '\'' +
                '}';
    }
}
