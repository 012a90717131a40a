package com.vellemex.ecgapplication.data.greendb3;

/**
 * The columns of a test person's histogram tables (id, ssid and the histogram's JSON in data); each
 * table's entity extends it.
 */
public abstract class SSHistogramData {

    /**
     * id stays null until the row is inserted; SSHistogramDataDao.updateKeyAfterInsert then sets
     * it. All fields may be null.
     */
    private Long id;
    private String ssid;
    private String data;

    /**
     * Leaves every field null. Each DAO's newEntity uses this before readEntity fills the entity
     * in.
     */
    public SSHistogramData() {
    }

    public SSHistogramData(Long id, String ssid, String data) {
        this.id = id;
        this.ssid = ssid;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
