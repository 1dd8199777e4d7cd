/*
 * Routes a click to one of nine static handlers that take only their owner and the clicked view.
 * They span address, newsletter, dashboard cart, app update, login, order tracking, product
 * detail, restock subscription and sub-collection screens. The owner is an Object cast per case.
 * Construction checks nothing, so pairing an index with the wrong owner type throws
 * ClassCastException only when the view is clicked.
 */
package com.bratelor.shopifymobileapp.ui.address;

import android.view.View;

import com.bratelor.shopifymobileapp.ui.customSections.sections.NewsLetterSection;
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity;
import com.bratelor.shopifymobileapp.ui.forceUpdate.AppUpdateBottomSheetDialog;
import com.bratelor.shopifymobileapp.ui.login.LoginActivity;
import com.bratelor.shopifymobileapp.ui.orderTracker.DialogTrackOrder;
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity;
import com.bratelor.shopifymobileapp.ui.productDetail.dialogs.RestockMasterSubscriptionDialog;
import com.bratelor.shopifymobileapp.ui.subCollection.SubCollectionActivity;

/** Shared click listener that forwards to the handler selected by caseIndex. */
public final class DialogClickListener implements View.OnClickListener {
  /**
   * Held strongly for the listener's life, so the dialog, activity or section stays reachable
   * while the view keeps this listener.
   */
  public final Object owner;
  public final int caseIndex;

  public DialogClickListener(Object owner, int caseIndex) {
    this.caseIndex = caseIndex;
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    // Cases 0 to 7 are explicit; anything else, including negatives, selects the sub-collection
    // cart handler.
    switch (caseIndex) {
      case 0:
        AddUpdateAddressDialog.onToggleLayout((AddUpdateAddressDialog) owner, view);
        return;
      case 1:
        NewsLetterSection.onSubscribeClick((NewsLetterSection) owner, view);
        return;
      case 2:
        DashboardActivity.onCartMenuClicked((DashboardActivity) owner, view);
        return;
      case 3:
        AppUpdateBottomSheetDialog.onCancelClick((AppUpdateBottomSheetDialog) owner, view);
        return;
      case 4:
        LoginActivity.onForgotPasswordClick((LoginActivity) owner, view);
        return;
      case 5:
        DialogTrackOrder.onCheckClicked((DialogTrackOrder) owner, view);
        return;
      case 6:
        ProductDetailActivity.onHulkQuestionClicked((ProductDetailActivity) owner, view);
        return;
      case 7:
        RestockMasterSubscriptionDialog.handleCloseClick(
            (RestockMasterSubscriptionDialog) owner, view);
        return;
      default:
        SubCollectionActivity.onCartMenuClicked((SubCollectionActivity) owner, view);
        return;
    }
  }
}
