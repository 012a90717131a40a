/*
 * Data for a table cell with a left text, a right text and a content text, each with its own color
 * resource id. It also carries an input type, a gravity, an edit length and a text size. The
 * constructor only tags it as CellTypeTypeBasicReContent with span size 1. Every other field is
 * filled through plain setters, none of which returns this, so calls cannot be chained as in
 * BasicInfoContentBean.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import android.text.InputType;
import android.view.Gravity;

import com.vellemex.ecgapplication.R;
import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

public class BasicInfoContentReBean extends CellBaseBean {
    private String leftcontent;
    private String rightcontent;
    private String content;
    /**
     * The three color fields hold R.color resource ids, not resolved colors. All of them default
     * to color_black.
     */
    private int leftTextColor=R.color.color_black;
    private int rightTextColor=R.color.color_black;
    private int contentColor=R.color.color_black;
    /**
     * Holds android.text.InputType flags. The default is plain text.
     */
    private int inputType= InputType.TYPE_CLASS_TEXT;
    /**
     * Holds android.view.Gravity flags, which can be OR-ed together, for example
     * Gravity.CENTER_VERTICAL | Gravity.RIGHT. The default is Gravity.LEFT alone.
     */
    private int gravity= Gravity.LEFT;
    /**
     * Defaults to 3.
     */
    private int editlegth=3;
    /**
     * Defaults to 15.
     */
    private int textSize=15;

    public BasicInfoContentReBean() {
        setCellType(CellType.CellTypeTypeBasicReContent);
        setSpanSize(1);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getEditlegth() {
        return editlegth;
    }

    public void setEditlegth(int editlegth) {
        this.editlegth = editlegth;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
