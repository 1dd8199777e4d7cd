/*
 * Wraps the activity's product list response handler as a one-argument function, passing possibly
 * null search data through unchanged.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import com.bratelor.shopifymobileapp.data.models.search.boost.BoostSearchData

internal class BoostSearchDataHandler(private val activity: BoostProductListActivity) :
    Function1<BoostSearchData?, Unit> {
    override fun invoke(value: BoostSearchData?) {
        activity.handleBoostProductsListResponse(value)
    }
}
