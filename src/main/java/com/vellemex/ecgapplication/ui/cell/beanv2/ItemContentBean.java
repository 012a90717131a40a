/*
 * Carries an int itemImg value and a text for one item cell, marked with CellTypeTypeItemContent
 * and span size 1 when built. The two fields start at 0 and null.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

public class ItemContentBean extends CellBaseBean {
    private int itemImg;
    private String itemContent;

    public ItemContentBean() {
        setCellType(CellType.CellTypeTypeItemContent);
        setSpanSize(1);
    }

    public int getItemImg() {
        return itemImg;
    }

    public void setItemImg(int itemImg) {
        this.itemImg = itemImg;
    }

    public String getItemContent() {
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }
}
