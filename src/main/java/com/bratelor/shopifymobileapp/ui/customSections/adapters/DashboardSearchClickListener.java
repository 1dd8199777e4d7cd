/*
 * Routes a click to one of three static handlers chosen by an integer code, passing a stored host,
 * argument and the clicked view. The host and argument types line up case by case with
 * DashboardItemClickListener, but different handlers are called: collection click, quick add and
 * the search screen's cart menu.
 */
package com.bratelor.shopifymobileapp.ui.customSections.adapters;

import android.view.MenuItem;
import android.view.View;

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionDataItem;
import com.bratelor.shopifymobileapp.repository.models.local.ProductModel;
import com.bratelor.shopifymobileapp.ui.productList.adapters.ProductListAdapter;
import com.bratelor.shopifymobileapp.ui.search.SearchActivity;

public final class DashboardSearchClickListener implements View.OnClickListener {
    public final /* synthetic */ Object argument;
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object host;

    public /* synthetic */ DashboardSearchClickListener(Object host, Object argument, int classId) {
        this.classId = classId;
        this.host = host;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        Object argument = this.argument;
        Object host = this.host;
        // Code 0 expects a DashboardCollectionAdapter with an AppSectionDataItem, and code 1 a
        // ProductListAdapter with a ProductModel. Every other code casts host to SearchActivity
        // and argument to MenuItem.
        switch (this.classId) {
            case 0:
                DashboardCollectionAdapter.RectangleCollectionLargeHolder.onCollectionClick((DashboardCollectionAdapter) host, (AppSectionDataItem) argument, view);
                return;
            case 1:
                ProductListAdapter.onQuickAddClicked((ProductListAdapter) host, (ProductModel) argument, view);
                return;
            default:
                SearchActivity.onCartMenuClick((SearchActivity) host, (MenuItem) argument, view);
                return;
        }
    }
}
