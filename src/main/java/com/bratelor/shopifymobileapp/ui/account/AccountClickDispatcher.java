/*
 * Routes a view click to one of five static handlers, chosen by the index fixed at construction.
 * The creator stores owner and argument as plain Objects. onClick casts them to the types the
 * chosen case expects and passes them on with the clicked view, so a mismatched pair throws
 * ClassCastException on click, not at construction.
 */
package com.bratelor.shopifymobileapp.ui.account;

import android.view.MenuItem;
import android.view.View;

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData;
import com.bratelor.shopifymobileapp.repository.models.responseModel.UpSellCrossSellProducts;
import com.bratelor.shopifymobileapp.ui.customSections.sections.FeaturedCollectionSliderSection;
import com.bratelor.shopifymobileapp.ui.customSections.sections.RecentlyViewedSection;
import com.bratelor.shopifymobileapp.ui.home.HomeFragment;
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.UpSellCrossSellAdapter;

/** Shared click listener that forwards to the handler selected by caseIndex. */
public final class AccountClickDispatcher implements View.OnClickListener {
  public final Object owner;
  public final Object argument;
  public final int caseIndex;

  public AccountClickDispatcher(Object owner, Object argument, int caseIndex) {
    this.caseIndex = caseIndex;
    this.owner = owner;
    this.argument = argument;
  }

  @Override
  public final void onClick(View view) {
    // Any index other than 0 to 3, including negative ones, falls through to the upsell
    // add-to-cart handler.
    switch (caseIndex) {
      case 0:
        AccountActivity.onSearchMenuClick((AccountActivity) owner, (MenuItem) argument, view);
        return;
      case 1:
        // Here the owner slot holds the section data and the argument slot holds the section, the
        // reverse of the other cases.
        FeaturedCollectionSliderSection.onSectionClick(
            (AppSectionData) owner, (FeaturedCollectionSliderSection) argument, view);
        return;
      case 2:
        RecentlyViewedSection.onSectionClick((RecentlyViewedSection) owner, (AppSectionData) argument, view);
        return;
      case 3:
        HomeFragment.onWhatsAppClick((HomeFragment) owner, (String) argument, view);
        return;
      default:
        UpSellCrossSellAdapter.SquareTypeHolder.addToCart(
            (UpSellCrossSellAdapter) owner, (UpSellCrossSellProducts) argument, view);
        return;
    }
  }
}
