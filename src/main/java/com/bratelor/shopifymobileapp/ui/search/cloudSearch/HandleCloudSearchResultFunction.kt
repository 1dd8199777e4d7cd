/*
 * Lets the fragment's handleCloudSearchResultResponse be passed as a function value, forwarding
 * each response, null included, unchanged.
 */
package com.bratelor.shopifymobileapp.ui.search.cloudSearch

import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchResponse

internal class HandleCloudSearchResultFunction(
    private val fragment: CloudSearchFragment
) : (CloudSearchResponse?) -> Unit {
    override fun invoke(response: CloudSearchResponse?) {
        fragment.handleCloudSearchResultResponse(response)
    }
}
