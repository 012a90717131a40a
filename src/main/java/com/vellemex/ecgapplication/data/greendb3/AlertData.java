/*
 * Holds one row of the alert table: id is the table key, and eventid and data are text. A null id
 * lets the database assign a key on insert. The full constructor lets AlertDataDao build a row
 * from a cursor.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_alert_data".
 */
public class AlertData {

    private Long id;
    private String eventid;
    private String data;

    public AlertData() {
    }

    public AlertData(Long id, String eventid, String data) {
        this.id = id;
        this.eventid = eventid;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
