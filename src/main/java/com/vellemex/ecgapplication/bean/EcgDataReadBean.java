package com.vellemex.ecgapplication.bean;

import java.util.List;

/**
 * ECG records marked read by a user; data holds this bean's own JSON for the upload queue.
 */
public class EcgDataReadBean {

    private String userid;
    /**
     * Has no getter, so the list leaves this object only when the whole bean is serialized.
     */
    private List<String> ecgdataidlist;
    private String data;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setEcgdataidlist(List<String> ecgdataidlist) {
        this.ecgdataidlist = ecgdataidlist;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
