/*
 * RecyclerView that calls the closeAllOpenedItem hook when a drag passes the touch slop on both
 * axes, and scrolls to a position so that the item's top lines up with the list's top.
 * moveToPosition jumps straight there. smoothMoveToPosition scrolls smoothly; for a target below
 * the attached children it starts a scroll, records the target and sets mShouldScroll. When the
 * scroll listener later sees the list go idle, it clears the flag and calls smoothMoveToPosition
 * again to align the item.
 */
package com.vellemex.viewlibrary.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TouchableRecyclerView extends EmptyRecyclerView {

    /**
     * Position of the last ACTION_DOWN, truncated to whole pixels, which later moves are compared
     * against.
     */
    int dx = 0;
    int dy = 0;
    private Context mContext;
    /**
     * System touch slop in pixels, read once when the view is constructed.
     */
    int Slop;
    private boolean mShouldScroll;
    private int mToPosition;

    public TouchableRecyclerView(Context context) {
        this(context, null);
    }

    public TouchableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEvent(context);

    }

    private void initEvent(Context context) {
        this.mContext = context;
        Slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        addOnScrollListener(mOnScrollListener);
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // By now the target is usually attached, so the second call takes the smoothScrollBy
            // branch and aligns its top. The flag is cleared first so that this call does not
            // repeat itself.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mShouldScroll) {
                mShouldScroll = false;
                smoothMoveToPosition(mToPosition);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dx = (int) event.getX();
                dy = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                // only a move beyond the slop on both axes closes opened items
                if (Math.abs(dx - moveX) > Slop && Math.abs(moveY - dy) > Slop) {
                    closeAllOpenedItem();
                }
                break;

            default:
                break;
        }

        // The event is always passed on, so normal RecyclerView scrolling is unaffected by the
        // slop check.
        return super.onTouchEvent(event);
    }

    public void closeAllOpenedItem() {
    }

    /**
     * Example: first visible 10, last 20, n 15. The top of child 5 is scrolled away, so item 15
     * lands at the top. Targets at or above the first visible item, or past the last, are only
     * brought into view by scrollToPosition.
     */
    public static void moveToPosition(LinearLayoutManager mLinearLayoutManager, RecyclerView mRecyclerView, int n) {
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }

    /**
     * Same logic as the static helper applied to this view. It does nothing unless the layout
     * manager is a LinearLayoutManager.
     */
    public void moveToPosition(int n) {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
            int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
            int lastItem = linearLayoutManager.findLastVisibleItemPosition();
            if (n <= firstItem) {
                scrollToPosition(n);
            } else if (n <= lastItem) {
                int top = getChildAt(n - firstItem).getTop();
                scrollBy(0, top);
            } else {
                scrollToPosition(n);
            }
        }
    }

    private void smoothMoveToPosition(int n) {
        // The range is taken from the first and last attached children, not from the layout
        // manager.
        int firstItem = getChildLayoutPosition(getChildAt(0));
        int lastItem = getChildLayoutPosition(getChildAt(getChildCount() - 1));
        // Strictly less than, so when n equals the first item (index 0) it takes the
        // smoothScrollBy branch, which pulls a partly hidden first item fully to the top.
        if (n < firstItem) {
            this.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            int scrollToItem = n - firstItem;
            // Bounds check keeps getChildAt from returning null when the computed index falls
            // outside the attached children.
            if (scrollToItem >= 0 && scrollToItem < getChildCount()) {
                smoothScrollBy(0, getChildAt(scrollToItem).getTop());
            }
        } else {
            // target is below the visible range: scroll there first, then align once idle
            smoothScrollToPosition(n);
            mShouldScroll = true;
            mToPosition = n;
        }
    }
}
