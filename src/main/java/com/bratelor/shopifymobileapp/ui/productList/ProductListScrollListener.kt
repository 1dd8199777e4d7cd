/*
 * Asks ProductListActivity for the next page of products when the grid scroll listener signals
 * load-more, and ignores position updates.
 */
package com.bratelor.shopifymobileapp.ui.productList

import androidx.recyclerview.widget.GridLayoutManager
import com.bratelor.shopifymobileapp.commons.utils.OnScrollListener

class ProductListScrollListener(
        gridLayoutManager: GridLayoutManager,
        private val activity: ProductListActivity)
    : OnScrollListener(gridLayoutManager, true) {
    override fun onLoadMore() {
        activity.loadMoreProducts()
    }

    /**
     * Position callbacks are deliberately a no-op here.
     */
    override fun onPosition(position: Int) {}
}
