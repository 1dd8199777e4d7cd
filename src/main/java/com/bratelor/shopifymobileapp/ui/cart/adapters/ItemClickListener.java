/*
 * Sends a click to one of three static adapter handlers by kind, with the adapter, the stored
 * position and the clicked view. Kind 0 opens the cart product handler.
 */
package com.bratelor.shopifymobileapp.ui.cart.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.ui.customSections.adapters.BrandAdapter;
import com.bratelor.shopifymobileapp.ui.customSections.adapters.RecentViewsCarouselAdapter;

// Routes a click to one of several adapter handlers, chosen by kind.
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;

    /**
     * Arguments run adapter, position, kind; both ints compile if swapped, which misroutes clicks.
     */
    public ItemClickListener(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> CartAdapter.onProductClick((CartAdapter) adapter, position, v);
            case 1 -> BrandAdapter.BrandGridHolder.onItemClick((BrandAdapter) adapter, position, v);
            // Any kind other than 0 or 1 falls through here and needs a
            // RecentViewsCarouselAdapter.
            default -> RecentViewsCarouselAdapter.dispatchItemClick((RecentViewsCarouselAdapter) adapter, position, v);
        }
    }
}
