/*
 * Dispatches clicks on listing, address, cart, filter, order, subscription date, reorder, review
 * and wish-list controls to thirteen static handlers. Each instance pairs one owner object with
 * one type number. onClick reads both final fields, casts the owner to the class that branch names
 * and passes it with the clicked view, so the owner and number must be chosen together when the
 * listener is attached.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker;

import android.view.View;

import com.bratelor.shopifymobileapp.ui.address.AddUpdateAddressDialog;
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity;
import com.bratelor.shopifymobileapp.ui.filter.FilterBottomSheetDialog;
import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListActivity;
import com.bratelor.shopifymobileapp.ui.login.otpLogin.OTPLoginActivity;
import com.bratelor.shopifymobileapp.ui.orders.OrderDetailActivity;
import com.bratelor.shopifymobileapp.ui.recharge.changeDate.ChangeSubscriptionDateActivity;
import com.bratelor.shopifymobileapp.ui.reorder.ReorderActivity;
import com.bratelor.shopifymobileapp.ui.reviews.ViewAllReviewActivity;
import com.bratelor.shopifymobileapp.ui.search.searchanise.SearchaniseFragment;
import com.bratelor.shopifymobileapp.ui.wishlist.WishListActivity;
import com.bratelor.shopifymobileapp.ui.wishlist.dialogs.DeleteWishListDialog;

public final class ListingClickDispatcher implements View.OnClickListener {
    public final int dispatchType;
    public final Object target;

    /**
     * Target first, then type; (wishListActivity, 11) wires the create-wish-list control.
     */
    public ListingClickDispatcher(Object obj, int i) {
        this.dispatchType = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.dispatchType;
        Object obj = this.target;
        switch (i) {
            case 0:
                // CameraView, with no import, is the class of that name in this package.
                CameraView.onResetSelectClick((CameraView) obj, view);
                return;
            case 1:
                AddUpdateAddressDialog.onValidateAddress((AddUpdateAddressDialog) obj, view);
                return;
            case 2:
                ShoppingCartActivity.onContinueShoppingClick((ShoppingCartActivity) obj, view);
                return;
            case 3:
                // The filter sheet has three branches across these dispatchers: dismiss here,
                // apply in the context-menu dispatcher and clear in the multi-target one. Each
                // needs the sheet itself as the target.
                FilterBottomSheetDialog.dismissOnClick((FilterBottomSheetDialog) obj, view);
                return;
            case 4:
                FilteredProductListActivity.onSearchClick((FilteredProductListActivity) obj, view);
                return;
            case 5:
                OTPLoginActivity.onPhoneModeClick((OTPLoginActivity) obj, view);
                return;
            case 6:
                OrderDetailActivity.onTrackOrderClick((OrderDetailActivity) obj, view);
                return;
            case 7:
                ChangeSubscriptionDateActivity.onDateFieldClick((ChangeSubscriptionDateActivity) obj, view);
                return;
            case 8:
                ReorderActivity.onAddToCartClick((ReorderActivity) obj, view);
                return;
            case 9:
                ViewAllReviewActivity.onWriteReviewClick((ViewAllReviewActivity) obj, view);
                return;
            case 10:
                SearchaniseFragment.onFilterClick((SearchaniseFragment) obj, view);
                return;
            case 11:
                WishListActivity.onCreateWishListClick((WishListActivity) obj, view);
                return;
            // Type 12 and any number outside 0 to 11 call the wish-list delete handler.
            default:
                DeleteWishListDialog.handleDeleteClick((DeleteWishListDialog) obj, view);
                return;
        }
    }
}
