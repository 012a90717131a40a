/*
 * Holds the personal facts of one test person, all as unparsed strings. Height, weight and birth
 * are not converted or checked, so code that computes from them must parse them and handle blank
 * or malformed values. Serializable, so it can be serialized as part of SsProfileBean.
 */
package com.vellemex.ecgapplication.bean.http3.bean;

import java.io.Serializable;

/**
 * Basic facts of a test person.
 */
public class SsinfoEntity implements Serializable {
    private String ssname;
    private String gender;
    private String birth;
    /**
     * No unit is fixed for height or weight by this class; both are free text.
     */
    private String height;
    private String weight;
    private String idno;
    private String phone;
    private String city;
    private String heartprintdeepid;

    public String getSsname() {
        return ssname;
    }

    public void setSsname(String ssname) {
        this.ssname = ssname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHeartprintdeepid() {
        return heartprintdeepid;
    }

    public void setHeartprintdeepid(String heartprintdeepid) {
        this.heartprintdeepid = heartprintdeepid;
    }
}
