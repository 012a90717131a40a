/*
 * Mutable holder for a staff reply: seven String fields with snake_case names, each exposed by a
 * getter and setter that store and return it unchanged. All fields start null. toString builds a
 * readable summary of five of them.
 */
package com.vellemex.ecgapplication.bean;

public class StaffReplyBean {
    private String check_record_id;
    private String content;
    private String staff_id;
    private String basic_service_id;
    private String staff_name;

    public String getView_status() {
        return view_status;
    }

    public void setView_status(String view_status) {
        this.view_status = view_status;
    }

    /**
     * view_status and dialog_id are declared mid-class beside their accessors, and neither is part
     * of the toString output.
     */
    private String view_status;

    public String getDialog_id() {
        return dialog_id;
    }

    public void setDialog_id(String dialog_id) {
        this.dialog_id = dialog_id;
    }

    private String dialog_id;

    public String getCheck_record_id() {
        return check_record_id;
    }

    public void setCheck_record_id(String check_record_id) {
        this.check_record_id = check_record_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getBasic_service_id() {
        return basic_service_id;
    }

    public void setBasic_service_id(String basic_service_id) {
        this.basic_service_id = basic_service_id;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    /**
     * Concatenates five fields, each in quotes. A null field appears as the text null, for example
     * content='null', and view_status and dialog_id are left out.
     */
    @Override
    public String toString() {
        return "StaffReplyBean{" +
                "check_record_id='" + check_record_id + '\'' +
                ", content='" + content + '\'' +
                ", staff_id='" + staff_id + '\'' +
                ", basic_service_id='" + basic_service_id + '\'' +
                ", staff_name='" + staff_name + '\'' +
                '}';
    }
}
