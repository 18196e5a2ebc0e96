package com.briberix.app.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Paging for a list: when the user scrolls down to the last row, onLoadMore is called once with
 * the next page number (2, 3, ...). It is not called again until the list has grown (the page
 * arrived) or resertPage() starts over at page 1 (pull-to-refresh).
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager mLinearLayoutManager;
    private int currentPage = 1;
    /** Item count when the last page was asked for; -1 when nothing is pending. */
    private int requestedAtCount = -1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0) {
            return;
        }
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int lastVisible = mLinearLayoutManager.findLastVisibleItemPosition();
        if (requestedAtCount != -1 && totalItemCount > requestedAtCount) {
            // the page asked for has arrived
            requestedAtCount = -1;
        }
        if (requestedAtCount == -1 && totalItemCount > 0 && lastVisible >= totalItemCount - 1) {
            requestedAtCount = totalItemCount;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    /**
     * Back to page 1, e.g. after a refresh replaced the list.
     */
    public void resertPage() {
        currentPage = 1;
        requestedAtCount = -1;
    }

    public abstract void onLoadMore(int currentPage);
}
