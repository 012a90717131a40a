/*
 * Custom "mine" list row with a left icon, a right icon, a text from a string resource and a red
 * dot that can be shown or hidden. The bean is its own layout provider and binder. It stores an
 * Activity class the caller can read back, and an optional click listener applied to the row
 * container at bind time.
 */
package com.vellemex.viewlibrary.view.customcell;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellemex.viewlibrary.view.ViewHolder;
import com.ui.base.R;

public class MineItemBeanWithRedHot extends CustomCellBaseBean implements CustomCellBaseBean.OnCustomCell {

    public MineItemBeanWithRedHot() {
        setOnCustomCell(this);
    }

    /**
     * content is a string resource id, resolved with getString at bind time. The no-argument
     * constructor leaves all three ids at 0.
     */
    public MineItemBeanWithRedHot(int leftImg, int rightImg, int content, Class<? extends Activity> activity, boolean isRedDot) {
        this.leftImg = leftImg;
        this.rightImg = rightImg;
        this.content = content;
        this.activity = activity;
        this.isRedDot = isRedDot;
        setOnCustomCell(this);
    }

    private int leftImg, rightImg, content;
    private Class<? extends Activity> activity;
    View.OnClickListener onClickListener;

    private boolean isRedDot = false;
    private boolean showRightImage = true;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setRedDotShown(boolean shown) {
        // Sets the same flag as setRedDot; the dot's visibility changes only at the next bind.
        isRedDot = shown;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.mine_item_with_redhot_layout;
    }

    @Override
    public void onSetDataView(CustomCell customCell, CustomCellBaseBean customCellBaseBean) {

        View contentView = customCell.getContentView();

        final ImageView imgLeft = ViewHolder.get(contentView, R.id.img_left);

        final ImageView imgRight = ViewHolder.get(contentView, R.id.img_right);

        final TextView tvContent = ViewHolder.get(contentView, R.id.tv_content);

        final ImageView imgRedDot = ViewHolder.get(contentView, R.id.red_dot);

        final View reLay = ViewHolder.get(contentView, R.id.reLay);
        imgLeft.setImageResource(leftImg);
        imgRight.setImageResource(rightImg);
        tvContent.setText(contentView.getResources().getString(content));
        // Visible only while isRedDot is true, otherwise GONE so it takes no space.
        imgRedDot.setVisibility(isRedDot ? View.VISIBLE : View.GONE);
        if(null != onClickListener) {
            // A listener is set only when one is present; with none, the row's existing listener
            // is left unchanged.
            reLay.setOnClickListener(onClickListener);
        }
    }


    public void setRedDot(boolean isRedDot) {
        this.isRedDot = isRedDot;
    }

    public Class<? extends Activity> getActivity() {
        return activity;
    }

    public void setActivity(Class<? extends Activity> activity) {
        this.activity = activity;
    }
}
