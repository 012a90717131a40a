/*
 * Plain mutable bean for one t_upload_data row, holding a URL string and a data string alongside
 * the id that UploadDataDao reads and sets; a null id means the row has not been inserted yet.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_upload_data".
 */
public class UploadData {

    private Long id;
    private String url;
    private String data;

    public UploadData() {
    }

    public UploadData(Long id, String url, String data) {
        this.id = id;
        this.url = url;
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
