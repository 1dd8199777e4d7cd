package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductModel
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

/**
 * Receives the elements sent from the transformation.
 */
class WishListViewModelGetProductStatusGuestOnSuccessCollector<T>(
  private val downstream: FlowCollector<Action<T>>,
  private val viewModel: WishListViewModel
) : FlowCollector<Action<T>> {
  override suspend fun emit(value: Action<T>) {
    when (value) {
      is Action.Success -> {
        // A success with null data posts nothing but is still forwarded below.
        if (value.data != null) {
          val type = WishListViewModelGetProductStatusGuestType().type
          // The payload is cast to ResponseBody and its string() result is parsed by Gson into the list type
          // captured by the type holder; a payload of another type throws here.
          val result = BaseApplication.gson.fromJson(((value.data) as ResponseBody).string(), type) as ArrayList<AdvancedWishListProductModel>
          viewModel._productStatusResponse.postValue(result)
        }
      }
      is Action.Error -> Unit
      else -> Unit
    }

    // Every action, success or error, is emitted downstream after any posting.
    downstream.emit(value)
  }
}
