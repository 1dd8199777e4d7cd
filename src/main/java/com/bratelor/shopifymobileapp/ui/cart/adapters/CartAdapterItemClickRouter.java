/*
 * Routes a click to one of six static handlers, picked by kind, with a stored target, a stored
 * data object and the clicked view. Unlike the position-based routers, it carries a model item
 * instead of an index, and the types cast for target and data differ for each branch. A mismatched
 * pair fails with ClassCastException only when the view is clicked, not at construction.
 */
package com.bratelor.shopifymobileapp.ui.cart.adapters;

import android.view.MenuItem;
import android.view.View;

import com.bratelor.shopifymobileapp.commons.utils.BindingHolder;
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionDataItem;
import com.bratelor.shopifymobileapp.db.pojo.CartModel;
import com.bratelor.shopifymobileapp.ui.customSections.adapters.DashboardCollectionAdapter;
import com.bratelor.shopifymobileapp.ui.customSections.adapters.SocialMediaAdapter;
import com.bratelor.shopifymobileapp.ui.customSections.sections.VideoSection;
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.WishListSelectionAdapter;
import com.bratelor.shopifymobileapp.ui.productList.others.OtherProductsListActivity;

// Routes a click to one of several handlers, chosen by kind.
public final class CartAdapterItemClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object data;

    public CartAdapterItemClickRouter(Object target, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> CartAdapter.onCartItemClick((CartAdapter) target, (CartModel) data, v);
            case 1 -> DashboardCollectionAdapter.LargeSquareCollectionHolder
                    .onCollectionClick((DashboardCollectionAdapter) target, (AppSectionDataItem) data, v);
            case 2 -> SocialMediaAdapter.onSocialItemClick((SocialMediaAdapter) target, (AppSectionDataItem) data, v);
            case 3 -> VideoSection.handleVideoClick((VideoSection) target, (AppSectionData) data, v);
            // For kind 4 the target is the AdvancedWishListModel and the data a BindingHolder, so
            // no adapter is passed here.
            case 4 -> WishListSelectionAdapter.handleItemClick((AdvancedWishListModel) target, (BindingHolder) data, v);
            // Every kind outside 0 to 4 ends here; the target must be the activity and the data a
            // MenuItem, passed along with the clicked view.
            default -> OtherProductsListActivity.handleMenuItemClick((OtherProductsListActivity) target, (MenuItem) data, v);
        }
    }
}
