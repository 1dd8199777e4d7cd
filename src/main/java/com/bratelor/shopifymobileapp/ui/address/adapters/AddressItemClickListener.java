/*
 * Sends a click to one of five static adapter handlers, picked by the kind code given at
 * construction. The adapter, the position and the clicked view are passed straight through, and
 * the adapter is cast to the type that the chosen branch expects.
 */
package com.bratelor.shopifymobileapp.ui.address.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.ui.cart.adapters.CartAdapter;
import com.bratelor.shopifymobileapp.ui.customSections.adapters.BrandAdapter;
import com.bratelor.shopifymobileapp.ui.customSections.adapters.RecentViewsGridAdapter;
import com.bratelor.shopifymobileapp.ui.search.searchanise.SearchaniseFacetAdapter;

// Routes a click to one of several adapter handlers, chosen by kind.
public final class AddressItemClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;

    /**
     * The position is the one passed in here; it is not read again when the click arrives.
     */
    public AddressItemClickListener(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> AddressesAdapter.selectAddress((AddressesAdapter) adapter, position, v);
            case 1 -> CartAdapter.onCheckoutClick((CartAdapter) adapter, position, v);
            case 2 -> BrandAdapter.BrandSlideHolder.onItemClick((BrandAdapter) adapter, position, v);
            case 3 -> RecentViewsGridAdapter.dispatchItemClick((RecentViewsGridAdapter) adapter, position, v);
            // Every kind outside 0 to 3, negatives included, falls through here, so the adapter
            // must be a SearchaniseFacetAdapter or the cast throws ClassCastException.
            default -> SearchaniseFacetAdapter.onItemClick((SearchaniseFacetAdapter) adapter, position, v);
        }
    }
}
