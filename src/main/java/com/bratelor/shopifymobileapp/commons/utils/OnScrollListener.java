/*
 * Pagination trigger for a RecyclerView with a linear layout; the subclass supplies onLoadMore and
 * onPosition.
 */
package com.bratelor.shopifymobileapp.commons.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the last items come within VISIBLE_THRESHOLD of the screen. Loading
 * is considered finished once the item count grows past previousTotal; reset previousTotal to 0
 * when the list is replaced.
 */
public abstract class OnScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager layoutManager;
    private boolean loading;
    private int previousTotal = 0;

    public OnScrollListener(LinearLayoutManager layoutManager, boolean loading) {
        this.layoutManager = layoutManager;
        this.loading = loading;
    }

    public abstract void onLoadMore();

    public abstract void onPosition(int position);

    public int getPreviousTotal() {
        return previousTotal;
    }

    public void setPreviousTotal(int previousTotal) {
        this.previousTotal = previousTotal;
        this.loading = true;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        // Reported on every scroll; it can be RecyclerView.NO_POSITION (-1) while the list is
        // empty.
        onPosition(firstVisibleItem);

        // A load ends once the adapter grows past the last total; a load that adds nothing keeps
        // loading true, and only setPreviousTotal re-arms it.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // With 20 items, 8 laid out and the first visible at 7: 20 - 8 = 12 and 7 + 5 = 12, so the
        // next page is requested.
        if (!loading && totalItemCount > 0
                && (totalItemCount - visibleItemCount) <= (firstVisibleItem + VISIBLE_THRESHOLD)) {
            // loading is set before the call so scroll events during the load do not request the
            // same page again.
            loading = true;
            onLoadMore();
        }
    }
}
