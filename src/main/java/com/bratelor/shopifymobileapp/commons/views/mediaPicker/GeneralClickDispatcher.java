/*
 * Routes thirteen kinds of clicks, from dialog buttons to account options, login, search clearing
 * and wish-list controls, to static handlers chosen by the stored type. The target is whatever
 * object that handler works on. It is usually a screen or dialog, but for some branches it is a
 * view holder or an adapter, so the caller has to pass the object the chosen branch casts to.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker;

import android.view.View;

import com.bratelor.shopifymobileapp.commons.utils.BindingHolder;
import com.bratelor.shopifymobileapp.ui.account.AccountFragment;
import com.bratelor.shopifymobileapp.ui.address.AddUpdateAddressDialog;
import com.bratelor.shopifymobileapp.ui.cart.giftMotivator.GiftsVariantsAdapter;
import com.bratelor.shopifymobileapp.ui.commons.ProductQuickViewDialog;
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity;
import com.bratelor.shopifymobileapp.ui.login.LoginActivity;
import com.bratelor.shopifymobileapp.ui.notificationHistory.NotificationHistoryActivity;
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity;
import com.bratelor.shopifymobileapp.ui.search.boost.BoostSearchFragment;
import com.bratelor.shopifymobileapp.ui.search.shopify.ShopifySearchFragment;
import com.bratelor.shopifymobileapp.ui.wishlist.adapters.AdvancedWishListsAdapter;
import com.bratelor.shopifymobileapp.ui.wishlist.dialogs.SubscribeToWishListDialog;

public final class GeneralClickDispatcher implements View.OnClickListener {
    public final int dispatchType;
    public final Object target;

    /**
     * Target first, type second; (loginActivity, 6) wires the login button.
     */
    public GeneralClickDispatcher(Object obj, int i) {
        this.dispatchType = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.dispatchType;
        Object obj = this.target;
        switch (i) {
            case 0:
                // AlertDialog has no import, so it is the class of that name in this package, not
                // the platform dialog.
                AlertDialog.onNegativeClick((AlertDialog) obj, view);
                return;
            case 1:
                AccountFragment.onAccountOptionClick((AccountFragment) obj, view);
                return;
            case 2:
                AddUpdateAddressDialog.onOpenProvinceForm((AddUpdateAddressDialog) obj, view);
                return;
            case 3:
                // The target must be a BindingHolder, not the gifts adapter whose static method
                // handles it.
                GiftsVariantsAdapter.performHolderClick((BindingHolder) obj, view);
                return;
            case 4:
                ProductQuickViewDialog.onCloseClick((ProductQuickViewDialog) obj, view);
                return;
            case 5:
                DashboardActivity.onToolbarLogoClicked((DashboardActivity) obj, view);
                return;
            case 6:
                LoginActivity.onLoginClick((LoginActivity) obj, view);
                return;
            case 7:
                NotificationHistoryActivity.onSwitchClicked((NotificationHistoryActivity) obj, view);
                return;
            case 8:
                ProductDetailActivity.onViewListenerClick((ProductDetailActivity) obj, view);
                return;
            case 9:
                BoostSearchFragment.onClearSearchClick((BoostSearchFragment) obj, view);
                return;
            case 10:
                ShopifySearchFragment.onClearSearchClick((ShopifySearchFragment) obj, view);
                return;
            case 11:
                // The handler lives on the nested holder class, yet the target passed is the outer
                // adapter.
                AdvancedWishListsAdapter.CreateWishListHolder.onCreateClick((AdvancedWishListsAdapter) obj, view);
                return;
            // Type 12 and all unmatched values reach the wish-list subscribe check handler.
            default:
                SubscribeToWishListDialog.onCheckClick((SubscribeToWishListDialog) obj, view);
                return;
        }
    }
}
