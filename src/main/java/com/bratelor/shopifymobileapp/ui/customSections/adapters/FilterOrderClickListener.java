/*
 * Forwards a row click to one of six static adapter handlers chosen by an integer code. The
 * handlers cover offer banners, Shopify filter types, order email search, recharge options,
 * reorder products and sub-collections. Each listener stores the adapter and a row position at
 * construction. On a click it casts the adapter to the selected type and passes the stored
 * position and the view, so the handler gets the index captured when the listener was built.
 */
package com.bratelor.shopifymobileapp.ui.customSections.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.ui.filter.shopify.ShopifyFilterTypesAdapter;
import com.bratelor.shopifymobileapp.ui.orderTracker.adapter.AdapterOrderEmailSearch;
import com.bratelor.shopifymobileapp.ui.recharge.options.RechargeOptionsAdapter;
import com.bratelor.shopifymobileapp.ui.reorder.ReorderProductsAdapter;
import com.bratelor.shopifymobileapp.ui.subCollection.SubCollectionsAdapter;

public final class FilterOrderClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    /**
     * A fixed copy taken at construction. It does not follow the row if the adapter's data changes
     * later.
     */
    public final /* synthetic */ int position;
    public final /* synthetic */ int classId;

    public /* synthetic */ FilterOrderClickListener(RecyclerView.Adapter adapter, int position, int classId) {
        this.classId = classId;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        RecyclerView.Adapter adapter = this.adapter;
        // Codes 0 to 4 have their own branches. Code 5 and any other value go to the
        // sub-collections handler.
        switch (this.classId) {
            case 0:
                OfferBannerCollectionAdapter.handleItemClick((OfferBannerCollectionAdapter) adapter, position, view);
                return;
            case 1:
                ShopifyFilterTypesAdapter.onItemClick((ShopifyFilterTypesAdapter) adapter, position, view);
                return;
            case 2:
                // The adapter must be an AdapterOrderEmailSearch. Otherwise the cast throws on
                // click.
                AdapterOrderEmailSearch.handleRepeatOrderClick((AdapterOrderEmailSearch) adapter, position, view);
                return;
            case 3:
                RechargeOptionsAdapter.onOptionClick((RechargeOptionsAdapter) adapter, position, view);
                return;
            case 4:
                ReorderProductsAdapter.onItemClick((ReorderProductsAdapter) adapter, position, view);
                return;
            default:
                // This default branch also catches codes outside 0 to 5, so a mistyped code
                // reaches the sub-collections handler and fails the cast unless the adapter is
                // that type.
                SubCollectionsAdapter.onListCollectionClick((SubCollectionsAdapter) adapter, position, view);
                return;
        }
    }
}
