/*
 * Data for a cell with a left image and two options with left and right texts, tagged
 * CellTypeTypeBasicSex with span size 1. The chosen option is held as an int in seletPosition.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

/**
 * 描述： 左一张图+中间两个checkbox
 */
public class BasicInfoSexBean extends CellBaseBean {

    /**
     * Defaults to -1 when the no-arg constructor is used. The two-argument constructor takes the
     * starting value from the caller.
     */
    private int seletPosition=-1;
    private int leftImg;
    private String leftContent;
    private String rightContent;

    public BasicInfoSexBean() {
        setCellType(CellType.CellTypeTypeBasicSex);
        setSpanSize(1);
    }

    /**
     * leftContent and rightContent stay null with this constructor until their setters are called.
     */
    public BasicInfoSexBean(int leftImg, int seletPosition) {
        this.leftImg = leftImg;
        this.seletPosition = seletPosition;
        setCellType(CellType.CellTypeTypeBasicSex);
        setSpanSize(1);
    }

    public int getLeftImg() {
        return leftImg;
    }

    public void setLeftImg(int leftImg) {
        this.leftImg = leftImg;
    }

    public int getSeletPosition() {
        return seletPosition;
    }

    public void setSeletPosition(int seletPosition) {
        this.seletPosition = seletPosition;
    }

    public String getLeftContent() {
        return leftContent;
    }

    public void setLeftContent(String leftContent) {
        this.leftContent = leftContent;
    }

    public String getRightContent() {
        return rightContent;
    }

    public void setRightContent(String rightContent) {
        this.rightContent = rightContent;
    }
}
