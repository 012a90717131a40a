/*
 * Data for a table cell with a left image, a content text, a description, an edit hint, an input
 * type and a length limit. Each constructor tags it as CellTypeTypeBasicContent with span size 1.
 * setMaxLegth, setInputType and setHint return this, so they can be chained after construction, as
 * in new BasicInfoContentBean(img, text, desc).setHint(hint).setMaxLegth(11).
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import android.text.InputType;

import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

public class BasicInfoContentBean extends CellBaseBean {

    /**
     * An int resource id for the left image. It stays 0 when the no-arg constructor is used.
     */
    private int leftImg;
    private String content;
    private String desc;
    /**
     * Defaults to true. It changes only through setShowLeftImg.
     */
    private boolean isShowLeftImg=true;
    private int inputType= InputType.TYPE_CLASS_TEXT;
    private String hint;
    /**
     * Defaults to 16 and is changed through the chainable setMaxLegth.
     */
    private int maxLegth=16;

    public BasicInfoContentBean() {
        setCellType(CellType.CellTypeTypeBasicContent);
        setSpanSize(1);
    }

    /**
     * Sets the same cell type and span size as the no-arg constructor. Both constructors must be
     * changed together if the cell type changes.
     */
    public BasicInfoContentBean(int leftImg, String content,String desc) {
        this.desc = desc;
        this.leftImg = leftImg;
        this.content = content;
        setCellType(CellType.CellTypeTypeBasicContent);
        setSpanSize(1);
    }

    public int getMaxLegth() {
        return maxLegth;
    }

    public BasicInfoContentBean setMaxLegth(int maxLegth) {
        this.maxLegth = maxLegth;
        return this;
    }

    public boolean isShowLeftImg() {
        return isShowLeftImg;
    }

    public void setShowLeftImg(boolean showLeftImg) {
        isShowLeftImg = showLeftImg;
    }

    public int getInputType() {
        return inputType;
    }

    public BasicInfoContentBean setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public String getHint() {
        return hint;
    }

    public BasicInfoContentBean setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public int getLeftImg() {
        return leftImg;
    }

    public void setLeftImg(int leftImg) {
        this.leftImg = leftImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
