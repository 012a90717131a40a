/*
 * Gathers a full profile for one add request: user id and token, one info object, one allergy
 * object, a list of habit strings, a list of disease records and a list of operation records.
 * Every field is filled through its setter and read back unchanged, and toString renders all of
 * them into one line.
 */
package com.vellemex.ecgapplication.bean.http3.requestbean;

import com.vellemex.ecgapplication.bean.http3.bean.SsallergyEntity;
import com.vellemex.ecgapplication.bean.http3.bean.SsdisesEntity;
import com.vellemex.ecgapplication.bean.http3.bean.SsinfoEntity;
import com.vellemex.ecgapplication.bean.http3.bean.SsopsEntity;

import java.util.List;

public class AddSsProfileRequestBean {
    private String userid;
    private String token;
    private SsinfoEntity ssinfo;
    private SsallergyEntity ssallergy;
    /**
     * The three lists are stored by reference and default to null, so a request built without
     * calling their setters carries null rather than empty lists.
     */
    private List<String> sshabit;
    private List<SsdisesEntity> ssdises;
    private List<SsopsEntity> ssops;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public SsinfoEntity getSsinfo() {
        return ssinfo;
    }

    public void setSsinfo(SsinfoEntity ssinfo) {
        this.ssinfo = ssinfo;
    }

    public SsallergyEntity getSsallergy() {
        return ssallergy;
    }

    public void setSsallergy(SsallergyEntity ssallergy) {
        this.ssallergy = ssallergy;
    }

    public List<String> getSshabit() {
        return sshabit;
    }

    public void setSshabit(List<String> sshabit) {
        this.sshabit = sshabit;
    }

    /**
     * Returns the stored list itself; changes made through it also change this request.
     */
    public List<SsdisesEntity> getSsdises() {
        return ssdises;
    }

    public void setSsdises(List<SsdisesEntity> ssdises) {
        this.ssdises = ssdises;
    }

    public List<SsopsEntity> getSsops() {
        return ssops;
    }

    public void setSsops(List<SsopsEntity> ssops) {
        this.ssops = ssops;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so null fields print as null and lists print
        // through List.toString, which calls toString on each element. SsdisesEntity and
        // SsopsEntity do not override toString, so their elements print in the default class name
        // and hash form. The token is included in the output.
        return "AddSsProfileRequestBean{" +
                "userid='" + userid + '\'' +
                ", token='" + token + '\'' +
                ", ssinfo=" + ssinfo +
                ", ssallergy=" + ssallergy +
                ", sshabit=" + sshabit +
                ", ssdises=" + ssdises +
                ", ssops=" + ssops +
                '}';
    }
}
