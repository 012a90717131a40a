/*
 * Has the same text, hint, input-type and length fields and chainable setters as
 * BasicInfoContentBean, but no show-left-image flag. It is tagged CellTypeTypeBasicHeadContent
 * with span size 1, which makes it a distinct cell type. The three-argument constructor fills
 * image, content and description, and setHint, setInputType and setMaxLegth return this for
 * chaining.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import android.text.InputType;

import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

public class BasicInfoHeadContentBean extends CellBaseBean {

    private int leftImg;
    private String content;
    private String desc;
    private int inputType= InputType.TYPE_CLASS_TEXT;
    private String hint;
    /**
     * Defaults to 16.
     */
    private int maxLegth=16;

    public BasicInfoHeadContentBean() {
        setCellType(CellType.CellTypeTypeBasicHeadContent);
        setSpanSize(1);
    }

    /**
     * Must keep the same cell type and span size as the no-arg constructor above.
     */
    public BasicInfoHeadContentBean(int leftImg, String content, String desc) {
        this.desc = desc;
        this.leftImg = leftImg;
        this.content = content;
        setCellType(CellType.CellTypeTypeBasicHeadContent);
        setSpanSize(1);
    }

    public int getMaxLegth() {
        return maxLegth;
    }

    public BasicInfoHeadContentBean setMaxLegth(int maxLegth) {
        this.maxLegth = maxLegth;
        return this;
    }

    public int getInputType() {
        return inputType;
    }

    public BasicInfoHeadContentBean setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public String getHint() {
        return hint;
    }

    public BasicInfoHeadContentBean setHint(String hint) {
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
