/*
 * Mutable base class for the four fields that every download-table entity stores. DownloadRowDao
 * reads and writes entities only through these accessors, so each subclass gets the same columns
 * without declaring them again. Any field may be null.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * The columns of the download tables (id, url, downloadId and the answer in data); each table's entity
 * extends it.
 */
public abstract class DownloadRow {

    /**
     * Null until insert, when DownloadRowDao.updateKeyAfterInsert sets the generated row id.
     */
    private Long id;
    private String url;
    private String downloadId;
    private String data;

    public DownloadRow() {
    }

    public DownloadRow(Long id, String url, String downloadId, String data) {
        this.id = id;
        this.url = url;
        this.downloadId = downloadId;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
