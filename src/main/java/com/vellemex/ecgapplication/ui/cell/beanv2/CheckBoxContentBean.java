/*
 * Data for a cell with a description text, two option texts, a selected index, two int description
 * values, an optional result text and a warning flag. The six-argument constructor fills
 * everything except resultContent and the two show flags, which stay null and false until their
 * setters run. Both constructors tag it CellTypeTypeCheckBoxContent with span size 1.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

public class CheckBoxContentBean extends CellBaseBean {

    /**
     * descContent and descTitle are ints, unlike the String textDescrib. Both are 0 after the
     * no-arg constructor.
     */
    private int descContent;
    private int descTitle;
    /**
     * Defaults to 0, whereas the selection in BasicInfoSexBean starts at -1.
     */
    private int selectIndex;
    private String textDescrib;//描述

    private String leftText;//左边选项的文本
    private String rightText;//右边选项的文本

    /**
     * Null until setResultContent is called. isShowResContent is kept separately and does not
     * change this value.
     */
    private String resultContent;

    private boolean isShowResContent=false; //是否显示 效果内容

    private boolean isShowWarn=false; //是否显示 提醒

    public CheckBoxContentBean() {
        setCellType(CellType.CellTypeTypeCheckBoxContent);
        setSpanSize(1);
    }

    /**
     * The parameter order differs from the field order, because descContent comes before
     * descTitle. For example, passing (…, 0, R.string.x, R.string.y) stores R.string.x in
     * descContent and R.string.y in descTitle.
     */
    public CheckBoxContentBean(String textDescrib, String leftText, String rightText, int selectIndex, int descContent,int descTitle ) {
        this.textDescrib = textDescrib;
        this.leftText = leftText;
        this.rightText = rightText;
        this.selectIndex = selectIndex;
        this.descContent = descContent;
        this.descTitle = descTitle;
        setCellType(CellType.CellTypeTypeCheckBoxContent);
        setSpanSize(1);
    }

    public boolean isShowWarn() {
        return isShowWarn;
    }

    public void setShowWarn(boolean showWarn) {
        isShowWarn = showWarn;
    }

    public boolean isShowResContent() {
        return isShowResContent;
    }

    public void setShowResContent(boolean showResContent) {
        isShowResContent = showResContent;
    }

    public String getResultContent() {
        return resultContent;
    }

    public void setResultContent(String resultContent) {
        this.resultContent = resultContent;
    }

    public String getTextDescrib() {
        return textDescrib;
    }

    public void setTextDescrib(String textDescrib) {
        this.textDescrib = textDescrib;
    }

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public int getDescContent() {
        return descContent;
    }

    public void setDescContent(int descContent) {
        this.descContent = descContent;
    }

    public int getDescTitle() {
        return descTitle;
    }

    public void setDescTitle(int descTitle) {
        this.descTitle = descTitle;
    }
}
