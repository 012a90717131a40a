package com.vellemex.ecgapplication.data.greendb3;

/**
 * The columns of the tables that keep one JSON document a row (id and data); each table's entity extends it.
 */
public abstract class DataRow {

    /**
     * Null until inserted; DataRowDao.updateKeyAfterInsert fills it with the row id.
     */
    private Long id;
    private String data;

    public DataRow() {
    }

    /**
     * Subclass constructors pass id and data straight through, in column order.
     */
    public DataRow(Long id, String data) {
        this.id = id;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
