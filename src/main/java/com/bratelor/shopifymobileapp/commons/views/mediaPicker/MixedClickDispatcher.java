/*
 * Sends a click to one of seven static handlers picked by the stored type, casting the stored
 * target to the class each expects. The branches mix a dialog's positive button, a spinner view,
 * product detail and subscription screens, and review and search controls.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker;

import android.view.View;

import com.bratelor.shopifymobileapp.commons.views.powerSpinner.PowerSpinnerView;
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity;
import com.bratelor.shopifymobileapp.ui.productDetail.dialogs.ProductDetailsHtmlDataDialog;
import com.bratelor.shopifymobileapp.ui.recharge.changeFrequency.ChangeRechargeOrderFrequencyActivity;
import com.bratelor.shopifymobileapp.ui.reviews.WriteAReviewDialog;
import com.bratelor.shopifymobileapp.ui.search.shopify.ShopifySearchFragment;

public final class MixedClickDispatcher implements View.OnClickListener {
    public final int dispatchType;
    public final Object target;

    /**
     * Target then type; (powerSpinnerView, 1) routes clicks to the spinner's onSpinnerClick.
     */
    public MixedClickDispatcher(Object obj, int i) {
        this.dispatchType = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.dispatchType;
        Object obj = this.target;
        switch (i) {
            case 0:
                // AlertDialog resolves to this package's class, matching the negative-button
                // branch in the general dispatcher.
                AlertDialog.onPositiveClick((AlertDialog) obj, view);
                return;
            case 1:
                PowerSpinnerView.onSpinnerClick((PowerSpinnerView) obj, view);
                return;
            case 2:
                ProductDetailActivity.onViewListenersClickTwentyOne((ProductDetailActivity) obj, view);
                return;
            case 3:
                ProductDetailsHtmlDataDialog.onCloseClicked((ProductDetailsHtmlDataDialog) obj, view);
                return;
            case 4:
                ChangeRechargeOrderFrequencyActivity.onUpdateClick((ChangeRechargeOrderFrequencyActivity) obj, view);
                return;
            case 5:
                WriteAReviewDialog.onSubmitClick((WriteAReviewDialog) obj, view);
                return;
            // Type 6 and every unmatched number reach the search filter handler.
            default:
                ShopifySearchFragment.onFilterClick((ShopifySearchFragment) obj, view);
                return;
        }
    }
}
