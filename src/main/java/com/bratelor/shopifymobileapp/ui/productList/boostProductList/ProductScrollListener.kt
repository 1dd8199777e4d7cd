/*
 * Scroll listener for a linear product list that asks the activity to load more products when the
 * base listener reports that more are needed.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.commons.utils.OnScrollListener

class ProductScrollListener(
    layoutManager: LinearLayoutManager,
    private val activity: BoostProductListActivity
) : OnScrollListener(layoutManager, true) {

    override fun onLoadMore() {
        activity.loadMoreProducts()
    }

    /**
     * Does nothing with the reported position.
     */
    override fun onPosition(position: Int) {

    }
}
