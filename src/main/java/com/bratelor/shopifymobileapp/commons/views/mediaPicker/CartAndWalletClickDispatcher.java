/*
 * Another type-to-handler table for clicks: the constructor stores a target and a number, and
 * onClick casts the target to the class of the chosen branch and calls that class's static handler
 * with the clicked view. Its thirteen branches cover camera, address, cart, checkout, product
 * quantity, search and wallet controls. Which owner goes with which number is fixed only by the
 * switch, so a new branch needs an unused number placed before the default.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker;

import android.view.View;

import com.bratelor.shopifymobileapp.ui.address.DeleteAddressDialog;
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity;
import com.bratelor.shopifymobileapp.ui.customSections.adapters.ProductImageSliderAdapter;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment;
import com.bratelor.shopifymobileapp.ui.login.otpLogin.OTPLoginActivity;
import com.bratelor.shopifymobileapp.ui.orders.CancelOrderConfirmationDialog;
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity;
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity;
import com.bratelor.shopifymobileapp.ui.recharge.skip.SkipSubscriptionActivity;
import com.bratelor.shopifymobileapp.ui.rewards.howToEarn.RewardCampaignDialog;
import com.bratelor.shopifymobileapp.ui.search.cloudSearch.CloudSearchFragment;
import com.bratelor.shopifymobileapp.ui.wallet.transactions.WalletActivity;

public final class CartAndWalletClickDispatcher implements View.OnClickListener {
    public final int dispatchType;
    public final Object target;

    /**
     * Target first, type second; (productDetailActivity, 7) wires the quantity increment control.
     */
    public CartAndWalletClickDispatcher(Object obj, int i) {
        this.dispatchType = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.dispatchType;
        Object obj = this.target;
        switch (i) {
            case 0:
                CameraView.onSwitchCameraClick((CameraView) obj, view);
                return;
            case 1:
                DeleteAddressDialog.onDeleteClick((DeleteAddressDialog) obj, view);
                return;
            case 2:
                ShoppingCartActivity.onCheckoutClick((ShoppingCartActivity) obj, view);
                return;
            case 3:
                // Here the target is an image slider adapter rather than a screen, and only the
                // clicked view is forwarded with it.
                ProductImageSliderAdapter.handleImageClick((ProductImageSliderAdapter) obj, view);
                return;
            case 4:
                // The cart fragment and the shopping cart activity each have their own checkout
                // branch, types 4 and 2.
                CartFragment.onCheckoutClick((CartFragment) obj, view);
                return;
            case 5:
                OTPLoginActivity.onContinueClick((OTPLoginActivity) obj, view);
                return;
            case 6:
                CancelOrderConfirmationDialog.onConfirmClick((CancelOrderConfirmationDialog) obj, view);
                return;
            case 7:
                ProductDetailActivity.onIncrementClicked((ProductDetailActivity) obj, view);
                return;
            case 8:
                ProductListActivity.onGridToggleClick((ProductListActivity) obj, view);
                return;
            case 9:
                SkipSubscriptionActivity.onSkipLayoutClick((SkipSubscriptionActivity) obj, view);
                return;
            case 10:
                RewardCampaignDialog.onBirthdayFieldClick((RewardCampaignDialog) obj, view);
                return;
            case 11:
                CloudSearchFragment.onClearSearchClick((CloudSearchFragment) obj, view);
                return;
            // Type 12 and every unmatched value open the wallet discount list.
            default:
                WalletActivity.openDiscountList((WalletActivity) obj, view);
                return;
        }
    }
}
