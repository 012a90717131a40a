/*
 * Holds the content of a cell of type CellTypeTypeGridContentBean: value, unit and text-color
 * lists, a names array, and two flags. Getters return the stored references as set. Every field
 * starts null or false until its setter runs.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

import java.util.ArrayList;

public class GridContentBean extends CellBaseBean {
    private ArrayList<String> values;
    private ArrayList<String> units;
    /**
     * Names come as a plain array while the other per-item data are ArrayLists; nothing here
     * checks that their lengths match.
     */
    private String[] names;
    private ArrayList<Integer> textColor;
    private boolean showDescImg;
    private boolean click;

    /**
     * Tags the bean with its cell type and span size 1 at construction.
     */
    public GridContentBean() {
        setCellType(CellType.CellTypeTypeGridContentBean);
        setSpanSize(1);
    }

    public ArrayList<String> getValues() {
        return values;
    }

    public void setValues(ArrayList<String> values) {
        this.values = values;
    }

    public ArrayList<String> getUnits() {
        return units;
    }

    public void setUnits(ArrayList<String> units) {
        this.units = units;
    }

    public String[] getNames() {
        return names;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    public ArrayList<Integer> getTextColor() {
        return textColor;
    }

    public void setTextColor(ArrayList<Integer> textColor) {
        this.textColor = textColor;
    }

    public boolean isShowDescImg() {
        return showDescImg;
    }

    public void setShowDescImg(boolean showDescImg) {
        this.showDescImg = showDescImg;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
