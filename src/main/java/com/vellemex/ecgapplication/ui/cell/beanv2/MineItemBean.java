/*
 * Holds the data for one cell of type CellTypeMineItem: left and right int images, an int content
 * value, optional right-hand text, a flag for showing the right image and an Activity class. Each
 * constructor sets that cell type and a span size of 1 through the base class; beyond that, the
 * fields are plain stored values read and written through getters and setters.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import android.app.Activity;

import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

public class MineItemBean extends CellBaseBean {

    public MineItemBean() {
        super.setCellType(CellType.CellTypeMineItem);
        super.setSpanSize(1);
    }

    private int leftImg, rightImg, content;
    private Class<? extends Activity> activity;
    /**
     * rightText starts as an empty string and showRightImage as true, so the no-argument and
     * three-argument constructors leave the text empty and the image flag on, while activity stays
     * null in both.
     */
    private String rightText="";
    private boolean showRightImage=true;

    public MineItemBean(int leftImg, int rightImg, int content) {
        this.leftImg = leftImg;
        this.rightImg = rightImg;
        this.content = content;
        super.setCellType(CellType.CellTypeMineItem);
        super.setSpanSize(1);
    }

    public boolean isShowRightImage() {
        return showRightImage;
    }

    public void setShowRightImage(boolean showRightImage) {
        this.showRightImage = showRightImage;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public MineItemBean(int leftImg, int rightImg, int content, String rightStr, Class<? extends Activity> activity) {
        this.leftImg = leftImg;
        this.rightImg = rightImg;
        this.content = content;
        this.activity = activity;
        // The argument replaces the empty default exactly as given, so passing null here leaves
        // rightText null rather than empty.
        this.rightText = rightStr;
        super.setCellType(CellType.CellTypeMineItem);
        super.setSpanSize(1);
    }

    public Class<? extends Activity> getActivity() {
        return activity;
    }

    public void setActivity(Class<? extends Activity> activity) {
        this.activity = activity;
    }

    public int getLeftImg() {
        return leftImg;
    }

    public void setLeftImg(int leftImg) {
        this.leftImg = leftImg;
    }

    public int getRightImg() {
        return rightImg;
    }

    public void setRightImg(int rightImg) {
        this.rightImg = rightImg;
    }

    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }
}
