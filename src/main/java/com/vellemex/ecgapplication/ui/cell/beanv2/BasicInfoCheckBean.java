/*
 * Holds the data of one table cell made of a left label, an edit box with hint and input type, and
 * two check options with their texts and a checked flag. The no-arg constructor stores cell type
 * CellTypeTypeBasicCheck and span size 1 in CellBaseBean. All content is then filled through plain
 * setters.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import android.text.InputType;

import com.vellemex.ecgapplication.R;
import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

/**
 * 描述：left text+edittext+ checkname
 */
public class BasicInfoCheckBean extends CellBaseBean {


    private String leftContent;
    private String leftCheckText;
    private String rightCheckText;
    private String editHint;
    /**
     * Holds an R.color resource id, not a resolved color value. The default is color_black.
     */
    private int leftTextColor= R.color.color_black;
    /**
     * Stays false until setChecked(true) is called.
     */
    private boolean isChecked;
    /**
     * Holds android.text.InputType flags. The default TYPE_CLASS_TEXT means plain text input.
     */
    private int inputType= InputType.TYPE_CLASS_TEXT;
    /**
     * Defaults to 15.
     */
    private int textSize=15;

    /**
     * Only the cell type and span size are set here. The texts and hint stay null until their
     * setters run.
     */
    public BasicInfoCheckBean() {
        setCellType(CellType.CellTypeTypeBasicCheck);
        setSpanSize(1);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getLeftTextColor() {
        return leftTextColor;
    }

    public void setLeftTextColor(int leftTextColor) {
        this.leftTextColor = leftTextColor;
    }

    public String getLeftContent() {
        return leftContent;
    }

    public void setLeftContent(String leftContent) {
        this.leftContent = leftContent;
    }

    public String getLeftCheckText() {
        return leftCheckText;
    }

    public void setLeftCheckText(String leftCheckText) {
        this.leftCheckText = leftCheckText;
    }

    public String getRightCheckText() {
        return rightCheckText;
    }

    public void setRightCheckText(String rightCheckText) {
        this.rightCheckText = rightCheckText;
    }

    public String getEditHint() {
        return editHint;
    }

    public void setEditHint(String editHint) {
        this.editHint = editHint;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
