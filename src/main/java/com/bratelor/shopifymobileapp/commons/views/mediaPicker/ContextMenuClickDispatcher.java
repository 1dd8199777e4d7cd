/*
 * Dispatches clicks to one of fourteen handlers like the other tables here, but types its target
 * as View.OnCreateContextMenuListener instead of Object. Every target must therefore implement
 * that interface, which the compiler checks where the dispatcher is built. The cast to the exact
 * class in each branch is still checked only when the click happens.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker;

import android.app.Activity;
import android.view.View;

import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment;
import com.bratelor.shopifymobileapp.ui.filter.FilterBottomSheetDialog;
import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListActivity;
import com.bratelor.shopifymobileapp.ui.login.otpLogin.OTPLoginActivity;
import com.bratelor.shopifymobileapp.ui.orders.OrderDetailActivity;
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity;
import com.bratelor.shopifymobileapp.ui.recharge.skip.SkipSubscriptionActivity;
import com.bratelor.shopifymobileapp.ui.reviews.ViewAllReviewActivity;
import com.bratelor.shopifymobileapp.ui.rewards.howToEarn.RewardCampaignDialog;
import com.bratelor.shopifymobileapp.ui.subCollection.SubCollection2Activity;
import com.bratelor.shopifymobileapp.ui.wishlist.dialogs.CreateWishListDialog;

public final class ContextMenuClickDispatcher implements View.OnClickListener {
    public final int dispatchType;
    public final View.OnCreateContextMenuListener target;

    /**
     * Target before type; (orderDetailActivity, 6) wires the cancel-order button.
     */
    public ContextMenuClickDispatcher(View.OnCreateContextMenuListener onCreateContextMenuListener, int i) {
        this.dispatchType = i;
        this.target = onCreateContextMenuListener;
    }

    @Override
    public final void onClick(View view) {
        int i = this.dispatchType;
        View.OnCreateContextMenuListener onCreateContextMenuListener = this.target;
        switch (i) {
            case 0:
                CameraView.onSendButtonClick((CameraView) onCreateContextMenuListener, view);
                return;
            case 1:
                ShoppingCartActivity.onBackClick((ShoppingCartActivity) onCreateContextMenuListener, view);
                return;
            case 2:
                // Apply-discount for the cart fragment is type 2 here, while its remove-discount
                // handler sits in a different dispatcher, so each button needs its own dispatcher
                // class and number.
                CartFragment.onApplyDiscountClick((CartFragment) onCreateContextMenuListener, view);
                return;
            case 3:
                FilterBottomSheetDialog.onApplyClick((FilterBottomSheetDialog) onCreateContextMenuListener, view);
                return;
            case 4:
                FilteredProductListActivity.onSortClick((FilteredProductListActivity) onCreateContextMenuListener, view);
                return;
            case 5:
                OTPLoginActivity.onProfileUpdateClick((OTPLoginActivity) onCreateContextMenuListener, view);
                return;
            case 6:
                OrderDetailActivity.onCancelOrderClick((OrderDetailActivity) onCreateContextMenuListener, view);
                return;
            case 7:
                ProductListActivity.onSortClick((ProductListActivity) onCreateContextMenuListener, view);
                return;
            case 8:
                // Unlike the other branches, this one expects a platform android.app.AlertDialog
                // as the target rather than a screen class. It is written fully qualified so it
                // does not resolve to the AlertDialog class in this package that other dispatchers
                // use.
                SkipSubscriptionActivity.onAlertOkClick((android.app.AlertDialog) onCreateContextMenuListener, view);
                return;
            case 9:
                ViewAllReviewActivity.onReviewsTabClick((ViewAllReviewActivity) onCreateContextMenuListener, view);
                return;
            case 10:
                RewardCampaignDialog.onCloseClick((RewardCampaignDialog) onCreateContextMenuListener, view);
                return;
            case 11:
                SubCollection2Activity.onCartMenuClick((SubCollection2Activity) onCreateContextMenuListener, view);
                return;
            case 12:
                CreateWishListDialog.handleSaveClick((CreateWishListDialog) onCreateContextMenuListener, view);
                return;
            // Type 13 and any unmatched value cast the target to Activity and hand it to b.a. The
            // clicked view is not passed on, and a target that is not an Activity fails with
            // ClassCastException.
            default:
                com.truecaller.android.sdk.b.a((Activity) onCreateContextMenuListener);
                return;
        }
    }
}
