/*
 * Holds one operation record as a type, a name and a time, each a String with no validation.
 */
package com.vellemex.ecgapplication.bean.http3.bean;

/**
 * Title: SsopsEntity
 */

public class SsopsEntity {
    private String opstype;
    private String opsname;
    /**
     * The time field reuses the disetime name found in SsdisesEntity, and the accessors below use
     * that same name.
     */
    private String disetime;

    public String getOpstype() {
        return opstype;
    }

    public void setOpstype(String opstype) {
        this.opstype = opstype;
    }

    public String getOpsname() {
        return opsname;
    }

    public void setOpsname(String opsname) {
        this.opsname = opsname;
    }

    public String getDisetime() {
        return disetime;
    }

    public void setDisetime(String disetime) {
        this.disetime = disetime;
    }
}
