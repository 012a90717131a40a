/*
 * A ListView that decides on every move whether its parent may take over the gesture, so it can
 * sit inside another scrolling container. A down event records the start Y and blocks parent
 * interception. Each move then compares the current Y with that start, together with the top and
 * bottom state reported by isTop and isBottom.
 */
package com.vellemex.viewlibrary.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class SListView extends ListView {
    private static final String TAG = "SListView";
    PointF downPoint = new PointF();
    float y;
    /**
     * This is the raw screen Y of the last ACTION_DOWN. Every move is measured against it, not
     * against the previous move.
     */
    float down = 0;


    public SListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public SListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SListView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                y = ev.getRawY();
                // At the top, a finger that has moved down more than 1 pixel since the down event
                // lets the parent intercept. Any other move keeps the list in control.
                if (isTop()) {
                    if ((y - down) > 1) {
                        getParent().requestDisallowInterceptTouchEvent(false);

                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);

                    }
                }
                // At the bottom the rule is reversed. When all rows fit, both checks hold and this
                // one runs last, so a downward move ends with interception disallowed.
                if (isBottom()) {
                    if ((y - down) > 1) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);

                    }
                }

                break;
            case MotionEvent.ACTION_DOWN:
                down = ev.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }

        return super.dispatchTouchEvent(ev);


    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }


    public boolean isBottom() {
        int firstVisibleItem = getFirstVisiblePosition();
        int lastItem = getLastVisiblePosition();
        int childCount = getChildCount();
        int listcount = getCount();
        int lastChildBottom = 0;
        View lastVisibleChild = getChildAt(getChildCount() - 1);
        if (lastVisibleChild != null) {
            // The bottom edge is the top plus the measured height. With no children it stays 0.
            lastChildBottom = lastVisibleChild.getTop() + lastVisibleChild.getMeasuredHeight();
        }
        //如果是最后一个可视的item和list的最后一个的item相同   并且最后一个可以的item的底部小于 可视区域的总高度时
        return lastItem >= listcount - 1 && lastChildBottom <= getMeasuredHeight();
    }

    public boolean isTop() {
        //是否是第一个item
        int firstVisibleItem = getFirstVisiblePosition();
        // getChildAt takes a child index, not an adapter position. The two match when
        // firstVisibleItem is 0, the only case in which this method can return true.
        View firstVisibleChild = getChildAt(firstVisibleItem);
        int firstChildTop = 0;
        if (firstVisibleChild != null) {
            //第一个item的顶部
            firstChildTop = firstVisibleChild.getBottom() - firstVisibleChild.getMeasuredHeight();
        }

        return firstVisibleItem == 0 && firstChildTop >= 0;
    }
}
