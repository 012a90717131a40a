/*
 * A ListView that, on each touch down, swaps its selector drawable to match where the touched row
 * sits. This gives the press highlight rounded corners at the list's ends and square corners in
 * between.
 */
package com.vellemex.viewlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.ui.base.R;

/**
 * 按点击位置（首项、末项、中间项）切换圆角选择背景的ListView
 */
public class RoundListView extends ListView {
    public RoundListView(Context context) {
        super(context);
    }

    public RoundListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int index = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (index != -1) {
                // A row that is both first and last gets the fully rounded shape. A first row gets
                // top corners, a last row bottom corners, and the rest the centre shape. A touch
                // outside every row (-1) keeps the previous selector.
                if (index == 0) {
                    if (index == getAdapter().getCount() - 1) {
                        setSelector(R.drawable.shape_white_round_rectangle);
                    } else {
                        setSelector(R.drawable.shape_white_round_rectangle_top);
                    }
                } else if (index == getAdapter().getCount() - 1) {
                    setSelector(R.drawable.shape_white_round_rectangle_bottom);
                } else {
                    setSelector(R.drawable.shape_white_round_rectangle_center);
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
