/*
 * Sends a click to one of four static handlers, chosen by an integer code. The handlers cover
 * featured collection grid products, the blog's view-all action, the Instagram slide profile and
 * items in the more-products list. Host and argument are held as Object and cast at click time to
 * the pair the branch needs.
 */
package com.bratelor.shopifymobileapp.ui.customSections.adapters;

import android.view.View;

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.Product;
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode;
import com.bratelor.shopifymobileapp.ui.customSections.sections.BlogSection;
import com.bratelor.shopifymobileapp.ui.customSections.sections.InstagramSection;
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.MoreProductAdapter;

public final class SectionContentClickListener implements View.OnClickListener {
    public final /* synthetic */ Object argument;
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object host;

    public /* synthetic */ SectionContentClickListener(Object host, Object argument, int classId) {
        this.classId = classId;
        this.host = host;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        Object argument = this.argument;
        Object host = this.host;
        // Codes 0 to 2 map directly to their branches. Any other code reaches the more-products
        // handler with a ShopifyProductNode argument.
        switch (this.classId) {
            case 0:
                FeaturedCollectionGridAdapter.handleItemClick((FeaturedCollectionGridAdapter) host, (Product) argument, view);
                return;
            case 1:
                BlogSection.handleViewAllClick((BlogSection) host, (AppSectionData) argument, view);
                return;
            case 2:
                // The host holds the AppSectionData and the argument holds the InstagramSection,
                // the reverse of the blog branch above.
                InstagramSection.onSlideProfileClick((AppSectionData) host, (InstagramSection) argument, view);
                return;
            default:
                MoreProductAdapter.handleItemClick((MoreProductAdapter) host, (ShopifyProductNode) argument, view);
                return;
        }
    }
}
