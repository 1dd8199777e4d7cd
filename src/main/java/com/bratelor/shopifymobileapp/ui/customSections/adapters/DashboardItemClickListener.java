/*
 * Routes a click to one of three static handlers, chosen by an integer code. The handlers serve
 * large rectangle collection rows, product list items and a menu action in the other-products
 * screen. The host and argument objects are cast to the types the branch needs only when clicked.
 */
package com.bratelor.shopifymobileapp.ui.customSections.adapters;

import android.view.MenuItem;
import android.view.View;

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionDataItem;
import com.bratelor.shopifymobileapp.repository.models.local.ProductModel;
import com.bratelor.shopifymobileapp.ui.productList.adapters.ProductListAdapter;
import com.bratelor.shopifymobileapp.ui.productList.others.OtherProductsListActivity;

public final class DashboardItemClickListener implements View.OnClickListener {
    /**
     * For code 0 this is an AppSectionDataItem, for code 1 a ProductModel, and for the default
     * branch a MenuItem.
     */
    public final /* synthetic */ Object argument;
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object host;

    public DashboardItemClickListener(Object host, Object argument, int classId) {
        this.classId = classId;
        this.host = host;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        Object argument = this.argument;
        Object host = this.host;
        // Codes 0 and 1 are matched directly. Any other value, such as 2 or -1, runs the menu
        // action branch.
        switch (this.classId) {
            case 0:
                DashboardCollectionAdapter.RectangleCollectionLargeHolder.onCollectionTap((DashboardCollectionAdapter) host, (AppSectionDataItem) argument, view);
                return;
            case 1:
                ProductListAdapter.onProductClicked((ProductListAdapter) host, (ProductModel) argument, view);
                return;
            default:
                OtherProductsListActivity.onMenuItemActionClick((OtherProductsListActivity) host, (MenuItem) argument, view);
                return;
        }
    }
}
