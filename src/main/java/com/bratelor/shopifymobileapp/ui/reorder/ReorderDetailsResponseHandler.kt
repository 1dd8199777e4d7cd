/*
 * Function object that hands a reorder details response, which may be null, unchanged to the
 * screen's handleReorderDetailsResponse.
 */
package com.bratelor.shopifymobileapp.ui.reorder

import com.bratelor.shopifymobileapp.repository.models.responseModel.ReorderDetailsResponse

class ReorderDetailsResponseHandler(private val activity: ReorderActivity):(ReorderDetailsResponse?)->Unit{
    override fun invoke(reorderDetailsResponse: ReorderDetailsResponse?)   {
        activity.handleReorderDetailsResponse(reorderDetailsResponse)
    }
}
