/*
 * Routes a click on a RecyclerView row to one of five adapter handlers, chosen by an integer code
 * fixed at construction. Each instance holds an adapter and a row position. On a click it casts
 * the adapter to the type its code selects and passes the stored position and the clicked view to
 * that type's static handler.
 */
package com.bratelor.shopifymobileapp.ui.cart.giftMotivator;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.ui.filter.boost.BoostFilterValueAdapter;
import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListAdapter;
import com.bratelor.shopifymobileapp.ui.orders.adapters.MyOrdersAdapter;
import com.bratelor.shopifymobileapp.ui.productVariant.DropDownVariantSelectionAdapter;

public final class AdapterItemClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 3 pick the first four branches. Every other value, including negative ones,
     * reaches the drop-down variant handler.
     */
    public final /* synthetic */ int classId;
    public final RecyclerView.Adapter adapter;
    /**
     * Set once in the constructor, so the handler gets this stored index and not the row's index
     * at click time.
     */
    public final int position;

    public /* synthetic */ AdapterItemClickListener(RecyclerView.Adapter adapter, int position, int classId) {
        this.classId = classId;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        RecyclerView.Adapter adapter = this.adapter;
        // The cast happens only at click time. An adapter that does not match its code raises
        // ClassCastException on the click, not when the listener is built.
        switch (this.classId) {
            case 0:
                GiftsVariantsAdapter.handleVariantClick((GiftsVariantsAdapter) adapter, position, view);
                return;
            case 1:
                BoostFilterValueAdapter.onValueClick((BoostFilterValueAdapter) adapter, position, view);
                return;
            case 2:
                FilteredProductListAdapter.onQuickAddButtonClicked((FilteredProductListAdapter) adapter, position, view);
                return;
            case 3:
                MyOrdersAdapter.onRepeatOrderClicked((MyOrdersAdapter) adapter, position, view);
                return;
            default:
                DropDownVariantSelectionAdapter.onItemClicked((DropDownVariantSelectionAdapter) adapter, position, view);
                return;
        }
    }
}
