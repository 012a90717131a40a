/*
 * Holds the data for a cell of type CellTypeReportProgress: an array of int colors, a maximum and
 * current value, left, right and center description strings, and the cusonPosition, cusorImg and
 * isHidenCusor values. Both constructors set the cell type and a span size of 1 through the base
 * class; only the six-argument one fills the progress fields, and neither touches cusonPosition,
 * cusorImg or isHidenCusor.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

public class ReportProgressBean extends CellBaseBean {
    public ReportProgressBean() {
        super.setCellType(CellType.CellTypeReportProgress);
        super.setSpanSize(1);
    }

    public float getCusonPosition() {
        return cusonPosition;
    }

    public void setCusonPosition(float cusonPosition) {
        this.cusonPosition = cusonPosition;
    }

    /**
     * Unless their setters are called, cusonPosition is 0f, cusorImg is 0 and isHidenCusor is
     * false.
     */
    private float cusonPosition;
    private int[] progressColor;
    private int progressMax;
    private int progressCurrent;
    private String leftDesc, rightDesc, centerDesc;
    private int cusorImg;
    private boolean isHidenCusor;

    public ReportProgressBean(int[] progressColor,
                              int progressMax,
                              int progressCurrent,
                              String leftDesc,
                              String rightDesc,
                              String centerDesc) {
        // The array reference is kept as is, so later writes by the caller into the same array
        // show up through getProgressColor.
        this.progressColor = progressColor;
        // progressMax and progressCurrent are stored as given with no range check here, so a
        // current value above the maximum, or a maximum of zero, is kept unchanged.
        this.progressMax = progressMax;
        this.progressCurrent = progressCurrent;
        this.leftDesc = leftDesc;
        this.rightDesc = rightDesc;
        this.centerDesc = centerDesc;
        super.setCellType(CellType.CellTypeReportProgress);
        super.setSpanSize(1);
    }

    public int getCusorImg() {
        return cusorImg;
    }

    public void setCusorImg(int cusorImg) {
        this.cusorImg = cusorImg;
    }

    public boolean isHidenCusor() {
        return isHidenCusor;
    }

    public void setHidenCusor(boolean hidenCusor) {
        isHidenCusor = hidenCusor;
    }

    public String getLeftDesc() {
        return leftDesc;
    }

    public void setLeftDesc(String leftDesc) {
        this.leftDesc = leftDesc;
    }

    public String getRightDesc() {
        return rightDesc;
    }

    public void setRightDesc(String rightDesc) {
        this.rightDesc = rightDesc;
    }

    public String getCenterDesc() {
        return centerDesc;
    }

    public void setCenterDesc(String centerDesc) {
        this.centerDesc = centerDesc;
    }

    public int[] getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int[] progressColor) {
        this.progressColor = progressColor;
    }

    public int getProgressMax() {
        return progressMax;
    }

    public void setProgressMax(int progressMax) {
        this.progressMax = progressMax;
    }

    public int getProgressCurrent() {
        return progressCurrent;
    }

    public void setProgressCurrent(int progressCurrent) {
        this.progressCurrent = progressCurrent;
    }
}
