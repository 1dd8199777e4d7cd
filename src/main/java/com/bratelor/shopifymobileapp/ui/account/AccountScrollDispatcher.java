/*
 * Forwards a view's scroll changes to the static scroll handler of one of two fragments, passing
 * the view and all four offsets unchanged.
 */
package com.bratelor.shopifymobileapp.ui.account;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment;

/** Shared scroll listener that forwards to the fragment selected by caseIndex. */
public final class AccountScrollDispatcher implements View.OnScrollChangeListener {
  public final Fragment fragment;
  public final int caseIndex;

  public AccountScrollDispatcher(Fragment fragment, int caseIndex) {
    this.caseIndex = caseIndex;
    this.fragment = fragment;
  }

  @Override
  public final void onScrollChange(
      View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    // Index 0 goes to the account fragment; every other value casts the fragment to CartFragment,
    // which throws ClassCastException if it is not one.
    switch (caseIndex) {
      case 0:
        AccountFragment.onScrollChanged((AccountFragment) fragment, view, scrollX, scrollY, oldScrollX, oldScrollY);
        return;
      default:
        CartFragment.onScrollChanged((CartFragment) fragment, view, scrollX, scrollY, oldScrollX, oldScrollY);
        return;
    }
  }
}
