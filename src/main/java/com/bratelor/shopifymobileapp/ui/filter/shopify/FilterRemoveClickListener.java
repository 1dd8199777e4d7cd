/*
 * Bundles a view holder, an item object and an adapter position with a selector, so one listener
 * class can forward clicks to the filter option, review image or wish list deletion handlers.
 */
package com.bratelor.shopifymobileapp.ui.filter.shopify;

import android.view.View;

import com.bratelor.shopifymobileapp.commons.utils.BindingHolder;
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProduct;
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ReviewImagesAdapter;
import com.bratelor.shopifymobileapp.ui.wishlist.adapters.WishListProductsAdapter;

// Shared click listener; type selects which handler receives the click.
public final class FilterRemoveClickListener implements View.OnClickListener {
    public final int type;
    /**
     * The holder and item names do not fix their roles: case 0 reads item as the adapter, and the
     * default case reads holder as the adapter and item as the product.
     */
    public final Object holder;
    public final Object item;
    public final int position;

    public FilterRemoveClickListener(int position, Object holder, int type, Object item) {
        this.type = type;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    /**
     * Presets type 1, so every click goes to ReviewImagesAdapter.handleImageClick with this
     * adapter, position and holder.
     */
    public FilterRemoveClickListener(ReviewImagesAdapter item, int position, BindingHolder holder) {
        type = 1;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                ShopifyFilterOptionsAdapter.onItemClick(
                        (BindingHolder) holder, (ShopifyFilterOptionsAdapter) item, position, v);
                break;
            case 1:
                ReviewImagesAdapter.handleImageClick(
                        (ReviewImagesAdapter) item, position, (BindingHolder) holder, v);
                break;
            default:
                WishListProductsAdapter.PortraitHolder.deleteProductClick(
                        (WishListProductsAdapter) holder, (AdvancedWishListProduct) item, position, v);
                break;
        }
    }
}
