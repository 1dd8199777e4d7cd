/*
 * Takes each value delivered to an androidx Observer and forwards it to one of two static activity
 * handlers, chosen by the fixed index.
 */
package com.bratelor.shopifymobileapp.ui.address;

import androidx.lifecycle.Observer;

import com.bratelor.shopifymobileapp.ui.address.liveData.LocationModel;
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity;
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity;

/** Shared observer that forwards values to the activity handler selected by caseIndex. */
public final class OrderTrackerDisableObserver implements Observer {
  public final BaseActivity activity;
  public final int caseIndex;

  public OrderTrackerDisableObserver(BaseActivity activity, int caseIndex) {
    this.caseIndex = caseIndex;
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object value) {
    // Case 0 casts the value to LocationModel, while the default passes it on as an untyped
    // Object; the activity is cast to its concrete class in both.
    switch (caseIndex) {
      case 0:
        AddressListActivity.onLocationUpdate((AddressListActivity) activity, (LocationModel) value);
        return;
      default:
        DashboardActivity.onOrderTrackerDisabled((DashboardActivity) activity, value);
        return;
    }
  }
}
