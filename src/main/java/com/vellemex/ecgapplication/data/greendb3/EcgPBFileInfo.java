/*
 * Plain holder for one row of the t_ecg_pb_file_info table: a nullable id set by EcgPBFileInfoDao
 * after insert, plus version and data text values, any of which may be null.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_ecg_pb_file_info".
 */
public class EcgPBFileInfo {

    private Long id;
    private String version;
    private String data;

    public EcgPBFileInfo() {
    }

    public EcgPBFileInfo(Long id, String version, String data) {
        this.id = id;
        this.version = version;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
