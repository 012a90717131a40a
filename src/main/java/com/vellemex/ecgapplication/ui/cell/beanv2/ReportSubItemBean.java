/*
 * Holds a single subitem title for a cell of type CellTypeTypeReportSubItemBean; the constructor
 * sets that type and a span size of 1, and the title stays null until setSubitemTitle is called.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

public class ReportSubItemBean extends CellBaseBean {

    public ReportSubItemBean() {
        super.setCellType(CellType.CellTypeTypeReportSubItemBean);
        super.setSpanSize(1);
    }

    private String subitemTitle;

    public String getSubitemTitle() {
        return subitemTitle;
    }

    public void setSubitemTitle(String subitemTitle) {
        this.subitemTitle = subitemTitle;
    }
}
