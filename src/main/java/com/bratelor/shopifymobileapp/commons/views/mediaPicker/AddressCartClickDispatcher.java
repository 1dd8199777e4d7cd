/*
 * Maps a click on a screen control to one of fourteen static handlers, each taking the owning
 * dialog, activity, fragment or camera view plus the clicked view. The caller picks the handler
 * with a type number and supplies the matching owner as the target. onClick casts the target to
 * the class that branch expects, so a mismatched pair shows up only as a ClassCastException when
 * the control is tapped. No position is carried, unlike the adapter dispatchers.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker;

import android.view.View;

import com.bratelor.shopifymobileapp.ui.address.AddUpdateAddressDialog;
import com.bratelor.shopifymobileapp.ui.address.DeleteAddressDialog;
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment;
import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListActivity;
import com.bratelor.shopifymobileapp.ui.login.otpLogin.OTPLoginActivity;
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity;
import com.bratelor.shopifymobileapp.ui.recharge.cancel.CancelSubscriptionActivity;
import com.bratelor.shopifymobileapp.ui.recharge.skip.SkipSubscriptionActivity;
import com.bratelor.shopifymobileapp.ui.reviews.ViewAllReviewActivity;
import com.bratelor.shopifymobileapp.ui.rewards.howToEarn.RewardCampaignDialog;
import com.bratelor.shopifymobileapp.ui.search.cloudSearch.CloudSearchFragment;
import com.bratelor.shopifymobileapp.ui.wallet.transactions.WalletActivity;

public final class AddressCartClickDispatcher implements View.OnClickListener {
    public final int dispatchType;
    public final Object target;

    /**
     * Takes the target first and the type second, the reverse of the adapter dispatchers' order;
     * for example (cartFragment, 4) wires the cart fragment's remove-discount button.
     */
    public AddressCartClickDispatcher(Object obj, int i) {
        this.dispatchType = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.dispatchType;
        Object obj = this.target;
        switch (i) {
            case 0:
                // CameraView has no import, so it resolves to the class of that name in this
                // package.
                CameraView.onBackClick((CameraView) obj, view);
                return;
            case 1:
                AddUpdateAddressDialog.onAddress1Click((AddUpdateAddressDialog) obj, view);
                return;
            case 2:
                DeleteAddressDialog.onCancelClick((DeleteAddressDialog) obj, view);
                return;
            case 3:
                // Cases 3 and 4 call same-named remove-discount handlers on two different owners,
                // the cart activity and the cart fragment, so the type must match where the button
                // lives.
                ShoppingCartActivity.onRemoveDiscountClick((ShoppingCartActivity) obj, view);
                return;
            case 4:
                CartFragment.onRemoveDiscountClick((CartFragment) obj, view);
                return;
            case 5:
                FilteredProductListActivity.onGridToggleClick((FilteredProductListActivity) obj, view);
                return;
            case 6:
                OTPLoginActivity.onVerifyClick((OTPLoginActivity) obj, view);
                return;
            case 7:
                ProductListActivity.onSearchClick((ProductListActivity) obj, view);
                return;
            case 8:
                CancelSubscriptionActivity.handleCancelClick((CancelSubscriptionActivity) obj, view);
                return;
            case 9:
                SkipSubscriptionActivity.onSkipButtonClick((SkipSubscriptionActivity) obj, view);
                return;
            case 10:
                ViewAllReviewActivity.onCloseImageClick((ViewAllReviewActivity) obj, view);
                return;
            case 11:
                RewardCampaignDialog.onSubmitClick((RewardCampaignDialog) obj, view);
                return;
            case 12:
                CloudSearchFragment.onFilterClick((CloudSearchFragment) obj, view);
                return;
            // Type 13, and any value not matched above, calls the wallet checkout handler.
            default:
                WalletActivity.onCheckoutButtonClick((WalletActivity) obj, view);
                return;
        }
    }
}
