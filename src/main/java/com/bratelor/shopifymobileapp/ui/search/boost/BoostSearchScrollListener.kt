/*
 * Watches the search results list through the shared OnScrollListener base and asks the fragment
 * to load more products when the base signals it. Position reports are ignored.
 */
package com.bratelor.shopifymobileapp.ui.search.boost

import androidx.recyclerview.widget.LinearLayoutManager

import com.bratelor.shopifymobileapp.commons.utils.OnScrollListener

internal class BoostSearchScrollListener(
    manager: LinearLayoutManager,
    private val fragment: BoostSearchFragment
) : OnScrollListener(manager, true) {
    override fun onLoadMore() =
        fragment.loadMoreProducts()

    override fun onPosition(position: Int) {
        // nothing to do
    }
}
