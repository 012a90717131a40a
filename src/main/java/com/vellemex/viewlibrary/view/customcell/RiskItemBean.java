/*
 * Shows a title, a content line and a score in the risk item layout. Values come from the
 * three-argument constructor or from the setters, and onSetDataView copies them into the cell's
 * text views.
 */
package com.vellemex.viewlibrary.view.customcell;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vellemex.viewlibrary.view.ViewHolder;
import com.ui.base.R;

public class RiskItemBean extends CustomCellBaseBean implements CustomCellBaseBean.OnCustomCell {

    /**
     * Argument order is title, content, score. Like the empty constructor, it registers the bean
     * as its own OnCustomCell callback.
     */
    public RiskItemBean(String strTitle, String strCotnent, String strScore) {
        this.strTitle = strTitle;
        this.strCotnent = strCotnent;
        this.strScore = strScore;
        setOnCustomCell(this);
    }

    public RiskItemBean() {
        setOnCustomCell(this);
    }

    private String strTitle;

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public String getStrCotnent() {
        return strCotnent;
    }

    public void setStrCotnent(String strCotnent) {
        this.strCotnent = strCotnent;
    }

    public String getStrScore() {
        return strScore;
    }

    public void setStrScore(String strScore) {
        this.strScore = strScore;
    }

    private String strCotnent;
    private String strScore;

    @Override
    public int getLayoutRes() {
        return R.layout.view_custom_cell_risk_item;
    }

    @Override
    public void onSetDataView(CustomCell customCell, CustomCellBaseBean bean) {
        View view = customCell.getContentView();
        TextView tvTitle = ViewHolder.get(view, R.id.tv_title);
        TextView tvContent = ViewHolder.get(view, R.id.tv_content);
        TextView tvSetScore = ViewHolder.get(view, R.id.tv_score);

        // Null or empty strings are written as "", so a reused view never keeps text from an
        // earlier binding.
        tvTitle.setText(TextUtils.isEmpty(strTitle) ? "" : strTitle);

        tvContent.setText(TextUtils.isEmpty(strCotnent) ? "" : strCotnent);
        tvSetScore.setText(TextUtils.isEmpty(strScore) ? "" : strScore);

        // GONE rather than INVISIBLE, so an empty score takes no room in the row.
        tvSetScore.setVisibility(TextUtils.isEmpty(strScore) ? View.GONE : View.VISIBLE);
    }
}
