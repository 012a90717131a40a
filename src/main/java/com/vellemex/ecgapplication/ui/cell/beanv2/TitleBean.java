/*
 * Describes a cell of type CellTypeTypeTitle: its text, a text color, a background color and a
 * separate bg value. All fields except the text are ints.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

public class TitleBean extends CellBaseBean {
    private int bgColor;
    private String text;
    private int textColor;
    /** A mipmap shown behind the title; the binder uses bgColor. */
    private int bg;

    /**
     * The int fields start at 0 until set, so a caller that skips setBgColor or setTextColor
     * leaves them at 0.
     */
    public TitleBean() {
        setCellType(CellType.CellTypeTypeTitle);
        setSpanSize(1);
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }
}
