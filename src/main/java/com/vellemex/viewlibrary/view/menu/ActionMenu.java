/*
 * Builds round TextView items in a horizontal row and animates them all together. openMenu and
 * closeMenu flip the open flag at once and run one ValueAnimator, whose values from FloatEvaluator
 * scale every item. At the end the items snap to their final scale and visibility and the listener
 * is told. Starting a new run cancels the one in progress, and items added later take the current
 * open state.
 */
package com.vellemex.viewlibrary.view.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of round action items that spring open (scale up with FloatEvaluator's damped curve)
 * and shrink closed; a click on an item reports its index.
 */
public class ActionMenu extends LinearLayout {
    private static final long DURATION = 500;
    private static final int ITEM_SIZE_DP = 56;
    private static final int ITEM_MARGIN_DP = 12;

    private final List<TextView> items = new ArrayList<>();
    private OnActionItemClickListener itemClickListener;
    private boolean open = false;
    private ValueAnimator animator;

    public ActionMenu(Context context) {
        this(context, null);
    }

    public ActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Adds a round item.
     *
     * @param iconRes     drawable shown above the text, or -1 for none
     * @param bgColor     fill colour of the circle
     * @param strokeColor colour of the circle's ring
     * @param text        label
     * @param textColor   label colour
     * @param textSize    label size in sp
     */
    public void addView(int iconRes, int bgColor, int strokeColor, String text, int textColor, int textSize) {
        float density = getResources().getDisplayMetrics().density;
        TextView item = new TextView(getContext());
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(bgColor);
        // The ring is 2 dp wide, converted to pixels with the same density as the item size.
        circle.setStroke((int) (2 * density), strokeColor);
        item.setBackground(circle);
        if (iconRes != -1) {
            item.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        }
        item.setText(text);
        item.setTextColor(textColor);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        item.setGravity(Gravity.CENTER);
        // An item added while the menu is closed starts at scale 0 and invisible, matching the
        // others until the next open.
        item.setScaleX(open ? 1f : 0f);
        item.setScaleY(open ? 1f : 0f);
        item.setVisibility(open ? VISIBLE : INVISIBLE);
        // The index is the item's position at add time, and that is what the click listener
        // receives; the first item reports 0.
        final int index = items.size();
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(index);
                }
            }
        });
        int size = (int) (ITEM_SIZE_DP * density);
        LayoutParams params = new LayoutParams(size, size);
        int margin = (int) (ITEM_MARGIN_DP * density);
        params.setMargins(margin, margin, margin, margin);
        items.add(item);
        // With a View and LayoutParams this call resolves to the ViewGroup overload, not this
        // method. It gives a 56 dp square with 12 dp margins on each side.
        addView(item, params);
    }

    public void setItemClickListener(OnActionItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    public void openMenu() {
        if (open) {
            return;
        }
        // The flag changes before the animation runs, so isOpen reports the target state while
        // items are still growing.
        open = true;
        animateItems(true);
    }

    public void closeMenu() {
        if (!open) {
            return;
        }
        open = false;
        animateItems(false);
    }

    private void animateItems(final boolean show) {
        if (animator != null) {
            // Cancelling fires the old animator's cancel and end callbacks. Its cancelled flag
            // keeps it from snapping items to the old final state or calling the listener.
            animator.cancel();
        }
        for (TextView item : items) {
            // Items are made visible first, so closing items can be seen shrinking and opening
            // items can grow from 0.
            item.setVisibility(VISIBLE);
        }
        float start = show ? 0f : 1f;
        float end = show ? 1f : 0f;
        animator = ValueAnimator.ofObject(new FloatEvaluator(DURATION, start, end), start, end);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Negative values from the evaluator are held at 0, so no item gets a negative
                // scale.
                float scale = Math.max(0f, (Float) animation.getAnimatedValue());
                for (TextView item : items) {
                    item.setScaleX(scale);
                    item.setScaleY(scale);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a run that finished on its own fixes the final state and reports the end
                // with its direction.
                if (cancelled) {
                    return;
                }
                for (TextView item : items) {
                    item.setScaleX(show ? 1f : 0f);
                    item.setScaleY(show ? 1f : 0f);
                    item.setVisibility(show ? VISIBLE : INVISIBLE);
                }
                if (itemClickListener != null) {
                    itemClickListener.onAnimationEnd(show);
                }
            }
        });
        animator.start();
    }
}
