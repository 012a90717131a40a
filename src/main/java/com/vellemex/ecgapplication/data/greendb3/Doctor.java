/*
 * Holds one t_doctor row for DoctorDao: a Long id filled in after an insert, a doctorid string and
 * a data string. All three may be null and pass through the getters and setters unchanged.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_doctor".
 */
public class Doctor {

    private Long id;
    private String doctorid;
    private String data;

    public Doctor() {
    }

    public Doctor(Long id, String doctorid, String data) {
        this.id = id;
        this.doctorid = doctorid;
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
