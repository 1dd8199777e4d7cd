/*
 * Forwards a click to one of two static ProductDetailActivity handlers, passing the stored
 * activity and the clicked view.
 */
package com.bratelor.shopifymobileapp.ui.productDetail;

import android.view.View;

// Shared click listener; type selects which activity handler receives the click.
public final class ProductDetailButtonClickListener implements View.OnClickListener {
    /**
     * 0 runs onSetToolbarClickFirst; any other value, such as 1, runs onViewListenersClickEleven.
     */
    public final int type;
    /**
     * Held for the listener's lifetime, so the activity stays reachable while a view keeps this
     * listener.
     */
    public final ProductDetailActivity activity;

    public ProductDetailButtonClickListener(ProductDetailActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                ProductDetailActivity.onSetToolbarClickFirst(
                        activity, v);
                break;
            default:
                ProductDetailActivity.onViewListenersClickEleven(
                        activity, v);
                break;
        }
    }
}
