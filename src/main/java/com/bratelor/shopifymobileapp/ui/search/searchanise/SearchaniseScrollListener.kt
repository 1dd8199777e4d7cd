/*
 * Scroll listener for the search results. When the base listener signals onLoadMore, it asks the
 * fragment for the next page, and it ignores position updates.
 */
package com.bratelor.shopifymobileapp.ui.search.searchanise

import androidx.recyclerview.widget.LinearLayoutManager

import com.bratelor.shopifymobileapp.commons.utils.OnScrollListener

class SearchaniseScrollListener(
    layoutManager: LinearLayoutManager,
    private val fragment: SearchaniseFragment
) : OnScrollListener(layoutManager, true) {

    override fun onLoadMore() {
        fragment.loadMoreProducts()
    }

    override fun onPosition(lastVisiblePosition: Int) = Unit
}
