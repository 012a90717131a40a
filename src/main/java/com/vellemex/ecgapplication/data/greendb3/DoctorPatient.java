/*
 * Plain mutable holder for one row of t_doctor_patient. DoctorPatientDao fills it from a cursor
 * through the full constructor or the setters, and reads it through the getters when binding
 * statements. Nothing here checks values, so any field may be null.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_doctor_patient".
 */
public class DoctorPatient {

    /**
     * Null until the row is inserted; DoctorPatientDao.updateKeyAfterInsert then stores the
     * generated row id here.
     */
    private Long id;
    private String doctorid;
    private String ssid;
    private String doctoridssid;
    private String data;

    public DoctorPatient() {
    }

    public DoctorPatient(Long id, String doctorid, String ssid, String doctoridssid, String data) {
        this.id = id;
        this.doctorid = doctorid;
        this.ssid = ssid;
        this.doctoridssid = doctoridssid;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDoctorid() {
        return doctorid;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getDoctoridssid() {
        return doctoridssid;
    }

    public void setDoctoridssid(String doctoridssid) {
        this.doctoridssid = doctoridssid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
