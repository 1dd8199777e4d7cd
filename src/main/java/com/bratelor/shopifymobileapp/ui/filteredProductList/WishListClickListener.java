/*
 * Forwards a wish list tap on a product row to either the filtered product adapter or the general
 * product list adapter, passing the row's item, its position and the clicked view.
 */
package com.bratelor.shopifymobileapp.ui.filteredProductList;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.FilteredProduct;
import com.bratelor.shopifymobileapp.repository.models.local.ProductModel;
import com.bratelor.shopifymobileapp.ui.productList.adapters.ProductListAdapter;

// Shared click listener; type selects which adapter handles the click.
public final class WishListClickListener implements View.OnClickListener {
    /**
     * 0 picks FilteredProductListAdapter with a FilteredProduct item; any other value picks
     * ProductListAdapter with a ProductModel item.
     */
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final Object item;
    /**
     * Final and set by the constructor, so a click reports the position passed in when the
     * listener was made, even if rows shift afterward.
     */
    public final int position;

    public WishListClickListener(RecyclerView.Adapter adapter, Object item, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                FilteredProductListAdapter.onWishListClicked(
                        (FilteredProductListAdapter) adapter, (FilteredProduct) item, position, v);
                break;
            default:
                ProductListAdapter.onWishListClicked(
                        (ProductListAdapter) adapter, (ProductModel) item, position, v);
                break;
        }
    }
}
