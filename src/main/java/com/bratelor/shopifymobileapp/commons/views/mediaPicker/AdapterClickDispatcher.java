/*
 * Forwards a click, with a stored target and list position, to one of four adapter handlers chosen
 * by an integer fixed at construction.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker;

import android.view.View;

import com.bratelor.shopifymobileapp.commons.views.mediaPicker.callBacks.ClickCall;
import com.bratelor.shopifymobileapp.ui.filter.cloudSearch.CloudSearchFilterCategoriesAdapter;
import com.bratelor.shopifymobileapp.ui.productVariant.ProductVariantsDropDownTypeAdapter;
import com.bratelor.shopifymobileapp.ui.reviews.adapters.BottomSheetQuestionsAdapter;

public final class AdapterClickDispatcher implements View.OnClickListener {
    public final int dispatchType;
    public final Object target;
    public final int position;

    /**
     * The first int is the position and the second the dispatch type, so (5, 2, adapter) sends
     * clicks to the variant drop-down handler with position 5.
     */
    public AdapterClickDispatcher(int i, int i2, Object obj) {
        this.dispatchType = i2;
        this.target = obj;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.dispatchType;
        int i2 = this.position;
        Object obj = this.target;
        switch (i) {
            case 0:
                InitialAdapter.MediaViewHolder.onItemClick((ClickCall) obj, i2, view);
                return;
            case 1:
                CloudSearchFilterCategoriesAdapter.onItemClick((CloudSearchFilterCategoriesAdapter) obj, i2, view);
                return;
            case 2:
                ProductVariantsDropDownTypeAdapter.onItemClick((ProductVariantsDropDownTypeAdapter) obj, i2, view);
                return;
            // Every type other than 0 to 2 lands here, and a target of the wrong class fails with
            // ClassCastException only when the view is clicked.
            default:
                BottomSheetQuestionsAdapter.handleUpvoteClick((BottomSheetQuestionsAdapter) obj, i2, view);
                return;
        }
    }
}
