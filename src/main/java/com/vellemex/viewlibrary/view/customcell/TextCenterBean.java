/*
 * Shows one line of text, set through setTextStr, in the centered text layout. The bean registers
 * itself as the cell callback, and onSetDataView writes the stored string into the tv_content
 * view.
 */
package com.vellemex.viewlibrary.view.customcell;

import android.view.View;
import android.widget.TextView;

import com.vellemex.viewlibrary.view.ViewHolder;
import com.ui.base.R;

/**
 * 文字居中
 */
public class TextCenterBean extends CustomCellBaseBean implements CustomCellBaseBean.OnCustomCell {


    String btnStr;
    View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public TextCenterBean() {
        setOnCustomCell(this);
    }


    public void setTextStr(String btnStr) {
        this.btnStr = btnStr;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_custom_item_textcenter;
    }

    @Override
    public void onSetDataView(CustomCell customCell, CustomCellBaseBean bean) {
        View view = customCell.getContentView();
        TextView tv = ViewHolder.get(view, R.id.tv_content);
        // btnStr is passed as it is. Unlike the other cells, a null value is not turned into ""
        // here.
        tv.setText(btnStr);
    }
}
