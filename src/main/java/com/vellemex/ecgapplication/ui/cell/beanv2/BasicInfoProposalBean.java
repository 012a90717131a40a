/*
 * Data for a cell with a title and a content edit field with a hint, tagged
 * CellTypeTypeBasicProposal with span size 1 by both constructors. The title color, content color,
 * input type, text size and content gravity have defaults that plain setters change. The
 * three-argument constructor fills the title, content and hint.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import android.text.InputType;
import android.view.Gravity;

import com.vellemex.ecgapplication.R;
import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

public class BasicInfoProposalBean extends CellBaseBean {
    private String title;
    private String content;
    private String content_hint;
    /**
     * Both color fields hold R.color resource ids. Each defaults to color_black.
     */
    private int titleTextColor= R.color.color_black;
    /**
     * Holds android.text.InputType flags. The default is plain text.
     */
    private int inputType= InputType.TYPE_CLASS_TEXT;
    /**
     * Defaults to 15.
     */
    private int textSize=15;
    private int edContentColor= R.color.color_black;
    /**
     * Gravity flags OR-ed together give top-left by default. BasicInfoKeyValueBean instead
     * defaults to vertically centered and right-aligned.
     */
    private int edContenttGravity= Gravity.LEFT | Gravity.TOP;

    public BasicInfoProposalBean() {
        setCellType(CellType.CellTypeTypeBasicProposal);
        setSpanSize(1);
    }

    /**
     * Sets the same cell type and span size as the no-arg constructor, so the two stay in step.
     */
    public BasicInfoProposalBean(String title, String content,String content_hint) {
        this.title = title;
        this.content = content;
        this.content_hint = content_hint;
        setCellType(CellType.CellTypeTypeBasicProposal);
        setSpanSize(1);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_hint() {
        return content_hint;
    }

    public void setContent_hint(String content_hint) {
        this.content_hint = content_hint;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getEdContentColor() {
        return edContentColor;
    }

    public void setEdContentColor(int edContentColor) {
        this.edContentColor = edContentColor;
    }

    public int getEdContenttGravity() {
        return edContenttGravity;
    }

    public void setEdContenttGravity(int edContenttGravity) {
        this.edContenttGravity = edContenttGravity;
    }
}
