/*
 * Fixed at construction: no accessor changes the name or type afterwards.
 */
package com.vellemex.ecgapplication.bean.http3.requestbean;

/**
 * Title: UploadFileRequestBean
 */

public class UploadFileRequestBean {
    private String filename;//文件名称
    private String filetype;//文件类型, IkEcgHttpConfig.FileType

    public UploadFileRequestBean(String filename, String filetype) {
        this.filename = filename;
        this.filetype = filetype;
    }
}
