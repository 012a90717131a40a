/*
 * A Custome PopupView that shows a closable title and scrollable text. setContent may be called
 * before or after setPopupView: the strings are kept and applied when the layout's container
 * children are bound.
 */
package com.vellemex.viewlibrary.view.popup;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ui.base.R;

public class DescribPopupWindow extends PopupView {

    TextView tv_title;

    TextView tv_content;

    private String title = "", content = "";

    public void setContent(String title,String content) {
        this.title = title;
        this.content = content;
        if(tv_title != null) tv_title.setText(title);
        if(tv_content != null){
            tv_content.setText(content);
        }
    }

    /**
     * Called from the base dismiss listener; it returns the text to its top so the next opening
     * starts unscrolled.
     */
    @Override
    protected void dismissWindow() {
        super.dismissWindow();
        tv_content.scrollTo(0,0);
    }

    @Override
    public void setPopupView(Activity context, int layout) {
        // The Custome layout type must be set before the base call so that it skips the Single and
        // List wiring.
        super.setLayoutType(LayoutType.Custome);
        super.setPopupView(context, layout);
        // Set after the base call to override its full-width size; a 1080 px wide display gives
        // 771 px.
        this.setWidth(context.getWindowManager().getDefaultDisplay().getWidth() * 5 / 7);
        this.setHeight(context.getWindowManager().getDefaultDisplay().getHeight() * 3 / 5);
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner));

        if (layoutType == LayoutType.Custome) {
            // Relies on container order: child 0 closes the window, child 1 is the title and child
            // 2 is the content.
            ImageView iv_describ = (ImageView) this.ll_child_container.getChildAt(0);
            iv_describ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            tv_title = (TextView) ll_child_container.getChildAt(1);
            tv_title.setText(title);
            tv_content = (TextView) ll_child_container.getChildAt(2);
            tv_content.setText(this.content);
            tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
    }
}
