/*
 * Maps a click to one of three static adapter handlers by kind, passing the adapter, the stored
 * position and the clicked view. Kind 0 goes to the address delete handler.
 */
package com.bratelor.shopifymobileapp.ui.address.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.ui.productList.adapters.CollectionSortingAdapter;
import com.bratelor.shopifymobileapp.ui.subCollection.SubCollection2Adapter;

// Routes a click to one of several adapter handlers, chosen by kind.
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public ItemClickListener(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> AddressesAdapter.deleteAddress((AddressesAdapter) adapter, position, v);
            case 1 -> CollectionSortingAdapter.handleItemClick((CollectionSortingAdapter) adapter, position, v);
            // Any kind other than 0 or 1 lands here, so a mismatched adapter fails on the cast.
            default -> SubCollection2Adapter.onRoundClick((SubCollection2Adapter) adapter, position, v);
        }
    }
}
