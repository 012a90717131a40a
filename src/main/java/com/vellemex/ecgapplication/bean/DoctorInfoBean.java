/*
 * Holds a doctor's profile as five strings, none parsed or checked. Only the photo url and title
 * have setters; the name, hospital and prfs are only read in this class.
 */
package com.vellemex.ecgapplication.bean;

import java.io.Serializable;

/**
 * A doctor's public profile, nested in DoctorBean as "doctorinfo".
 */
public class DoctorInfoBean implements Serializable {

    private String doctorname;
    private String hospital;
    private String photourl;
    private String prfs;
    private String title;

    public String getDoctorname() {
        return doctorname;
    }

    public String getHospital() {
        return hospital;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public String getPrfs() {
        return prfs;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
