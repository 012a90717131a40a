/*
 * Holds the data for a cell of type CellTypeReportHead: a title, a title image marked as a
 * drawable resource, a text size and two hide flags. Its single constructor requires the title and
 * image and sets the cell type and a span size of 1; the other fields keep their defaults until
 * their setters run.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import androidx.annotation.DrawableRes;

import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

public class ReportHeadBean extends CellBaseBean {
    public ReportHeadBean(String title, @DrawableRes int titleImg) {
        this.title = title;
        this.titleImg = titleImg;
        super.setCellType(CellType.CellTypeReportHead);
        super.setSpanSize(1);
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Starts at 14 for every instance and changes only through setTextSize.
     */
    private int textSize = 14;

    public boolean isHideTitleImg() {
        return isHideTitleImg;
    }

    public void setHideTitleImg(boolean hideTitleImg) {
        isHideTitleImg = hideTitleImg;
    }

    public boolean isHideBottomLine() {
        return isHideBottomLine;
    }

    public void setHideBottomLine(boolean hideBottomLine) {
        isHideBottomLine = hideBottomLine;
    }

    /**
     * Both flags start false, so the title image and bottom line are not marked hidden unless a
     * setter is called.
     */
    private boolean isHideTitleImg = false;
    private boolean isHideBottomLine = false;

    private String title;
    private int titleImg;

    public int getTitleImg() {
        return titleImg;
    }

    public void setTitleImg(int titleImg) {
        this.titleImg = titleImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
