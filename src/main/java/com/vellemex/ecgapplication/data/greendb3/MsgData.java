/*
 * Plain holder for one row of the t_msg_data table: a nullable Long id that MsgDataDao assigns
 * after insert, and six text fields, msgid, msgtype, msgtime, msgbody, viewstate and data, kept as
 * strings with no parsing or checks.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_msg_data".
 */
public class MsgData {

    private Long id;
    private String msgid;
    private String msgtype;
    private String msgtime;
    private String msgbody;
    private String viewstate;
    private String data;

    public MsgData() {
    }

    /**
     * Parameters follow the table's column order, which MsgDataDao.readEntity relies on when it
     * passes cursor columns 0 to 6 by position; since all but id are String, reordering them would
     * swap fields without a compile error.
     */
    public MsgData(Long id, String msgid, String msgtype, String msgtime, String msgbody, String viewstate, String data) {
        this.id = id;
        this.msgid = msgid;
        this.msgtype = msgtype;
        this.msgtime = msgtime;
        this.msgbody = msgbody;
        this.viewstate = viewstate;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
