/*
 * Carries the single file id of a download request; the field has only a setter.
 */
package com.vellemex.ecgapplication.bean.http3.requestbean;

/**
 * Title: DownloadFileRequstBean
 */

public class DownloadFileRequstBean {
    private String fileid;//文件ID

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }
}
