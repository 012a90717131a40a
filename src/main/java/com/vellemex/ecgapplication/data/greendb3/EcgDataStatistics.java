/*
 * Plain holder for one row of the t_ecg_data_statistics table, with mutable fields that
 * EcgDataStatisticsDao fills from cursor rows and updates after an insert.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_ecg_data_statistics".
 */
public class EcgDataStatistics {

    /**
     * Null until the row is inserted; the DAO then sets it to the row id that SQLite assigned.
     */
    private Long id;
    private String useridssidtimestamp;
    private String data;

    public EcgDataStatistics() {
    }

    public EcgDataStatistics(Long id, String useridssidtimestamp, String data) {
        this.id = id;
        this.useridssidtimestamp = useridssidtimestamp;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUseridssidtimestamp() {
        return useridssidtimestamp;
    }

    public void setUseridssidtimestamp(String useridssidtimestamp) {
        this.useridssidtimestamp = useridssidtimestamp;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
