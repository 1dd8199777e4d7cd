/*
 * Sends a row click to one of five static adapter handlers chosen by an integer code. The handlers
 * cover trust badges, quick-add text in filtered product lists, order rows, search suggestions and
 * square sub-collection tiles. The adapter and position are captured at construction and passed
 * with the clicked view when the user taps.
 */
package com.bratelor.shopifymobileapp.ui.customSections.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListAdapter;
import com.bratelor.shopifymobileapp.ui.orders.adapters.MyOrdersAdapter;
import com.bratelor.shopifymobileapp.ui.search.searchanise.SuggestionsAdapter;
import com.bratelor.shopifymobileapp.ui.subCollection.SubCollection2Adapter;

public final class SuggestionClickListener implements View.OnClickListener {
    public final /* synthetic */ RecyclerView.Adapter adapter;
    public final /* synthetic */ int position;
    public final /* synthetic */ int classId;

    public /* synthetic */ SuggestionClickListener(RecyclerView.Adapter adapter, int position, int classId) {
        this.classId = classId;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The position read here is the value stored in the constructor, not the row's current
        // index.
        int position = this.position;
        RecyclerView.Adapter adapter = this.adapter;
        switch (this.classId) {
            // For code 1, FilteredProductListAdapter is also handled by AdapterItemClickListener
            // code 2, but this branch calls the quick-add text handler instead of the button one.
            case 0:
                TrustBadgeAdapter.handleItemClick((TrustBadgeAdapter) adapter, position, view);
                return;
            case 1:
                FilteredProductListAdapter.onQuickAddTextClicked((FilteredProductListAdapter) adapter, position, view);
                return;
            case 2:
                MyOrdersAdapter.onOrderClicked((MyOrdersAdapter) adapter, position, view);
                return;
            case 3:
                SuggestionsAdapter.onItemClick((SuggestionsAdapter) adapter, position, view);
                return;
            // Code 4 and every value outside 0 to 3 call the square sub-collection handler.
            default:
                SubCollection2Adapter.onSquareClick((SubCollection2Adapter) adapter, position, view);
                return;
        }
    }
}
