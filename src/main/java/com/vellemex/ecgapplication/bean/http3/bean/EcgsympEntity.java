/*
 * Holds one ECG-related symptom as a type, a name and a description, each a String read and
 * written through plain accessors with no validation.
 */
package com.vellemex.ecgapplication.bean.http3.bean;

/**
 * Title: EcgsympEntity
 */

public class EcgsympEntity{
    /**
     * Null until set; any string is accepted.
     */
    private String symptype;
    private String sympname;//人体症状名称
    private String sympcont;//人体症状描述

    public String getSymptype() {
        return symptype;
    }

    public void setSymptype(String symptype) {
        this.symptype = symptype;
    }

    public String getSympname() {
        return sympname;
    }

    public void setSympname(String sympname) {
        this.sympname = sympname;
    }

    public String getSympcont() {
        return sympcont;
    }

    public void setSympcont(String sympcont) {
        this.sympcont = sympcont;
    }
}
