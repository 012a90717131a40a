/*
 * Holds the single button description string for a cell of type CellTypeReportBtn; both
 * constructors set that type and a span size of 1, and the no-argument one leaves btnDesc null.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

public class ReportButtonBean extends CellBaseBean {
    public ReportButtonBean() {
        super.setCellType(CellType.CellTypeReportBtn);
        super.setSpanSize(1);
    }

    public ReportButtonBean(String btnDesc) {
        this.btnDesc = btnDesc;
        super.setCellType(CellType.CellTypeReportBtn);
        super.setSpanSize(1);
    }

    public String getBtnDesc() {
        return btnDesc;
    }

    public void setBtnDesc(String btnDesc) {
        this.btnDesc = btnDesc;
    }

    private String btnDesc;
}
