/*
 * Sends a row click to one of three static adapter handlers, chosen by an integer code. Each
 * listener holds an untyped adapter and a fixed position and passes both, with the clicked view,
 * to the selected handler.
 */
package com.bratelor.shopifymobileapp.ui.customSections.adapters;

import android.view.View;

import com.bratelor.shopifymobileapp.ui.filter.searchanise.SearchaniseFilterOptionsAdapter;
import com.bratelor.shopifymobileapp.ui.reviews.adapters.BottomSheetReviewsAdapter;

public final class BrandReviewClickListener implements View.OnClickListener {
    public final Object adapter;
    public final int position;
    public final /* synthetic */ int classId;

    /**
     * Takes position first, then the code, then the adapter, which is a different order from the
     * other listeners here. Swapping the two int arguments compiles but picks the wrong handler or
     * row.
     */
    public /* synthetic */ BrandReviewClickListener(int position, int classId, Object adapter) {
        this.classId = classId;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        Object adapter = this.adapter;
        // Code 0 calls the grid brand handler and code 1 the filter-options handler. Any other
        // value calls the reviews adapter's helpful handler.
        switch (this.classId) {
            case 0:
                GridBrandAdapter.handleBrandClick((GridBrandAdapter) adapter, position, view);
                return;
            case 1:
                SearchaniseFilterOptionsAdapter.onItemClick((SearchaniseFilterOptionsAdapter) adapter, position, view);
                return;
            default:
                BottomSheetReviewsAdapter.onHelpfulClick((BottomSheetReviewsAdapter) adapter, position, view);
                return;
        }
    }
}
