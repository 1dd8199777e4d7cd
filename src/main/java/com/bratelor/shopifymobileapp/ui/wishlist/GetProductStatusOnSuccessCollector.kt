package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductModel
import com.bratelor.shopifymobileapp.repository.service.Action
import com.google.gson.JsonParseException
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

class GetProductStatusOnSuccessCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val viewModel: WishListViewModel
) : FlowCollector<Action<T>> {
    override suspend fun emit(action: Action<T>) {
        if (action is Action.Success) {
            // Unlike the wish list collector, the body is parsed without a JSON validity check, so
            // malformed content fails inside Gson and no product status is posted.
            action.data?.let { responseBody ->
                try {
                    viewModel._productStatusResponse.postValue(
                        BaseApplication.gson.fromJson<Any>(
                            (responseBody as ResponseBody).string(),
                            GetProductStatusTypeToken().type
                        ) as ArrayList<AdvancedWishListProductModel>
                    )
                } catch (e: JsonParseException) {
                    e.printStackTrace()
                }
            }
        }
        // Every action is forwarded after the side effect, whatever its type.
        downstream.emit(action)
    }
}
