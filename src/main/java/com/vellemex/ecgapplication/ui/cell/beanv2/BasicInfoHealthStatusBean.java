/*
 * Data for a cell with a left image, a content value, a right status text and a right image,
 * tagged CellTypeTypeBasicHealthStatus with span size 1. The four-argument constructor fills every
 * field at once.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

/**
 * 描述： 左一张图+rightText键值对+rightImg
 */
public class BasicInfoHealthStatusBean extends CellBaseBean {

    private int leftImg;
    /**
     * Stored as an int, unlike the String content of the other cell beans, so setContent takes an
     * int.
     */
    private int content;
    private String rightStatu;
    private int rightImg;

    /**
     * Leaves both images and the content at 0 and the status at null.
     */
    public BasicInfoHealthStatusBean() {
        setCellType(CellType.CellTypeTypeBasicHealthStatus);
        setSpanSize(1);
    }

    public BasicInfoHealthStatusBean(int leftImg, int content, String rightStatu,int rightImg) {
        this.leftImg = leftImg;
        this.content = content;
        this.rightStatu = rightStatu;
        this.rightImg = rightImg;
        setCellType(CellType.CellTypeTypeBasicHealthStatus);
        setSpanSize(1);
    }

    public int getRightImg() {
        return rightImg;
    }

    public void setRightImg(int rightImg) {
        this.rightImg = rightImg;
    }

    public int getLeftImg() {
        return leftImg;
    }

    public void setLeftImg(int leftImg) {
        this.leftImg = leftImg;
    }

    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }

    public String getRightStatu() {
        return rightStatu;
    }

    public void setRightStatu(String rightStatu) {
        this.rightStatu = rightStatu;
    }
}
