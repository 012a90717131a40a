/*
 * Custom "mine" row like MineItemBeanWithRedHot, with a right-hand text instead of an Activity
 * class. Binding sets both icons, the text from a string resource id, the red dot's visibility and
 * the right text. It applies the click listener to the row container only when one was given.
 */
package com.vellemex.viewlibrary.view.customcell;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellemex.viewlibrary.view.ViewHolder;
import com.ui.base.R;

public class MineRedHotBean extends CustomCellBaseBean implements CustomCellBaseBean.OnCustomCell {

    public MineRedHotBean() {
        setOnCustomCell(this);
    }

    public MineRedHotBean(int leftImg, int rightImg, int content,String rightText) {
        this.leftImg = leftImg;
        this.rightImg = rightImg;
        this.content = content;
        this.rightText = rightText;
        setOnCustomCell(this);
    }

    private int leftImg, rightImg, content;
    /**
     * Defaults to an empty string, but the four-argument constructor stores whatever it is given.
     */
    private String rightText= "";
    View.OnClickListener onClickListener;

    private boolean isRedDot = false;
    private boolean showRightImage = true;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }



    @Override
    public int getLayoutRes() {
        return R.layout.mine_item_add_red_layout;
    }

    @Override
    public void onSetDataView(CustomCell customCell, CustomCellBaseBean customCellBaseBean) {

        View contentView = customCell.getContentView();

        final ImageView imgLeft = ViewHolder.get(contentView, R.id.img_left);

        final ImageView imgRight = ViewHolder.get(contentView, R.id.img_right);

        final TextView tvContent = ViewHolder.get(contentView, R.id.tv_content);

        final ImageView imgRedDot = ViewHolder.get(contentView, R.id.red_dot);

        final TextView tvRight = ViewHolder.get(contentView, R.id.tvRight);

        final View reLay = ViewHolder.get(contentView, R.id.reLay);
        imgLeft.setImageResource(leftImg);
        imgRight.setImageResource(rightImg);
        tvContent.setText(contentView.getResources().getString(content));
        // No public method here changes isRedDot, so the dot stays hidden unless the field is
        // changed elsewhere in the package.
        imgRedDot.setVisibility(isRedDot ? View.VISIBLE : View.GONE);
        tvRight.setText(rightText);
        if(null != onClickListener) {
            reLay.setOnClickListener(onClickListener);
        }
    }



}
