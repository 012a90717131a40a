/*
 * Data for a cell of type CellTypeTypeBasicTag: a data list, a selectData list, a list of
 * arbitrary tag objects, and a column count that defaults to 3. The constructor fixes span size 1.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

import java.util.List;

public class BasicTagBean extends CellBaseBean {
    private List<String> selectData;
    private List<Object> tags;
    private List<String> data;
    /**
     * Has only a getter, so it stays 0 on every instance of this class.
     */
    private int checkType;
    private int columnCount = 3;
    /**
     * Has only a getter and no initializer, so it stays null here.
     */
    private List<String> singleData;

    public BasicTagBean() {
        setCellType(CellType.CellTypeTypeBasicTag);
        setSpanSize(1);
    }

    public List<String> getSelectData() {
        return selectData;
    }

    public void setSelectData(List<String> selectData) {
        this.selectData = selectData;
    }

    public List<Object> getTags() {
        return tags;
    }

    public void setTags(List<Object> tags) {
        this.tags = tags;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public int getCheckType() {
        return checkType;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public List<String> getSingleData() {
        return singleData;
    }
}
