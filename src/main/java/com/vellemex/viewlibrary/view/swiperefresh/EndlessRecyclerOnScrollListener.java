/*
 * An abstract scroll listener for a RecyclerView with a LinearLayoutManager that asks for the next
 * page whenever the last adapter item scrolls into view. It then stays blocked until the layout
 * manager reports more items than at the last unblock, so it asks once per page. Subclasses
 * receive the new page number in onLoadMore.
 */
package com.vellemex.viewlibrary.view.swiperefresh;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    int visibleItemCount;

    int totalItemCount;

    int firstVisibleItem;

    /**
     * Item count seen when the last request was unblocked; a new request waits until the count
     * grows past it.
     */
    private int previousTotal = 0;

    /**
     * Starts true, so the first scroll records the initial count before any request can fire.
     */
    private boolean loading = true;

    /**
     * Page 1 is assumed already shown; the first request passes 2.
     */
    private int currentPage = 1;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Constructor function
     *
     * @param linearLayoutManager linearLayoutManager.
     */
    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    /**
     * @param view RecyclerView.
     * @param dx   ScrollX.
     * @param dy   ScrollY.
     */
    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        visibleItemCount = view.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        int itemCount = view.getAdapter().getItemCount();
        mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();

        // Example: 20 items, previousTotal 0, so loading clears and previousTotal becomes 20.
        // Reaching position 19 requests page 2 and sets loading again. Later scrolls request
        // nothing until the count exceeds 20.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Request the next page once the last item becomes visible
        if (!loading && lastVisibleItemPosition == (itemCount - 1)) {

                currentPage++;
                onLoadMore(currentPage);
                loading = true;
        }
    }

    /**
     * @param currentPage currentPage.
     */
    public abstract void onLoadMore(int currentPage);
}
