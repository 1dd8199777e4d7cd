/*
 * Routes a click to one of three static handlers by the fixed index: a cart menu item, a
 * collection item, or an upsell product. The stored owner and argument are cast per case and
 * passed with the clicked view, so a pair of the wrong types fails only when the click is handled.
 */
package com.bratelor.shopifymobileapp.ui.account;

import android.view.MenuItem;
import android.view.View;

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionDataItem;
import com.bratelor.shopifymobileapp.repository.models.responseModel.UpSellCrossSellProducts;
import com.bratelor.shopifymobileapp.ui.customSections.adapters.DashboardCollectionAdapter;
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.UpSellCrossSellAdapter;

/** Shared click listener that forwards to the handler selected by caseIndex. */
public final class AccountSecondaryClickDispatcher implements View.OnClickListener {
  public final Object owner;
  public final Object argument;
  public final int caseIndex;

  public AccountSecondaryClickDispatcher(Object owner, Object argument, int caseIndex) {
    this.caseIndex = caseIndex;
    this.owner = owner;
    this.argument = argument;
  }

  @Override
  public final void onClick(View view) {
    // Indices other than 0 and 1 all reach the upsell product-click handler.
    switch (caseIndex) {
      case 0:
        AccountActivity.onCartMenuClick((AccountActivity) owner, (MenuItem) argument, view);
        return;
      case 1:
        DashboardCollectionAdapter.LargeRoundCollectionHolder.onCollectionClick(
            (DashboardCollectionAdapter) owner, (AppSectionDataItem) argument, view);
        return;
      default:
        UpSellCrossSellAdapter.SquareTypeHolder.onProductClick(
            (UpSellCrossSellAdapter) owner, (UpSellCrossSellProducts) argument, view);
        return;
    }
  }
}
