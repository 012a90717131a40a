/*
 * Records whether a payment succeeded, along with the dialog id and creation time it relates to.
 */
package com.vellemex.ecgapplication.bean.eventBean;

public class PayResultEvet {

    /**
     * Defaults to false, so an event whose setPay_result is never called reports a failed payment.
     */
    private boolean pay_result;
    private String dialog_id;
    private String createdTime;

    public boolean isPay_result() {
        return pay_result;
    }

    public void setPay_result(boolean pay_result) {
        this.pay_result = pay_result;
    }

    public String getDialog_id() {
        return dialog_id;
    }

    public void setDialog_id(String dialog_id) {
        this.dialog_id = dialog_id;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * Prints pay_result unquoted and the two strings quoted, for example pay_result=true,
     * dialog_id='null' when the id was never set.
     */
    @Override
    public String toString() {
        return "PayResultEvet{" +
                "pay_result=" + pay_result +
                ", dialog_id='" + dialog_id + '\'' +
                ", createdTime='" + createdTime + '\'' +
                '}';
    }
}
