/*
 * Picks one of six static adapter handlers by the kind code and calls it with the adapter, the
 * fixed position and the clicked view. With kind 0 the click goes to the cart's remove handler.
 * The adapter is cast per branch, so the caller must pair each kind with the matching adapter
 * type.
 */
package com.bratelor.shopifymobileapp.ui.cart.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.ui.customSections.adapters.OfferBannerCollectionCarouselAdapter;
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ReviewMediaViewAdapter;
import com.bratelor.shopifymobileapp.ui.recentViews.RecentViewsProductsAdapter;
import com.bratelor.shopifymobileapp.ui.reorder.ReorderProductsAdapter;
import com.bratelor.shopifymobileapp.ui.wallet.discounts.RewardifyDiscountsAdapter;

// Routes a click to one of several adapter handlers, chosen by kind.
public final class CarouselOfferBannerClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;

    /**
     * Arguments run adapter, position, kind; both trailing ints compile if swapped.
     */
    public CarouselOfferBannerClickListener(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> CartAdapter.onRemoveClick((CartAdapter) adapter, position, v);
            case 1 -> OfferBannerCollectionCarouselAdapter.handleItemClick((OfferBannerCollectionCarouselAdapter) adapter, position, v);
            case 2 -> ReviewMediaViewAdapter.handleRemoveClick((ReviewMediaViewAdapter) adapter, position, v);
            case 3 -> RecentViewsProductsAdapter.onItemClick((RecentViewsProductsAdapter) adapter, position, v);
            case 4 -> ReorderProductsAdapter.onReorderClick((ReorderProductsAdapter) adapter, position, v);
            // Any kind outside 0 to 4, negatives included, lands here and needs a
            // RewardifyDiscountsAdapter.
            default -> RewardifyDiscountsAdapter.handleRedeemClick((RewardifyDiscountsAdapter) adapter, position, v);
        }
    }
}
