/*
 * Sends a click to one of five static handlers, picked by a stored case number, passing two stored
 * objects and the clicked view. Most cases pair an owner, such as an adapter or activity, with an
 * item, but the order of the pair differs by case. Both objects are cast at click time, so a
 * wrongly ordered or wrongly typed pair throws ClassCastException when clicked.
 */
package com.bratelor.shopifymobileapp.commons.views.powerSpinner;

import android.view.MenuItem;
import android.view.View;

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProduct;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.CategoryCollection;
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode;
import com.bratelor.shopifymobileapp.ui.categories.CollectionAdapter;
import com.bratelor.shopifymobileapp.ui.home.HomeActivity;
import com.bratelor.shopifymobileapp.ui.productList.others.OtherProductsAdapter;
import com.bratelor.shopifymobileapp.ui.wishlist.adapters.WishListProductsAdapter;

public final class CollectionClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object first;
    public final Object second;

    public CollectionClickListener(Object first, Object second, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                // Case 0 reverses the usual order: the view holder comes first and its adapter
                // second.
                DefaultSpinnerAdapter.onItemClick((DefaultSpinnerAdapter.DefaultSpinnerViewHolder) this.first, (DefaultSpinnerAdapter) this.second, view);
                return;
            case 1:
                CollectionAdapter.ListCollectionHolder.handleItemClick((CollectionAdapter) this.first, (CategoryCollection) this.second, view);
                return;
            case 2:
                // The menu item here is passed in second, after the activity.
                HomeActivity.onCartMenuClick((HomeActivity) this.first, (MenuItem) this.second, view);
                return;
            case 3:
                OtherProductsAdapter.onProductClick((OtherProductsAdapter) this.first, (ShopifyProductNode) this.second, view);
                return;
            // Any case number other than 0 to 3, including negative ones, falls through to the
            // wish-list add-to-cart handler.
            default:
                WishListProductsAdapter.SquareHolder.addToCartClick((WishListProductsAdapter) this.first, (AdvancedWishListProduct) this.second, view);
                return;
        }
    }
}
