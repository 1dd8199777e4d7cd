/*
 * Turns the body of a successful response into a list of wish lists for the view model, then
 * forwards each action downstream.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.commons.extensions.isValidJson
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

class GetListOfWishListsOnSuccessCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val viewModel: WishListViewModel
) : FlowCollector<Action<T>> {
    override suspend fun emit(action: Action<T>) {
        if (action is Action.Success) {
            // A Success with null data posts nothing but is still forwarded.
            action.data?.let { responseBody ->
                // The body can only be read once
                val json = (responseBody as ResponseBody).string()
                // Text that fails isValidJson is reported as a generic server error instead of
                // being parsed.
                when (json.isValidJson()) {
                    // Gson reads the text with the wish list type token, and the resulting list is
                    // posted to the wish list LiveData.
                    true -> viewModel._wishListsResponse.postValue(
                        BaseApplication.gson.fromJson<Any>(
                            json,
                            GetListOfWishListsTypeToken().type
                        ) as ArrayList<AdvancedWishListModel>
                    )
                    else -> viewModel._errorResponse.postValue(Exception("Internal server error"))
                }
            }
        }
        downstream.emit(action)
    }
}
