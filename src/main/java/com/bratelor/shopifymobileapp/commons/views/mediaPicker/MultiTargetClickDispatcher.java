/*
 * The largest of the click tables, with eighteen branches: the stored type picks a static handler,
 * and the stored target is cast to the class it expects and passed with the clicked view. Branches
 * cover the camera send button, address dialog dismissal, cart and discount actions, toolbar back,
 * filters, login, orders, product quantity, reviews, search and wish-list deletion. The last
 * branch does its own work instead of delegating: it opens a web page whose address comes from a
 * string resource.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.bratelor.shopifymobileapp.ui.address.AddUpdateAddressDialog;
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity;
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment;
import com.bratelor.shopifymobileapp.ui.filter.FilterBottomSheetDialog;
import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListActivity;
import com.bratelor.shopifymobileapp.ui.login.ForgotPasswordDialog;
import com.bratelor.shopifymobileapp.ui.login.otpLogin.OTPLoginActivity;
import com.bratelor.shopifymobileapp.ui.orders.OrderDetailActivity;
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity;
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity;
import com.bratelor.shopifymobileapp.ui.reorder.ReorderActivity;
import com.bratelor.shopifymobileapp.ui.reviews.ViewAllReviewActivity;
import com.bratelor.shopifymobileapp.ui.search.searchanise.SearchaniseFragment;
import com.bratelor.shopifymobileapp.ui.subCollection.SubCollection2Activity;
import com.bratelor.shopifymobileapp.ui.wishlist.dialogs.DeleteWishListDialog;
import com.truecaller.android.sdk.R;

import java.lang.ref.WeakReference;

public final class MultiTargetClickDispatcher implements View.OnClickListener {
    public final int dispatchType;
    public final Object target;

    /**
     * Target first, type second; (orderDetailActivity, 9) wires the reorder button.
     */
    public MultiTargetClickDispatcher(Object obj, int i) {
        this.dispatchType = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.dispatchType;
        Object obj = this.target;
        switch (i) {
            case 0:
                CameraView.onSendClick((CameraView) obj, view);
                return;
            case 1:
                AddUpdateAddressDialog.onDismiss((AddUpdateAddressDialog) obj, view);
                return;
            case 2:
                ShoppingCartActivity.onApplyDiscountClick((ShoppingCartActivity) obj, view);
                return;
            case 3:
                // The cast is to BaseActivity rather than a concrete screen, so any activity
                // extending it can use this branch for its toolbar back arrow.
                BaseActivity.onToolbarBackClick((BaseActivity) obj, view);
                return;
            case 4:
                CartFragment.onContinueShoppingClick((CartFragment) obj, view);
                return;
            case 5:
                FilterBottomSheetDialog.onClearClick((FilterBottomSheetDialog) obj, view);
                return;
            case 6:
                FilteredProductListActivity.onFilterClick((FilteredProductListActivity) obj, view);
                return;
            case 7:
                ForgotPasswordDialog.onCheckClicked((ForgotPasswordDialog) obj, view);
                return;
            case 8:
                OTPLoginActivity.onEditNumberClick((OTPLoginActivity) obj, view);
                return;
            case 9:
                OrderDetailActivity.onReorderClick((OrderDetailActivity) obj, view);
                return;
            case 10:
                // Decrement is here, while the matching increment handler sits in the
                // cart-and-wallet dispatcher under type 7.
                ProductDetailActivity.onDecrementClicked((ProductDetailActivity) obj, view);
                return;
            case 11:
                ProductListActivity.onFilterClick((ProductListActivity) obj, view);
                return;
            case 12:
                ReorderActivity.onBackClick((ReorderActivity) obj, view);
                return;
            case 13:
                ViewAllReviewActivity.onQuestionsTabClick((ViewAllReviewActivity) obj, view);
                return;
            case 14:
                SearchaniseFragment.onClearSearchClick((SearchaniseFragment) obj, view);
                return;
            case 15:
                SubCollection2Activity.onSearchMenuClick((SubCollection2Activity) obj, view);
                return;
            case 16:
                DeleteWishListDialog.handleCancelClick((DeleteWishListDialog) obj, view);
                return;
            // Type 17 and any unmatched value land here, and the target must be an Activity, since
            // it supplies both the string lookup and startActivity.
            default:
                Activity activity = (Activity) obj;
                WeakReference<ViewGroup> weakReference = com.truecaller.android.sdk.b.a;
                // An ACTION_VIEW intent with the parsed URI lets the system pick an app to show
                // the page; if no installed app handles it, startActivity throws
                // ActivityNotFoundException.
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.sdk_disclaimer_url))));
                return;
        }
    }
}
