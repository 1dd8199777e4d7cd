/*
 * Routes a click to one of eight static handlers across dashboard, filter, update, login, restock,
 * product list, recharge and sub-collection screens, choosing by an integer fixed at construction.
 * Each handler receives the stored target, cast to its own class, and the clicked view. The
 * listener keeps no other state and returns nothing.
 */
package com.bratelor.shopifymobileapp.ui.dashboard;

import android.view.View;

import com.bratelor.shopifymobileapp.ui.filter.searchanise.SearchaniseFilterValueAdapter;
import com.bratelor.shopifymobileapp.ui.forceUpdate.AppUpdateFloatingDialog;
import com.bratelor.shopifymobileapp.ui.login.LoginActivity;
import com.bratelor.shopifymobileapp.ui.productDetail.dialogs.RestockMasterSubscriptionDialog;
import com.bratelor.shopifymobileapp.ui.productList.boostProductList.BoostProductListActivity;
import com.bratelor.shopifymobileapp.ui.recharge.changeQuantity.ChangeRechargeOrderQuantityActivity;
import com.bratelor.shopifymobileapp.ui.subCollection.SubCollectionActivity;

// Shared click listener; type selects which handler receives the click.
public final class FilterHolderClickListener implements View.OnClickListener {
    /**
     * Values 0 through 6 each map to one handler in switch order; 7 or any other value, including
     * negatives, runs the SubCollectionActivity search handler.
     */
    public final int type;
    /**
     * Must be an instance of the class the chosen case casts to, for example a LoginActivity when
     * type is 3; otherwise the cast throws ClassCastException when the click arrives, not when the
     * listener is built.
     */
    public final Object target;

    public FilterHolderClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                DashboardActivity.onSearchMenuClicked(
                        (DashboardActivity) target, v);
                break;
            case 1:
                SearchaniseFilterValueAdapter.FilterSelectViewHolder.onRootClick(
                        (SearchaniseFilterValueAdapter.FilterSelectViewHolder) target, v);
                break;
            case 2:
                AppUpdateFloatingDialog.onAgreeClicked(
                        (AppUpdateFloatingDialog) target, v);
                break;
            case 3:
                LoginActivity.onFacebookLoginClick(
                        (LoginActivity) target, v);
                break;
            case 4:
                RestockMasterSubscriptionDialog.handleNotifyClick(
                        (RestockMasterSubscriptionDialog) target, v);
                break;
            case 5:
                BoostProductListActivity.onSearchMenuClicked(
                        (BoostProductListActivity) target, v);
                break;
            case 6:
                ChangeRechargeOrderQuantityActivity.incrementQuantity(
                        (ChangeRechargeOrderQuantityActivity) target, v);
                break;
            default:
                SubCollectionActivity.onSearchMenuClicked(
                        (SubCollectionActivity) target, v);
                break;
        }
    }
}
