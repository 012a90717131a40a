/*
 * Wraps a content view in a BubbleRelativeLayout and shows it as a PopupWindow next to an anchor,
 * with the bubble's leg pointing back at the anchor. The static methods keep a single current
 * instance: openBubblePop dismisses any earlier one, builds a new window, sets its bubble view and
 * shows it, and the colour and leg-offset setters act on that instance only while it exists. show
 * picks the leg side from the requested gravity, then turns the anchor's screen position into
 * absolute window coordinates.
 */
package com.vellemex.viewlibrary.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.vellemex.viewlibrary.view.BubbleRelativeLayout;

public class BubblePopupWindow extends PopupWindow {

    private BubbleRelativeLayout bubbleView;

    private Context context;

    private static BubblePopupWindow popupWindow;

    /**
     * Measures both views with an unspecified spec (0) and shows the popup below the anchor. The
     * leg offset is content width plus two PADDING, minus half the anchor's laid-out width, minus
     * 0.75 PADDING truncated. With content 200, PADDING 10 and an anchor 80 wide, that is 220 - 40
     * - 7 = 173.
     */
    public static void openBubblePop(Activity activity, View locationView, View contentView) {
        contentView.measure(0, 0);
        locationView.measure(0, 0);
        openBubblePop(activity, locationView, contentView, Gravity.BOTTOM, (contentView.getMeasuredWidth() + BubbleRelativeLayout.PADDING * 2) - locationView.getWidth() / 2 - (int) (BubbleRelativeLayout.PADDING * 1.5f / 2f));
    }

    public static void openBubblePop(Activity activity, View locationView, View contentView, int postion, int xOffset) {
        distoryPop();
        popupWindow = new BubblePopupWindow(activity);
        popupWindow.setBubbleView(contentView);
        popupWindow.show(locationView, postion, xOffset);
    }

    /**
     * Does nothing when no popup is open.
     */
    public static void distoryPop() {
        if (null != popupWindow) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 设置气泡背景色，只有在弹出窗口时有效
     *
     * @param color 颜色值
     */
    public static void setBubbleBgColor(int color) {
        if (popupWindow != null) {
            popupWindow.setBubbleBg(color);
        }
    }

    public static void renderBubbleOffest(float offestX, float offestY) {
        if (popupWindow != null) {
            popupWindow.renderBubbleLegPrototype(offestX, offestY);
        }

    }

    /**
     * 构造PopupWindow
     */
    public BubblePopupWindow(Context context) {
        super();
        this.context = context;
        // 设置可弹出框的宽高为 wrap_content
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setFocusable(true);
        this.setOutsideTouchable(false);

        // With clipping off, the window may extend past the screen edges.
        this.setClippingEnabled(false);

        this.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Must be called before show, which reads bubbleView; each call replaces the wrapper with a
     * new BubbleRelativeLayout around the given view.
     */
    public void setBubbleView(View view) {
        bubbleView = new BubbleRelativeLayout(context);
        bubbleView.setBackgroundColor(Color.TRANSPARENT);
        bubbleView.addView(view);
        this.setContentView(bubbleView);
    }

    /**
     * 设置气泡背景色
     *
     * @param color color 颜色值
     */
    private void setBubbleBg(int color) {
        if (bubbleView != null) {
            bubbleView.setBgColor(color);
        }
    }

    /**
     * 设置气泡偏移点
     */
    public void renderBubbleLegPrototype(float offestX, float offestY) {
        if (bubbleView != null) {
            bubbleView.renderBubbleLegPrototype(offestX, offestY);
        }
    }

    /**
     * 设置弹出窗口的宽，高(包含气泡)
     */
    public void setParam(int w, int h) {
        this.setWidth(w);
        this.setHeight(h);
    }

    /**
     * Both short overloads default the leg offset to half the measured content width.
     */
    public void show(View anchor) {
        show(anchor, Gravity.TOP, getMeasuredWidth() / 2);
    }

    public void show(View anchor, int postion) {
        show(anchor, postion, getMeasuredWidth() / 2);
    }

    /**
     * 显示弹出窗口，同时计算气泡偏移量(默认位于中线位置)，如果已经显示，则隐藏
     *
     * @param anchor   依赖的母类控件
     * @param postion  显示的方位
     * @param xOffest  气泡x方向偏移量
     */
    public void show(View anchor, int postion, float xOffest) {
        // A second call while showing dismisses instead, so show toggles.
        if (!isShowing()) {
            // The leg points opposite to the placement: a popup below the anchor gets its leg on
            // top. Any gravity other than the four sides keeps LEFT.
            BubbleRelativeLayout.BubbleLegOrientation oritation = BubbleRelativeLayout.BubbleLegOrientation.LEFT;
            switch (postion) {
                case Gravity.BOTTOM:
                    oritation = BubbleRelativeLayout.BubbleLegOrientation.TOP;
                    break;
                case Gravity.LEFT:
                    oritation = BubbleRelativeLayout.BubbleLegOrientation.RIGHT;
                    break;
                case Gravity.RIGHT:
                    oritation = BubbleRelativeLayout.BubbleLegOrientation.LEFT;
                    break;
                case Gravity.TOP:
                    oritation = BubbleRelativeLayout.BubbleLegOrientation.BOTTOM;
                    break;
            }
            bubbleView.setBubbleParams(oritation, xOffest);

            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // screenWidth is the popup content's measured width, not the display's.
            int screenWidth = this.getMeasuredWidth();
            int anchor_w = anchor.getWidth();
            // Right-aligns the popup with the anchor, pushed out by PADDING: an anchor at x 600
            // and 80 wide with a 300-wide popup gives 380 + PADDING. Only BOTTOM uses this value.
            int xoffest = location[0] + anchor_w - screenWidth + BubbleRelativeLayout.PADDING;
            int h = getMeasureHeight();
            // With NO_GRAVITY the coordinates are absolute screen positions; a gravity outside the
            // four sides shows nothing.
            switch (postion) {
                case Gravity.BOTTOM:
                    showAtLocation(anchor, Gravity.NO_GRAVITY, xoffest, location[1] + anchor.getHeight());
                    break;
                case Gravity.LEFT:
                    showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - getMeasuredWidth(),
                            location[1] - anchor.getHeight() / 2);
                    break;
                case Gravity.RIGHT:
                    showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth(),
                            location[1] - anchor.getHeight() / 2);
                    break;
                case Gravity.TOP:
                    // The popup sits directly above the anchor, its top at the anchor's top minus
                    // the measured content height.
                    showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - h);
                    break;
            }
        } else {
            dismiss();
        }
    }

    /**
     * Both getters re-measure the content view as unspecified on every call, returning its natural
     * size.
     */
    public int getMeasureHeight() {
        this.getContentView().measure(0, 0);
        return this.getContentView().getMeasuredHeight();
    }

    public int getMeasuredWidth() {
        this.getContentView().measure(0, 0);
        return this.getContentView().getMeasuredWidth();
    }
}
