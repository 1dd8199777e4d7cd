/*
 * Routes an item click to one of five RecyclerView adapters' static handlers. It passes the
 * position captured when the listener was built rather than reading it from the view. The owner is
 * typed only as RecyclerView.Adapter, so each case casts it to its concrete adapter class.
 */
package com.bratelor.shopifymobileapp.ui.account.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.ui.customSections.adapters.InstagramAdapter;
import com.bratelor.shopifymobileapp.ui.orderTracker.adapter.AdapterOrderEmailSearch;
import com.bratelor.shopifymobileapp.ui.reorder.ReorderProductsAdapter;
import com.bratelor.shopifymobileapp.ui.subCollection.SubCollectionsAdapter;

/** Shared item click listener that forwards the position to the adapter selected by caseIndex. */
public final class AdapterClickListener implements View.OnClickListener {
  public final RecyclerView.Adapter owner;
  /**
   * Fixed at construction; if items move after binding, the handler still receives this stored
   * value unless the listener is replaced.
   */
  public final int position;
  public final int caseIndex;

  public AdapterClickListener(RecyclerView.Adapter owner, int position, int caseIndex) {
    this.caseIndex = caseIndex;
    this.owner = owner;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    // Indices other than 0 to 3 go to the sub-collection square-item handler.
    switch (caseIndex) {
      case 0:
        RecentlyViewedProductsAdapter.onItemClick(
            (RecentlyViewedProductsAdapter) owner, position, view);
        return;
      case 1:
        InstagramAdapter.SmallSlideHolder.onSlideClick((InstagramAdapter) owner, position, view);
        return;
      case 2:
        AdapterOrderEmailSearch.handleOrderClick((AdapterOrderEmailSearch) owner, position, view);
        return;
      case 3:
        ReorderProductsAdapter.onProductClick((ReorderProductsAdapter) owner, position, view);
        return;
      default:
        SubCollectionsAdapter.onSquareCollectionClick((SubCollectionsAdapter) owner, position, view);
        return;
    }
  }
}
