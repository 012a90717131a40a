/*
 * Carries a user's name, gender, height, weight and detect time for a cell of type
 * CellTypeTypeUserBaseInfo, with span size 1 set in the constructor.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

public class UserBaseInfoBean extends CellBaseBean {
    private String user_name;
    private String user_gender;
    /**
     * Height, weight and detect time are stored as strings, so any unit or formatting has to be
     * applied by whoever fills the bean; this class does no parsing.
     */
    private String user_height;
    private String user_weight;
    private String user_detect_time;

    public UserBaseInfoBean() {
        setCellType(CellType.CellTypeTypeUserBaseInfo);
        setSpanSize(1);
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_gender() {
        return user_gender;
    }

    public void setUser_gender(String user_gender) {
        this.user_gender = user_gender;
    }

    public String getUser_height() {
        return user_height;
    }

    public void setUser_height(String user_height) {
        this.user_height = user_height;
    }

    public String getUser_weight() {
        return user_weight;
    }

    public void setUser_weight(String user_weight) {
        this.user_weight = user_weight;
    }

    public String getUser_detect_time() {
        return user_detect_time;
    }

    public void setUser_detect_time(String user_detect_time) {
        this.user_detect_time = user_detect_time;
    }
}
