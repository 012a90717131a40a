/*
 * Renders a rounded button whose text, background and click listener come from the setters. The
 * bean is its own OnCustomCell callback, and onSetDataView applies the stored values to the button
 * in the basic button layout.
 */
package com.vellemex.viewlibrary.view.customcell;

import android.view.View;
import android.widget.Button;

import com.vellemex.viewlibrary.view.ViewHolder;
import com.ui.base.R;

/**
 * 圆角按钮，可点/不可点样式
 */
public class RoundBtnBean extends CustomCellBaseBean implements CustomCellBaseBean.OnCustomCell {

    /**
     * Only chooses the green or gray background in onSetDataView. It does not enable or disable
     * the button itself.
     */
    private boolean isCaneClick;
    String btnStr;
    View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public RoundBtnBean() {
        setOnCustomCell(this);
    }

    public void setBtnStr(String btnStr) {
        this.btnStr = btnStr;
    }

    public void setCaneClick(boolean caneClick) {
        isCaneClick = caneClick;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_basic_btn;
    }

    @Override
    public void onSetDataView(CustomCell customCell, CustomCellBaseBean bean) {
        View view = customCell.getContentView();
        Button btn = ViewHolder.get(view, R.id.button);
        btn.setText(btnStr);
        btn.setBackgroundResource(isCaneClick ? R.drawable.selector_round_edge_rectangle_green : R.drawable.selector_round_edge_rectangle_gray);
        // A null listener leaves untouched whatever listener the button already had, including one
        // from an earlier binding of a reused view.
        if(onClickListener!=null){
            btn.setOnClickListener(onClickListener);
        }
    }
}
