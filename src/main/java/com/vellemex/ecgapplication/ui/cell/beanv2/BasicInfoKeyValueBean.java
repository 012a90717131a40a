/*
 * Data for a key-value cell with a title on the left and editable content with a hint on the
 * right. It also carries colors, an input type, a text size and a gravity for the right side. Both
 * constructors tag it CellTypeTypeBasicKeyValue with span size 1. The three-argument constructor
 * fills the title, content and hint, and the other fields keep their defaults until plain setters
 * change them.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import android.text.InputType;
import android.view.Gravity;

import com.vellemex.ecgapplication.R;
import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

/**
 * 描述：left text + right edittext 键值对
 */
public class BasicInfoKeyValueBean extends CellBaseBean {
    private String title;
    private String content;
    private String content_hint;
    private int leftTextColor= R.mipmap.ecg_start_bg_agee;
    /**
     * Holds android.text.InputType flags. The default is plain text.
     */
    private int inputType= InputType.TYPE_CLASS_TEXT;
    /**
     * Defaults to 15.
     */
    private int textSize=15;
    private int rightTextColor= R.mipmap.ecg_start_bg_agee;
    /**
     * Two Gravity flags OR-ed together, so the right side is centered vertically and aligned right
     * by default. A replacement value set through setRightGravity should also combine its flags
     * with |.
     */
    private int rightGravity= Gravity.CENTER_VERTICAL | Gravity.RIGHT;

    public BasicInfoKeyValueBean() {
        setCellType(CellType.CellTypeTypeBasicKeyValue);
        setSpanSize(1);
    }

    public BasicInfoKeyValueBean(String title, String content,String content_hint) {
        this.title = title;
        this.content = content;
        this.content_hint = content_hint;
        setCellType(CellType.CellTypeTypeBasicKeyValue);
        setSpanSize(1);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_hint() {
        return content_hint;
    }

    public void setContent_hint(String content_hint) {
        this.content_hint = content_hint;
    }

    public int getLeftTextColor() {
        return leftTextColor;
    }

    public void setLeftTextColor(int leftTextColor) {
        this.leftTextColor = leftTextColor;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getRightTextColor() {
        return rightTextColor;
    }

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
    }

    public int getRightGravity() {
        return rightGravity;
    }

    public void setRightGravity(int rightGravity) {
        this.rightGravity = rightGravity;
    }
}
