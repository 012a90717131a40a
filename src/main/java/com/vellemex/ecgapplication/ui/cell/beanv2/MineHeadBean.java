/*
 * Holds the data for one cell of type CellTypeTypeMinehead: a name, a phone string, an int default
 * head image and an image URL string. Every constructor tags the instance through the base class
 * with that cell type and a span size of 1, so the type is fixed whatever fields are filled in;
 * the fields themselves are only stored and returned.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

public class MineHeadBean extends CellBaseBean {
    public MineHeadBean() {
        super.setCellType(CellType.CellTypeTypeMinehead);
        super.setSpanSize(1);
    }

    /**
     * With the no-argument constructor, name, phone and imgUrl start null and defaultheadImg
     * starts at 0.
     */
    private String name, phone;
    private int defaultheadImg;
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Of the three constructors only this one assigns imgUrl; the three-argument form leaves it
     * null until setImgUrl is called.
     */
    public MineHeadBean(String name, String phone, int defaultheadImg,String imgUrl) {
        this.name = name;
        this.phone = phone;
        this.defaultheadImg = defaultheadImg;
        this.imgUrl = imgUrl;
        super.setCellType(CellType.CellTypeTypeMinehead);
        super.setSpanSize(1);
    }

    public MineHeadBean(String name, String phone, int defaultheadImg) {
        this.name = name;
        this.phone = phone;
        this.defaultheadImg = defaultheadImg;
        super.setCellType(CellType.CellTypeTypeMinehead);
        super.setSpanSize(1);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getDefaultheadImg() {
        return defaultheadImg;
    }

    public void setDefaultheadImg(int defaultheadImg) {
        this.defaultheadImg = defaultheadImg;
    }
}
