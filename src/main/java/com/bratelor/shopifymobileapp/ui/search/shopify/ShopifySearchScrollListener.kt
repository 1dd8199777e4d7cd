/*
 * Scroll listener for the search list that asks the fragment to load more products whenever the
 * base listener signals onLoadMore.
 */
package com.bratelor.shopifymobileapp.ui.search.shopify

import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.commons.utils.OnScrollListener

class ShopifySearchScrollListener(
    layoutManager: LinearLayoutManager,
    private val fragment: ShopifySearchFragment
) : OnScrollListener(layoutManager, true) {
    override fun onLoadMore() {
        fragment.loadMoreProducts()
    }

    /**
     * Position updates are ignored here.
     */
    override fun onPosition(position: Int) {
    }
}
