/*
 * Specialises UploadFileRequestBean for a head icon, passing the file name and type on to the
 * parent constructor.
 */
package com.vellemex.ecgapplication.bean.http3.requestbean;

/**
 * Title: HeadIconRequestBean
 */

public class HeadIconRequestBean extends UploadFileRequestBean {

    /**
     * 头像
     *
     * @param fileName 文件名称
     */
    public HeadIconRequestBean(String fileName, String fileType) {
        super(fileName, fileType);
    }

    /**
     * One-argument form chains to the two-argument constructor, with 10001 fixed as the file type.
     */
    public HeadIconRequestBean(String filename) {
        this(filename, "10001");
    }
}
