/*
 * Holds a leftImg value, content text and a description for one cell. Both constructors mark it
 * with CellTypeTypeBasicTextContent and span size 1.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

public class BasicInfoTextContentBean extends CellBaseBean {
    private int leftImg;
    private String content;
    private String desc;

    public BasicInfoTextContentBean() {
        setCellType(CellType.CellTypeTypeBasicTextContent);
        setSpanSize(1);
    }

    public BasicInfoTextContentBean(int leftImg, String content, String desc) {
        // Chains to the no-argument constructor so the cell type and span size are set before the
        // three values are stored.
        this();
        this.leftImg = leftImg;
        this.content = content;
        this.desc = desc;
    }

    public int getLeftImg() {
        return leftImg;
    }

    public void setLeftImg(int leftImg) {
        this.leftImg = leftImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
