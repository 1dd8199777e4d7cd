/*
 * Maps an integer selector to one of six static handlers: update cancel, Google login, restock
 * dialog close, cart menu, back navigation and quantity decrement. On each click it forwards the
 * stored target and the clicked view.
 */
package com.bratelor.shopifymobileapp.ui.forceUpdate;

import android.view.View;

import com.bratelor.shopifymobileapp.ui.login.LoginActivity;
import com.bratelor.shopifymobileapp.ui.productDetail.dialogs.RestockRocketSubscriptionDialog;
import com.bratelor.shopifymobileapp.ui.productList.boostProductList.BoostProductListActivity;
import com.bratelor.shopifymobileapp.ui.recentViews.RecentViewsActivity;
import com.bratelor.shopifymobileapp.ui.recharge.changeQuantity.ChangeRechargeOrderQuantityActivity;

// Shared click listener; type selects which handler receives the click.
public final class DialogClickListener implements View.OnClickListener {
    /**
     * 0 through 4 each pick one handler in switch order; 5 or any other value decrements the
     * recharge order quantity.
     */
    public final int type;
    /**
     * Its runtime class must match the cast in the chosen case, such as RecentViewsActivity for
     * type 4; a mismatch throws ClassCastException on click.
     */
    public final Object target;

    public DialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                AppUpdateFloatingDialog.onCancelClicked(
                        (AppUpdateFloatingDialog) target, v);
                break;
            case 1:
                LoginActivity.onGoogleLoginClick(
                        (LoginActivity) target, v);
                break;
            case 2:
                RestockRocketSubscriptionDialog.onCloseButtonClick(
                        (RestockRocketSubscriptionDialog) target, v);
                break;
            case 3:
                BoostProductListActivity.onCartMenuClicked(
                        (BoostProductListActivity) target, v);
                break;
            case 4:
                RecentViewsActivity.onBackClicked(
                        (RecentViewsActivity) target, v);
                break;
            default:
                ChangeRechargeOrderQuantityActivity.decrementQuantity(
                        (ChangeRechargeOrderQuantityActivity) target, v);
                break;
        }
    }
}
