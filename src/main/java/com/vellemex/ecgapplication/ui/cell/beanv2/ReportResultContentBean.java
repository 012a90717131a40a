/*
 * Holds one result text for a cell of type CellTypeReportResult; both constructors set that type
 * and a span size of 1.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

public class ReportResultContentBean extends CellBaseBean {

    public ReportResultContentBean() {
        super.setCellType(CellType.CellTypeReportResult);
        super.setSpanSize(1);
    }

    public ReportResultContentBean(String resultContent) {
        this.resultContent = resultContent;
        super.setCellType(CellType.CellTypeReportResult);
        super.setSpanSize(1);
    }

    public String getResultContent() {
        return resultContent;
    }

    public void setResultContent(String resultContent) {
        this.resultContent = resultContent;
    }

    /**
     * Starts empty, so the no-argument constructor yields an empty string rather than null; the
     * one-argument form stores whatever it receives, null included.
     */
    private String resultContent="";
}
