/*
 * Chooses between two static adapter handlers by kind, passing the adapter, the fixed position and
 * the clicked view. Kind 0 goes to the cart quantity handler.
 */
package com.bratelor.shopifymobileapp.ui.cart.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.ui.recharge.SubscriptionsListAdapter;

// Routes a click to one of several adapter handlers, chosen by kind.
public final class CartAdapterSubscriptionClickRouter implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public CartAdapterSubscriptionClickRouter(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> CartAdapter.onQuantityClick((CartAdapter) adapter, position, v);
            // Every kind except 0 reaches this branch, so the adapter must be a
            // SubscriptionsListAdapter.
            default -> SubscriptionsListAdapter.onStatusClick((SubscriptionsListAdapter) adapter, position, v);
        }
    }
}
