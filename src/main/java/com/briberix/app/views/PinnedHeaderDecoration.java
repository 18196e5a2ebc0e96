/*
 * Each draw pass first searches back from the first visible row for the nearest position whose
 * type has a registered creator that returns true, and builds or reuses an off-screen view for
 * that position. It then searches the visible children for the next such header to work out an
 * upward offset, and paints the cached view at the list's top padding. The cached view, its
 * position and the adapter it came from are shared between these two steps. The cache is dropped
 * whenever the list's adapter object changes.
 */
package com.briberix.app.views;

import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the header of the section at the top of a list pinned while its rows scroll under it. The
 * view types that are headers are registered with registerTypePinnedHeader; for a header position
 * the creator decides whether it pins. The pinned header is a copy of the row made by the list's own
 * adapter and drawn over the list; the next header pushes it up as it arrives.
 * Works with a vertical LinearLayoutManager.
 */
public class PinnedHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Keyed by adapter view type; a type with no entry never pins.
     */
    private final SparseArray<PinnedHeaderCreator> mTypePinnedHeaderFactories = new SparseArray<>();
    private RecyclerView.Adapter mAdapter;
    private View mPinnedHeaderView;
    /**
     * -1 means no header is pinned; together with mPinnedHeaderView it forms the cache that
     * createPinnedHeader reuses.
     */
    private int mPinnedHeaderPosition = -1;
    private int mPinnedHeaderOffset;

    public void registerTypePinnedHeader(int itemType, PinnedHeaderCreator pinnedHeaderCreator) {
        mTypePinnedHeaderFactories.put(itemType, pinnedHeaderCreator);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        createPinnedHeader(parent);
        if (mPinnedHeaderView == null) {
            return;
        }
        // the first header below the pinned one pushes it up
        int headerHeight = mPinnedHeaderView.getHeight();
        // Reset on every frame, so the header sits at the top again unless a following header is
        // inside its height.
        mPinnedHeaderOffset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position > mPinnedHeaderPosition && isPinnedHeader(parent, position)) {
                int top = child.getTop();
                // For a 40 px header and a next header whose top is at 25 px, the offset is -15,
                // so the pinned copy is drawn 15 px higher; at a top of 0, or of 40 px or more, it
                // stays in place.
                if (top < headerHeight && top > 0) {
                    mPinnedHeaderOffset = top - headerHeight;
                }
                break;
            }
        }
        int saveCount = c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + mPinnedHeaderOffset);
        c.clipRect(0, 0, mPinnedHeaderView.getWidth(), headerHeight);
        mPinnedHeaderView.draw(c);
        c.restoreToCount(saveCount);
    }

    @SuppressWarnings("unchecked")
    private void createPinnedHeader(RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // A new adapter invalidates the cached view, which was bound from the old adapter's data.
        if (adapter != mAdapter) {
            mAdapter = adapter;
            mPinnedHeaderView = null;
            mPinnedHeaderPosition = -1;
        }
        if (adapter == null || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int firstVisible = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        int headerPosition = -1;
        for (int i = firstVisible; i >= 0; i--) {
            if (isPinnedHeader(parent, i)) {
                headerPosition = i;
                break;
            }
        }
        if (headerPosition == -1) {
            mPinnedHeaderView = null;
            mPinnedHeaderPosition = -1;
            return;
        }
        // Same header as last frame, so the view is reused: it is rebuilt only when the pinned
        // position or the adapter changes.
        if (headerPosition == mPinnedHeaderPosition && mPinnedHeaderView != null) {
            return;
        }
        mPinnedHeaderPosition = headerPosition;
        int type = adapter.getItemViewType(headerPosition);
        // The adapter's own create and bind give the copy the same look as the real row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, type);
        adapter.bindViewHolder(holder, headerPosition);
        View header = holder.itemView;
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec;
        if (lp != null && lp.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST);
        }
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        mPinnedHeaderView = header;
    }

    private boolean isPinnedHeader(RecyclerView parent, int position) {
        int type = mAdapter.getItemViewType(position);
        PinnedHeaderCreator creator = mTypePinnedHeaderFactories.get(type);
        return creator != null && creator.create(parent, position);
    }

    public interface PinnedHeaderCreator {
        boolean create(RecyclerView parent, int adapterPosition);
    }
}
