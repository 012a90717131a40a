/*
 * Table cell that holds its own content view and can take its value from an IValue source. value()
 * returns the source's result when one is set and otherwise falls back to the base cell's value.
 */
package com.vellemex.viewlibrary.view.customcell;

import android.view.View;

import com.shanlin.library.sltableview.SLTableViewCell;

public class CustomCell extends SLTableViewCell {

    private  IValue iValue = null;

    private View contentView;


    public void setiValue(IValue iValue) {
        this.iValue = iValue;
    }

    public CustomCell(View itemView) {
        super(itemView);
    }


    public View getContentView() {
        return contentView;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public Object value() {
        if(null != iValue)
            return iValue.value();
        return super.value();
    }

    /**
     * Supplies the object returned by the cell's value().
     */
    public interface IValue{
       Object value();
    }
}
