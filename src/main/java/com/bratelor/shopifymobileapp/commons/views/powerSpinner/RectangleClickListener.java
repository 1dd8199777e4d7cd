/*
 * Sends a click to one of eight static handlers, picked by a stored case number, passing two
 * stored objects and the clicked view. The handlers cover a spinner item, currency and collection
 * rows, blog articles, home sections, a search menu item and an up-sell add-to-cart. Each object
 * is cast at click time to the type its case names, so the pair must be built in the order that
 * case reads it.
 */
package com.bratelor.shopifymobileapp.commons.views.powerSpinner;

import android.view.MenuItem;
import android.view.View;

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppArticleItem;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.CategoryCollection;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.MultiCurrencyPojo;
import com.bratelor.shopifymobileapp.repository.models.responseModel.UpSellCrossSellProducts;
import com.bratelor.shopifymobileapp.ui.account.multicurrencies.CurrenciesAdapter;
import com.bratelor.shopifymobileapp.ui.categories.CollectionAdapter;
import com.bratelor.shopifymobileapp.ui.customSections.adapters.BlogsAdapter;
import com.bratelor.shopifymobileapp.ui.customSections.sections.FeaturedCollectionCarouselSection;
import com.bratelor.shopifymobileapp.ui.customSections.sections.RecentlyViewedSection;
import com.bratelor.shopifymobileapp.ui.home.HomeActivity;
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.UpSellCrossSellAdapter;

public final class RectangleClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object first;
    public final Object second;

    public RectangleClickListener(Object first, Object second, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The order within the pair is not uniform. Cases 0, 3 and 4 put the holder or item first
        // and its owner second, while cases 1, 2, 5, 6 and the default put the owner first.
        // Swapping them throws ClassCastException on click.
        switch (this.caseId) {
            case 0:
                IconSpinnerAdapter.onItemClick((IconSpinnerAdapter.IconSpinnerViewHolder) this.first, (IconSpinnerAdapter) this.second, view);
                return;
            case 1:
                CurrenciesAdapter.onCurrencyClicked((CurrenciesAdapter) this.first, (MultiCurrencyPojo) this.second, view);
                return;
            case 2:
                CollectionAdapter.RectangleCollectionHolder.handleItemClick((CollectionAdapter) this.first, (CategoryCollection) this.second, view);
                return;
            case 3:
                BlogsAdapter.onArticleClick((AppArticleItem) this.first, (BlogsAdapter) this.second, view);
                return;
            case 4:
                FeaturedCollectionCarouselSection.onSectionClick((AppSectionData) this.first, (FeaturedCollectionCarouselSection) this.second, view);
                return;
            case 5:
                // This case takes the section first and its data second, the reverse of case 4
                // just above.
                RecentlyViewedSection.onSectionClick((RecentlyViewedSection) this.first, (AppSectionData) this.second, view);
                return;
            case 6:
                HomeActivity.onSearchMenuClick((HomeActivity) this.first, (MenuItem) this.second, view);
                return;
            // Any case number other than 0 to 6 falls through to the up-sell add-to-cart handler.
            default:
                UpSellCrossSellAdapter.PortraitTypeHolder.addToCart((UpSellCrossSellAdapter) this.first, (UpSellCrossSellProducts) this.second, view);
                return;
        }
    }
}
