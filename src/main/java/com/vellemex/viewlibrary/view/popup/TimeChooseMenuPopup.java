/*
 * Builds a popup from a custom layout and fills each ActionMenu in its child container with two
 * items, "40s" and "180s", and makes itself their click listener. setPopupView must run before
 * showAtLocation, because showAtLocation opens the menu only if the child scan found one. Clicking
 * an item dismisses the popup and passes the index to the OnclikMenue callback. Each dismissal
 * restores the host window's alpha, collapses the menu and notifies the callback.
 */
package com.vellemex.viewlibrary.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.vellemex.viewlibrary.view.menu.ActionMenu;
import com.vellemex.viewlibrary.view.menu.OnActionItemClickListener;

public class TimeChooseMenuPopup extends PopupView implements
        OnActionItemClickListener {

    /**
     * spot menu
     */
    private ActionMenu actionMenu;

    private int white = Color.WHITE;
    private int bg_color_green = 0xff1cc05f;
    private OnclikMenue onclikMenue;

    public void setOnclikMenue(OnclikMenue onclikMenue) {
        this.onclikMenue = onclikMenue;
    }

    @Override
    public void onAnimationEnd(boolean isShow) {

    }

    @Override
    public void setPopupView(final Activity context, int layoutID) {
        // Set before the child scan at the end of this method, which runs only for the custom
        // layout type.
        setLayoutType(PopupView.LayoutType.Custome);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(layoutID, null);

        // The container is found by its resource name at run time, so the layout passed in must
        // define a LinearLayout with the id name ll_child_container for the child scan to work.
        int llId = contentView.getResources().getIdentifier("ll_child_container", "id", contentView.getContext().getPackageName());
        ll_child_container = (LinearLayout) contentView.findViewById(llId);
        context.getWindowManager().getDefaultDisplay().getWidth();

        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);

        this.update();

        setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams localLayoutParams = context.getWindow()
                .getAttributes();
        // The host window alpha is set to fully opaque here and again in the dismiss listener.
        localLayoutParams.alpha = 1f;
        context.getWindow().setAttributes(localLayoutParams);

        setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams localLayoutParams = context
                        .getWindow().getAttributes();
                localLayoutParams.alpha = 1;
                context.getWindow().setAttributes(localLayoutParams);
                // Collapsing the menu on any dismissal, including an outside touch, leaves it
                // closed so the next showAtLocation can open it again.
                if (actionMenu != null) {
                    if (actionMenu.isOpen()) {
                        actionMenu.closeMenu();
                    }
                }
                if (onclikMenue != null) {
                    onclikMenue.disMiss();
                }

            }
        });
        if (layoutType == PopupView.LayoutType.Custome) {
            for (int i = 0; i < ll_child_container.getChildCount(); i++) {
                View view = ll_child_container.getChildAt(i);
                // Each ActionMenu child gets the same two items: "40s" at position 0 and "180s" at
                // position 1. If there are several, actionMenu keeps the last one, while every one
                // of them reports clicks here.
                if (view instanceof ActionMenu) {
                    actionMenu = (ActionMenu) view;
                    actionMenu.addView(-1, white, white, "40s", bg_color_green, 14);
                    actionMenu.addView(-1, white, white, "180s", bg_color_green, 14);
                    actionMenu.setItemClickListener(this);
                }
            }

        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (actionMenu != null) {
            actionMenu.openMenu();
        }
    }

    /**
     * clickIndex receives the tapped item position, and disMiss is called from the dismiss
     * listener whenever a callback is set.
     */
    public interface OnclikMenue {
        void clickIndex(int index);

        void disMiss();
    }

    @Override
    public void onItemClick(int position) {
        // Only position 0 closes the menu here. For any position, dismiss() runs the dismiss
        // listener, which closes the menu if it is still open and calls disMiss. So the callback's
        // disMiss always fires before its clickIndex.
        switch (position) {
            case 0:
                if (actionMenu != null) {
                    actionMenu.closeMenu();
                }
                break;
            default:

                break;
        }
        dismiss();
        if (onclikMenue != null) {
            onclikMenue.clickIndex(position);

        }
    }
}
