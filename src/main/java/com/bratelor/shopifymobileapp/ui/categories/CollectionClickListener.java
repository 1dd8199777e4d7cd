/*
 * Dispatches a view click to one of seven static handlers across collection, section, home,
 * product-detail, up-sell and wishlist screens. An integer code stored at construction selects the
 * handler. The host and argument objects are kept untyped until the click, then cast to the pair
 * that branch expects and handed over with the clicked view.
 */
package com.bratelor.shopifymobileapp.ui.categories;

import android.view.MenuItem;
import android.view.View;

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProduct;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.CategoryCollection;
import com.bratelor.shopifymobileapp.repository.models.responseModel.UpSellCrossSellProducts;
import com.bratelor.shopifymobileapp.ui.customSections.sections.FeaturedCollectionGridSection;
import com.bratelor.shopifymobileapp.ui.customSections.sections.RecentlyViewedSection;
import com.bratelor.shopifymobileapp.ui.home.HomeFragment;
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity;
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.UpSellCrossSellAdapter;
import com.bratelor.shopifymobileapp.ui.wishlist.adapters.WishListProductsAdapter;

public final class CollectionClickListener implements View.OnClickListener {
    /**
     * Holds the data or helper object for the handler, such as a collection, section data, string,
     * menu item or product. Its type depends on classId.
     */
    public final /* synthetic */ Object argument;
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object host;

    public /* synthetic */ CollectionClickListener(Object host, Object argument, int classId) {
        this.classId = classId;
        this.host = host;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        Object argument = this.argument;
        Object host = this.host;
        // Codes 0 to 5 each have their own branch. Code 6 and every value outside 0 to 5 reach the
        // wishlist default branch.
        switch (this.classId) {
            case 0:
                CollectionAdapter.RoundCollectionHolder.handleItemClick((CollectionAdapter) host, (CategoryCollection) argument, view);
                return;
            // Here host must be the AppSectionData and argument the FeaturedCollectionGridSection.
            // Case 2 uses the opposite placement, with the section in host and the data in
            // argument.
            case 1:
                FeaturedCollectionGridSection.onSectionClick((AppSectionData) host, (FeaturedCollectionGridSection) argument, view);
                return;
            case 2:
                RecentlyViewedSection.onSectionClick((RecentlyViewedSection) host, (AppSectionData) argument, view);
                return;
            // The argument must be a String or null. Any other object fails the cast when clicked.
            case 3:
                HomeFragment.onMessengerClick((HomeFragment) host, (String) argument, view);
                return;
            case 4:
                // The argument is a MenuItem that is passed to the handler together with the
                // clicked view.
                ProductDetailActivity.onCreateOptionsMenuItemClick((ProductDetailActivity) host, (MenuItem) argument, view);
                return;
            case 5:
                UpSellCrossSellAdapter.PortraitTypeHolder.openProductDetail((UpSellCrossSellAdapter) host, (UpSellCrossSellProducts) argument, view);
                return;
            default:
                WishListProductsAdapter.SquareHolder.selectProductClick((WishListProductsAdapter) host, (AdvancedWishListProduct) argument, view);
                return;
        }
    }
}
