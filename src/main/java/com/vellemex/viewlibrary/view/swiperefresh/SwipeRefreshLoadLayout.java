package com.vellemex.viewlibrary.view.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh layout of the view library; LoadSwipeRefreshLayout adds load-more at the
 * bottom on top of it.
 */
public class SwipeRefreshLoadLayout extends SwipeRefreshLayout {

    /**
     * This adds nothing to SwipeRefreshLayout; the two constructors cover creation from code and
     * from XML.
     */
    public SwipeRefreshLoadLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
