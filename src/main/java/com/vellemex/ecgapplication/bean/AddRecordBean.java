/*
 * Holds one check record id behind plain accessors; toString renders it as
 * AddRecordBean{check_record_id='…'}, so an unset id prints as 'null' inside the quotes.
 */
package com.vellemex.ecgapplication.bean;

/**
 * @description: 添加记录
 */
public class AddRecordBean {
    private String check_record_id;

    public String getCheck_record_id() {
        return check_record_id;
    }

    public void setCheck_record_id(String check_record_id) {
        this.check_record_id = check_record_id;
    }

    @Override
    public String toString() {
        return "AddRecordBean{" +
                "check_record_id='" + check_record_id + '\'' +
                '}';
    }
}
