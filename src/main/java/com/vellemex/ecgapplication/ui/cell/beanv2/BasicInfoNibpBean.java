/*
 * Data for a cell with a left and a right edit field, each with its own hint, plus left and right
 * labels and two left texts stored as left_top and left_below. A single inputType, gravity,
 * textSize and maxLengh are stored for the whole cell rather than per field. The constructor only
 * tags it CellTypeTypeBasicNibp with span size 1, and every other value comes through plain
 * setters. Three color fields hold R.color resource ids for the left text, the right text and the
 * content.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import android.text.InputType;
import android.view.Gravity;

import com.vellemex.ecgapplication.R;
import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

/**
 * 描述：left edit+right edit checkname + left text + left text
 */
public class BasicInfoNibpBean extends CellBaseBean {

    /**
     * The three color fields hold R.color resource ids, all color_black by default, not resolved
     * color values.
     */
    private int rightTextColor=R.color.color_black;
    private int leftTextColor=R.color.color_black;

    private int contentColor=R.color.color_black;
    private String leftcontent;
    private String rightcontent;
    private String leftedt;
    /**
     * leftedt and rightedt are kept apart from leftcontent and rightcontent. All four are null
     * until set.
     */
    private String rightedt;
    private String left_top;
    private String left_below;
    private String leftHint;
    private String rightHint;
    /**
     * One value for the whole cell. It defaults to plain text.
     */
    private int inputType= InputType.TYPE_CLASS_TEXT;
    /**
     * Holds android.view.Gravity flags. The default is Gravity.LEFT.
     */
    private int gravity= Gravity.LEFT;
    /**
     * Defaults to 15.
     */
    private int textSize=15;
    /**
     * Defaults to 3. It is a single limit for the cell, not one for each edit field.
     */
    private int maxLengh=3;
    public BasicInfoNibpBean() {
        setCellType(CellType.CellTypeTypeBasicNibp);
        setSpanSize(1);
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getLeft_top() {
        return left_top;
    }

    public void setLeft_top(String left_top) {
        this.left_top = left_top;
    }

    public String getLeft_below() {
        return left_below;
    }

    public void setLeft_below(String left_below) {
        this.left_below = left_below;
    }

    public String getLeftHint() {
        return leftHint;
    }

    public void setLeftHint(String leftHint) {
        this.leftHint = leftHint;
    }

    public String getRightHint() {
        return rightHint;
    }

    public void setRightHint(String rightHint) {
        this.rightHint = rightHint;
    }

    public int getMaxLengh() {
        return maxLengh;
    }

    public void setMaxLengh(int maxLengh) {
        this.maxLengh = maxLengh;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public String getLeftcontent() {
        return leftcontent;
    }

    public void setLeftcontent(String leftcontent) {
        this.leftcontent = leftcontent;
    }

    public String getRightcontent() {
        return rightcontent;
    }

    public void setRightcontent(String rightcontent) {
        this.rightcontent = rightcontent;
    }

    public String getLeftedt() {
        return leftedt;
    }

    public void setLeftedt(String leftedt) {
        this.leftedt = leftedt;
    }

    public String getRightedt() {
        return rightedt;
    }

    public void setRightedt(String rightedt) {
        this.rightedt = rightedt;
    }

    public int getLeftTextColor() {
        return leftTextColor;
    }

    public void setLeftTextColor(int leftTextColor) {
        this.leftTextColor = leftTextColor;
    }

    public int getRightTextColor() {
        return rightTextColor;
    }

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
    }

    public int getContentColor() {
        return contentColor;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }
}
