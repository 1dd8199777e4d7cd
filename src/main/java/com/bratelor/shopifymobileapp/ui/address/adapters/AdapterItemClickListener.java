/*
 * Turns one click into a call to one of five static adapter handlers, picked by the kind code
 * fixed at construction. Each handler gets the stored target, the stored position and the clicked
 * view, so one listener class serves several unrelated adapters.
 */
package com.bratelor.shopifymobileapp.ui.address.adapters;

import android.view.View;

import com.bratelor.shopifymobileapp.ui.customSections.adapters.TopSliderAdapter;
import com.bratelor.shopifymobileapp.ui.filter.boost.BoostFilterCategoriesAdapter;
import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListAdapter;
import com.bratelor.shopifymobileapp.ui.subCollection.SubCollection2Adapter;

// Routes a click to one of several adapter handlers, chosen by kind.
public final class AdapterItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int position;

    /**
     * Takes position first and target last, unlike the sibling listeners. Position and kind are
     * both ints, so swapping them still compiles but routes the click to the wrong branch.
     */
    public AdapterItemClickListener(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> CountryAndProvinceAdapter.selectItem((CountryAndProvinceAdapter) target, position, v);
            case 1 -> TopSliderAdapter.onSliderItemClick((TopSliderAdapter) target, position, v);
            case 2 -> BoostFilterCategoriesAdapter.onItemClicked((BoostFilterCategoriesAdapter) target, position, v);
            case 3 -> FilteredProductListAdapter.onItemClicked((FilteredProductListAdapter) target, position, v);
            // Any kind outside 0 to 3 lands here, so the target must then be a
            // SubCollection2Adapter.
            default -> SubCollection2Adapter.onListClick((SubCollection2Adapter) target, position, v);
        }
    }
}
