/*
 * Routes a click to one of seven static handlers chosen by the fixed index. These cover an account
 * menu item, a search menu item, a custom page handler taking a String, a countdown section's
 * layout, an offer banner, quick-add in cloud search results and wishlist add-to-cart. Owner and
 * argument arrive as Objects, and each case casts them to its own pair before passing them with
 * the clicked view. A wrong pair throws ClassCastException when clicked.
 */
package com.bratelor.shopifymobileapp.ui.account.adapters;

import android.view.MenuItem;
import android.view.View;

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProduct;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData;
import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchProduct;
import com.bratelor.shopifymobileapp.repository.models.sealedModels.MyAccount;
import com.bratelor.shopifymobileapp.ui.categories.CategoriesActivity;
import com.bratelor.shopifymobileapp.ui.customPage.CustomPageFragment;
import com.bratelor.shopifymobileapp.ui.customSections.sections.CountdownTimerWithoutImageSection;
import com.bratelor.shopifymobileapp.ui.customSections.sections.OfferBannerSection;
import com.bratelor.shopifymobileapp.ui.search.cloudSearch.CloudProductListAdapter;
import com.bratelor.shopifymobileapp.ui.wishlist.adapters.WishListProductsAdapter;

/** Shared click listener that forwards to the handler selected by caseIndex. */
public final class AccountClickListener implements View.OnClickListener {
  public final Object owner;
  public final Object argument;
  public final int caseIndex;

  public AccountClickListener(Object owner, Object argument, int caseIndex) {
    this.caseIndex = caseIndex;
    this.owner = owner;
    this.argument = argument;
  }

  @Override
  public final void onClick(View view) {
    // Any index outside 0 to 5 reaches the wishlist add-to-cart handler.
    switch (caseIndex) {
      case 0:
        AccountMenusAdapter.onItemClick((AccountMenusAdapter) owner, (MyAccount) argument, view);
        return;
      case 1:
        CategoriesActivity.onSearchMenuClick((CategoriesActivity) owner, (MenuItem) argument, view);
        return;
      case 2:
        CustomPageFragment.onWhatsAppClick((CustomPageFragment) owner, (String) argument, view);
        return;
      case 3:
        {
          // The handler takes the data first and the section second, so the owner ends up in the
          // second parameter.
          CountdownTimerWithoutImageSection section = (CountdownTimerWithoutImageSection) owner;
          CountdownTimerWithoutImageSection.onMainLayoutClicked(
              (AppSectionData) argument, section, view);
          return;
        }
      case 4:
        OfferBannerSection.onBannerClick((OfferBannerSection) owner, (AppSectionData) argument, view);
        return;
      case 5:
        // Here owner holds the product and argument holds the adapter, reversed from the
        // adapter-first cases.
        CloudProductListAdapter.onQuickAddClick(
            (CloudSearchProduct) owner, (CloudProductListAdapter) argument, view);
        return;
      default:
        WishListProductsAdapter.PortraitHolder.addToCartClick(
            (WishListProductsAdapter) owner, (AdvancedWishListProduct) argument, view);
        return;
    }
  }
}
