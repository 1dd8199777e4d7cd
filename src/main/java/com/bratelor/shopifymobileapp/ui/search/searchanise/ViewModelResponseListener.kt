/*
 * Forwards each Searchanise item response it receives, null included, to the fragment's
 * handleSearchaniseProductResponse without checking or changing it.
 */
package com.bratelor.shopifymobileapp.ui.search.searchanise

import com.bratelor.shopifymobileapp.data.models.search.searchanise.SearchanizeItemResponse

internal class ViewModelResponseListener(
    private val fragment: SearchaniseFragment
) : (SearchanizeItemResponse?) -> Unit {
    override fun invoke(response: SearchanizeItemResponse?) {
        fragment.handleSearchaniseProductResponse(response)
    }
}
