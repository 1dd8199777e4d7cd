/*
 * Sends a click to one of three static adapter handlers by kind, passing the adapter, the stored
 * position and the clicked view. Kind 0 goes to the cart slider handler.
 */
package com.bratelor.shopifymobileapp.ui.cart.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.ui.customSections.adapters.RecentViewsSliderAdapter;
import com.bratelor.shopifymobileapp.ui.rewards.redeem.RedeemOptionsAdapter;

// Routes a click to one of several adapter handlers, chosen by kind.
public final class CartAdapterSliderClickRouter implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;

    /**
     * The position is fixed here and is not looked up again on click.
     */
    public CartAdapterSliderClickRouter(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> CartAdapter.onSliderClick((CartAdapter) adapter, position, v);
            case 1 -> RecentViewsSliderAdapter.onProductClick((RecentViewsSliderAdapter) adapter, position, v);
            // Any kind other than 0 or 1 lands here and needs a RedeemOptionsAdapter.
            default -> RedeemOptionsAdapter.onRedeemClick((RedeemOptionsAdapter) adapter, position, v);
        }
    }
}
