/*
 * Sends a click to one of ten static handlers, picked by a stored case number, passing the stored
 * target and the clicked view. Unlike the position-based listeners, it carries no item position.
 * The target is cast to the type of the chosen case, so building the listener with a mismatched
 * object throws ClassCastException at click time.
 */
package com.bratelor.shopifymobileapp.commons.views.powerSpinner;

import android.view.View;

import com.bratelor.shopifymobileapp.ui.address.AddUpdateAddressDialog;
import com.bratelor.shopifymobileapp.ui.cart.giftMotivator.FreeGiftMotivatorDialog;
import com.bratelor.shopifymobileapp.ui.commons.ProductQuickViewDialog;
import com.bratelor.shopifymobileapp.ui.filter.boost.BoostFilterValueAdapter;
import com.bratelor.shopifymobileapp.ui.login.LoginActivity;
import com.bratelor.shopifymobileapp.ui.login.otpLogin.OTPLoginActivity;
import com.bratelor.shopifymobileapp.ui.productOptions.ProductOptionsDetailsDialog;
import com.bratelor.shopifymobileapp.ui.reviews.WriteAReviewDialog;
import com.bratelor.shopifymobileapp.ui.wishlist.dialogs.SelectWishListDialog;

public final class AddCollectionClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    /**
     * The argument order is target first and case number second, unlike the position-based
     * listeners, which take position, case number, then target.
     */
    public AddCollectionClickListener(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                PowerSpinnerView.onSpinnerClick((PowerSpinnerView) this.target, view);
                return;
            case 1:
                AddUpdateAddressDialog.onOpenCountryForm((AddUpdateAddressDialog) this.target, view);
                return;
            case 2:
                FreeGiftMotivatorDialog.onAddToCartClick((FreeGiftMotivatorDialog) this.target, view);
                return;
            case 3:
                ProductQuickViewDialog.onQuickViewClick((ProductQuickViewDialog) this.target, view);
                return;
            case 4:
                // Case 4 expects a view holder nested in the adapter, not the adapter itself.
                BoostFilterValueAdapter.performCheckClick((BoostFilterValueAdapter.GiftCartViewHolder) this.target, view);
                return;
            case 5:
                LoginActivity.onBackClick((LoginActivity) this.target, view);
                return;
            case 6:
                OTPLoginActivity.onEmailModeClick((OTPLoginActivity) this.target, view);
                return;
            case 7:
                ProductOptionsDetailsDialog.onOptionClick((ProductOptionsDetailsDialog) this.target, view);
                return;
            case 8:
                WriteAReviewDialog.onCloseClick((WriteAReviewDialog) this.target, view);
                return;
            // Every case number outside 0 to 8 lands here.
            default:
                SelectWishListDialog.onAddCollectionClick((SelectWishListDialog) this.target, view);
                return;
        }
    }
}
