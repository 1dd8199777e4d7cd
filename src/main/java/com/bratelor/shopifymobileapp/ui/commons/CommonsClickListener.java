/*
 * Sends a click to one of eight static handlers chosen by an integer code. The handlers cover the
 * quick-view dialog, the carousel, the about-us and Instagram sections, custom blocks, the product
 * list, the search menu and the wishlist dialog. The listener stores a host and an argument as
 * Object. When the view is clicked it casts them to the types the selected branch needs and calls
 * that handler with the view. A mismatch between code and types shows up only as a
 * ClassCastException on the click.
 */
package com.bratelor.shopifymobileapp.ui.commons;

import android.view.MenuItem;
import android.view.View;

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppProductCustomBlock;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.Product;
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode;
import com.bratelor.shopifymobileapp.repository.models.local.ProductModel;
import com.bratelor.shopifymobileapp.ui.customSections.adapters.FeaturedCollectionCarouselAdapter;
import com.bratelor.shopifymobileapp.ui.customSections.sections.AboutUsSection;
import com.bratelor.shopifymobileapp.ui.customSections.sections.InstagramSection;
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.CustomBlocksAdapter;
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.WishListSelectionAdapter;
import com.bratelor.shopifymobileapp.ui.productList.adapters.ProductListAdapter;
import com.bratelor.shopifymobileapp.ui.search.SearchActivity;
import com.bratelor.shopifymobileapp.ui.wishlist.dialogs.SelectWishListDialog;

public final class CommonsClickListener implements View.OnClickListener {
    /**
     * Its runtime type must match classId. For example, code 0 needs a ShopifyProductNode and code
     * 5 needs a ProductModel.
     */
    public final /* synthetic */ Object argument;
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object host;

    public /* synthetic */ CommonsClickListener(Object host, Object argument, int classId) {
        this.classId = classId;
        this.host = host;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        Object argument = this.argument;
        Object host = this.host;
        // Codes 0 to 6 map to specific branches. Code 7 and any other value go to the wishlist
        // dialog's done handler.
        switch (this.classId) {
            case 0:
                ProductQuickViewDialog.onProductNodeClick((ProductQuickViewDialog) host, (ShopifyProductNode) argument, view);
                return;
            case 1:
                FeaturedCollectionCarouselAdapter.dispatchItemClick((FeaturedCollectionCarouselAdapter) host, (Product) argument, view);
                return;
            case 2:
                AboutUsSection.handleButtonClick((AboutUsSection) host, (AppSectionData) argument, view);
                return;
            case 3:
                // In this branch the section data sits in host and the InstagramSection in
                // argument. That is the reverse of case 2, where the section is the host.
                InstagramSection.onGridProfileClick((AppSectionData) host, (InstagramSection) argument, view);
                return;
            case 4:
                CustomBlocksAdapter.handleItemClick((CustomBlocksAdapter) host, (AppProductCustomBlock) argument, view);
                return;
            case 5:
                // The same host type, ProductListAdapter, is also used by codes in the dashboard
                // listeners, but this branch calls its quick-add handler.
                ProductListAdapter.onQuickAddButtonClicked((ProductListAdapter) host, (ProductModel) argument, view);
                return;
            case 6:
                SearchActivity.onSearchMenuClick((SearchActivity) host, (MenuItem) argument, view);
                return;
            default:
                // In the default branch host must be a WishListSelectionAdapter and argument the
                // SelectWishListDialog whose done handler runs.
                SelectWishListDialog.onDoneClick((WishListSelectionAdapter) host, (SelectWishListDialog) argument, view);
                return;
        }
    }
}
