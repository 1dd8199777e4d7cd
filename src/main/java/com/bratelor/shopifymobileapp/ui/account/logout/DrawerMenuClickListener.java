/*
 * Routes a click to one of seven static handlers that need only their owner and the clicked view.
 * They cover logout confirmation, adding an address, the drawer icon, cart and wishlist actions, a
 * cancel-order confirmation button and a cloud search action. The owner is stored as an Object and
 * cast per case, so the index and owner type must agree or the click throws ClassCastException.
 */
package com.bratelor.shopifymobileapp.ui.account.logout;

import android.view.View;

import com.bratelor.shopifymobileapp.ui.address.AddressListActivity;
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment;
import com.bratelor.shopifymobileapp.ui.dashboard.wishlist.WishListFragment;
import com.bratelor.shopifymobileapp.ui.orders.CancelOrderConfirmationDialog;
import com.bratelor.shopifymobileapp.ui.search.cloudSearch.CloudSearchFragment;

/** Shared click listener that forwards to the handler selected by caseIndex. */
public final class DrawerMenuClickListener implements View.OnClickListener {
  public final Object owner;
  public final int caseIndex;

  public DrawerMenuClickListener(Object owner, int caseIndex) {
    this.caseIndex = caseIndex;
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    // Any index outside 0 to 5 is treated as the cloud search action.
    switch (caseIndex) {
      case 0:
        LogoutConfirmationDialog.onLogoutClicked((LogoutConfirmationDialog) owner, view);
        return;
      case 1:
        AddressListActivity.onAddAddressClick((AddressListActivity) owner, view);
        return;
      case 2:
        DashboardActivity.onDrawerIconClicked((DashboardActivity) owner, view);
        return;
      case 3:
        CartFragment.onActionClick((CartFragment) owner, view);
        return;
      case 4:
        WishListFragment.onActionClick((WishListFragment) owner, view);
        return;
      case 5:
        CancelOrderConfirmationDialog.onButtonClick((CancelOrderConfirmationDialog) owner, view);
        return;
      default:
        CloudSearchFragment.onActionClick((CloudSearchFragment) owner, view);
        return;
    }
  }
}
