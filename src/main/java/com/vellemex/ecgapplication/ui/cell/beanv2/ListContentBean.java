/*
 * Holds the content of a cell of type CellTypeTypeListContentBean: a names array plus value,
 * result and resultImg lists. They are stored and returned by reference, with no copying or length
 * checks.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

import java.util.ArrayList;

public class ListContentBean extends CellBaseBean {
    private String[] names;
    private ArrayList<String> value;
    private ArrayList<String> result;
    /**
     * An ArrayList of Integer, so entries are boxed and may be null.
     */
    private ArrayList<Integer> resultImg;

    /**
     * Cell type and span size are fixed here, and nothing in this class changes them later.
     */
    public ListContentBean() {
        setCellType(CellType.CellTypeTypeListContentBean);
        setSpanSize(1);
    }

    public String[] getNames() {
        return names;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    public ArrayList<String> getValue() {
        return value;
    }

    public void setValue(ArrayList<String> value) {
        this.value = value;
    }

    public ArrayList<String> getResult() {
        return result;
    }

    public void setResult(ArrayList<String> result) {
        this.result = result;
    }

    public ArrayList<Integer> getResultImg() {
        return resultImg;
    }

    public void setResultImg(ArrayList<Integer> resultImg) {
        this.resultImg = resultImg;
    }
}
