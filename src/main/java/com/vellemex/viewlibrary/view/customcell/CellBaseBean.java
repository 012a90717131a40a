/*
 * Base data for one table cell. It holds the cell's CellType, a key, a span size and a flag field;
 * setKey returns the bean so calls can be chained.
 */
package com.vellemex.viewlibrary.view.customcell;

public class CellBaseBean {
    private CellType cellType;
    private String key;
    ///刷新标识
    private boolean isShown;

    public CellType getCellType() {
        return cellType;
    }

    public void setCellType(CellType cellType) {
        this.cellType = cellType;
    }

    /**
     * The number of grid columns the cell spans; it is 0 until it is set.
     */
    private int spanSize;

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public String getKey() {
        return key;
    }

    public CellBaseBean setKey(String key) {
        this.key = key;
        return this;
    }
}
