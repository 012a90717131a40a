/*
 * Holds the data for a cell of type CellTypeTypeResultScoreItem: an item name, an item value and a
 * result string, plus an int background. The no-argument constructor sets the cell type and a span
 * size of 1, and the four-argument one reaches the same setup by calling it first, then storing
 * its fields.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

public class ResultScoreItemBean extends CellBaseBean {

    public ResultScoreItemBean() {
        super.setCellType(CellType.CellTypeTypeResultScoreItem);
        super.setSpanSize(1);
    }

    /**
     * With the no-argument constructor the three strings start null and resultBg starts at 0.
     */
    private String resultItemName, resultItemValue, resultResult;
    private int resultBg;

    /**
     * Assigns the four fields. It sets the cell type and span size as the no-argument
     * constructor does.
     */
    public ResultScoreItemBean(String resultItemName, String resultItemValue, String resultResult, int resultBg) {
        // Java requires this() as the first statement, so the base-class setup runs before any
        // field is assigned.
        this();
        this.resultItemName = resultItemName;
        this.resultItemValue = resultItemValue;
        this.resultResult = resultResult;
        this.resultBg = resultBg;
    }

    public String getResultItemName() {
        return resultItemName;
    }

    public void setResultItemName(String resultItemName) {
        this.resultItemName = resultItemName;
    }

    public String getResultItemValue() {
        return resultItemValue;
    }

    public void setResultItemValue(String resultItemValue) {
        this.resultItemValue = resultItemValue;
    }

    public String getResultResult() {
        return resultResult;
    }

    public void setResultResult(String resultResult) {
        this.resultResult = resultResult;
    }

    public int getResultBg() {
        return resultBg;
    }

    public void setResultBg(int resultBg) {
        this.resultBg = resultBg;
    }
}
