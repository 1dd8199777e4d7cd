/*
 * Routes a click to one of four static handlers picked by an integer code. The handlers cover
 * slider products, the countdown section's deal card, notification history items and advanced
 * wishlist rows. The constructor stores the host, the argument and the code. onClick reads them
 * back, casts both objects to the selected branch's types and calls the handler with the clicked
 * view. A wrong pairing fails only when the user taps.
 */
package com.bratelor.shopifymobileapp.ui.customSections.adapters;

import android.view.View;

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.NotificationHistoryItem;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.Product;
import com.bratelor.shopifymobileapp.ui.customSections.sections.CountdownTimerWithImageSection;
import com.bratelor.shopifymobileapp.ui.notificationHistory.NotificationHistoryAdapter;
import com.bratelor.shopifymobileapp.ui.wishlist.adapters.AdvancedWishListsAdapter;

public final class SectionItemClickListener implements View.OnClickListener {
    /**
     * Its type follows classId: Product for 0, AppSectionData for 1, NotificationHistoryItem for
     * 2, and AdvancedWishListModel otherwise.
     */
    public final /* synthetic */ Object argument;
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object host;

    public /* synthetic */ SectionItemClickListener(Object host, Object argument, int classId) {
        this.classId = classId;
        this.host = host;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        Object argument = this.argument;
        Object host = this.host;
        // Code 1 shares its host type with CategoriesClickListener code 2 but calls the deal-card
        // handler instead of the main-layout one.
        switch (this.classId) {
            case 0:
                FeaturedCollectionSliderAdapter.handleProductClick((FeaturedCollectionSliderAdapter) host, (Product) argument, view);
                return;
            case 1:
                CountdownTimerWithImageSection.onDealCardClicked((CountdownTimerWithImageSection) host, (AppSectionData) argument, view);
                return;
            case 2:
                NotificationHistoryAdapter.handleItemClick((NotificationHistoryAdapter) host, (NotificationHistoryItem) argument, view);
                return;
            // Any code other than 0, 1 or 2, including 3, lands here and expects an
            // AdvancedWishListsAdapter host.
            default:
                AdvancedWishListsAdapter.WishListItemHolder.onItemClick((AdvancedWishListsAdapter) host, (AdvancedWishListModel) argument, view);
                return;
        }
    }
}
