/*
 * Forwards a view click to one of four static handlers chosen by an integer code. Two captured
 * objects, host and argument, are passed along with the view. Both are stored as Object and cast
 * only inside onClick, so the code and the object types must agree when the listener is built.
 */
package com.bratelor.shopifymobileapp.ui.categories;

import android.view.MenuItem;
import android.view.View;

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData;
import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchProduct;
import com.bratelor.shopifymobileapp.ui.customPage.CustomPageFragment;
import com.bratelor.shopifymobileapp.ui.customSections.sections.CountdownTimerWithImageSection;
import com.bratelor.shopifymobileapp.ui.search.cloudSearch.CloudProductListAdapter;

public final class CategoriesClickListener implements View.OnClickListener {
    public final /* synthetic */ Object argument;
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object host;

    public /* synthetic */ CategoriesClickListener(Object host, Object argument, int classId) {
        this.classId = classId;
        this.host = host;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        Object argument = this.argument;
        Object host = this.host;
        // Code 0 needs a CategoriesActivity host and a MenuItem argument. Code 1 needs a
        // CustomPageFragment host and a String argument. Any code other than 0, 1 or 2 takes the
        // default branch, which casts host to CloudSearchProduct and argument to
        // CloudProductListAdapter, so the data object goes in host there.
        switch (this.classId) {
            case 0:
                CategoriesActivity.onCartMenuClick((CategoriesActivity) host, (MenuItem) argument, view);
                return;
            case 1:
                CustomPageFragment.onFacebookClick((CustomPageFragment) host, (String) argument, view);
                return;
            case 2:
                CountdownTimerWithImageSection.onMainLayoutClicked((CountdownTimerWithImageSection) host, (AppSectionData) argument, view);
                return;
            default:
                CloudProductListAdapter.onProductClick((CloudSearchProduct) host, (CloudProductListAdapter) argument, view);
                return;
        }
    }
}
