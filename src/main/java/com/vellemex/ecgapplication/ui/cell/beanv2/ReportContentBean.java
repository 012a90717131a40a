/*
 * Holds the data for one cell of type CellTypeReportContent: a report text and result, warning and
 * description images, a description title and content, and flags for whether each image is shown.
 * The constructors offer three ways to fill these: the five-argument form supplies two fixed
 * mipmap images and hands off to the seven-argument form, while the six-argument form has no
 * descTitle. Each path ends by setting the cell type and a span size of 1 through the base class.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import com.vellemex.ecgapplication.R;
import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

public class ReportContentBean extends CellBaseBean {
    public ReportContentBean() {
        super.setCellType(CellType.CellTypeReportContent);
        super.setSpanSize(1);
    }

    public String getReportResult() {
        return reportResult;
    }

    public void setReportResult(String reportResult) {
        this.reportResult = reportResult;
    }

    /**
     * No constructor sets reportResult, so it stays an empty string until setReportResult is
     * called; reportText starts empty but is replaced by any constructor that takes it.
     */
    private String reportText = "", reportResult = "";
    private int warnImg, descImg, descTitle;
    private String descContent;
    /**
     * These defaults, warning image hidden and description image shown, hold only for the
     * no-argument constructor, since every other constructor assigns both flags.
     */
    private boolean isShowWarnImg = false, isShowDescImg = true;

    /**
     * The booleans come before descContent here but last in the seven-argument form; for example
     * ("x", true, false, "d", 5) ends with warnImg img_problem, descImg img_question, descTitle 5,
     * isShowWarnImg true and isShowDescImg false.
     */
    public ReportContentBean(String reportText,
                             boolean isShowWarnImg,
                             boolean isShowDescImg,
                             String descContent,
                             int descTitle) {
        this(reportText, R.mipmap.img_problem, R.mipmap.img_question, descContent, descTitle, isShowWarnImg, isShowDescImg);
    }

    public ReportContentBean(String reportText,
                             int warnImg,
                             int descImg,
                             String descContent,
                             int descTitle,
                             boolean isShowWarnImg,
                             boolean isShowDescImg) {
        this.reportText = reportText;
        this.warnImg = warnImg;
        this.descImg = descImg;
        this.descContent = descContent;
        this.descTitle = descTitle;
        this.isShowWarnImg = isShowWarnImg;
        this.isShowDescImg = isShowDescImg;
        super.setCellType(CellType.CellTypeReportContent);
        super.setSpanSize(1);
    }

    /**
     * Unlike the seven-argument form, this leaves descTitle at 0.
     */
    public ReportContentBean(String reportText,
                             int warnImg,
                             int descImg,
                             String descContent,
                             boolean isShowWarnImg,
                             boolean isShowDescImg) {
        this.reportText = reportText;
        this.warnImg = warnImg;
        this.descImg = descImg;
        this.descContent = descContent;
        this.isShowWarnImg = isShowWarnImg;
        this.isShowDescImg = isShowDescImg;
        super.setCellType(CellType.CellTypeReportContent);
        super.setSpanSize(1);
    }

    public int getDescTitle() {
        return descTitle;
    }

    public void setDescTitle(int descTitle) {
        this.descTitle = descTitle;
    }

    public String getReportText() {
        return reportText;
    }

    public void setReportText(String reportText) {
        this.reportText = reportText;
    }

    public int getWarnImg() {
        return warnImg;
    }

    public void setWarnImg(int warnImg) {
        this.warnImg = warnImg;
    }

    public int getDescImg() {
        return descImg;
    }

    public void setDescImg(int descImg) {
        this.descImg = descImg;
    }

    public String getDescContent() {
        return descContent;
    }

    public void setDescContent(String descContent) {
        this.descContent = descContent;
    }

    public boolean isShowWarnImg() {
        return isShowWarnImg;
    }

    public void setShowWarnImg(boolean showWarnImg) {
        isShowWarnImg = showWarnImg;
    }

    public boolean isShowDescImg() {
        return isShowDescImg;
    }

    public void setShowDescImg(boolean showDescImg) {
        isShowDescImg = showDescImg;
    }
}
