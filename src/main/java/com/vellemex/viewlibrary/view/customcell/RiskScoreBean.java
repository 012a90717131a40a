/*
 * Hands the string array stored by setStrs to a ScoreView in the risk score layout. The array is
 * passed as it is, including null.
 */
package com.vellemex.viewlibrary.view.customcell;

import android.view.View;

import com.vellemex.viewlibrary.view.ScoreView;
import com.vellemex.viewlibrary.view.ViewHolder;
import com.ui.base.R;

/**
 * The bean registers itself as its own cell callback in the constructor, so the same object
 * supplies the layout and the binding.
 */
public class RiskScoreBean extends CustomCellBaseBean implements CustomCellBaseBean.OnCustomCell {

    private String[] strs;

    public RiskScoreBean() {
        setOnCustomCell(this);
    }

    public String[] getStrs() {
        return strs;
    }

    public void setStrs(String[] strs) {
        this.strs = strs;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_custom_cell_risk_score;
    }

    @Override
    public void onSetDataView(CustomCell customCell, CustomCellBaseBean bean) {
        View view = customCell.getContentView();

        ScoreView scoreView = ViewHolder.get(view, R.id.risk_score);

        scoreView.setData(strs);
    }
}
