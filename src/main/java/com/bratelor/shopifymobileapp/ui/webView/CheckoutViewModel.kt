/*
 * Asks the Shopify GraphQL repository whether a checkout is complete and publishes either the
 * result or an error as LiveData for the screen to observe. It also forwards abandoned-cart tags
 * through the second repository.
 */
package com.bratelor.shopifymobileapp.ui.webView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AbandonedCartTagsRequestBody
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CheckCheckoutData
import com.bratelor.shopifymobileapp.data.repository.HulkMobileRepository
import com.bratelor.shopifymobileapp.data.repository.ShopifyGraphQLRepository
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody

class CheckoutViewModel(
    private val shopifyGraphQLRepository: ShopifyGraphQLRepository,
    private val hulkMobileRepository: HulkMobileRepository
) : ViewModel() {

    private val _checkCheckoutResponse = MutableLiveData<CheckCheckoutData>()
    val checkCheckoutResponse: LiveData<CheckCheckoutData>
        get() = _checkCheckoutResponse

    private val _errorResponse = MutableLiveData<Throwable>()
    val errorResponse: LiveData<Throwable>
        get() = _errorResponse

    //shopifyGraphQLRepo
    fun checkCheckoutComplete(
        query: RequestBody
    ) {
        // The work runs on the IO dispatcher and is cancelled when the ViewModel is cleared. It
        // must use postValue, because setValue throws off the main thread.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyGraphQLRepository.checkCheckoutComplete(query).collect {
                when (it.status) {
                    // If the response or its inner data is null, observers receive null. Any
                    // non-success status becomes an Exception carrying the message.
                    Status.Success -> _checkCheckoutResponse.postValue(it.data?.data)
                    else -> _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }


    /**
     * Suspends until the repository flow completes, so the caller chooses the scope. Each emission
     * is only printed.
     */
    suspend fun sendAbandonedCartTags(accessToken: String, query: AbandonedCartTagsRequestBody){
        hulkMobileRepository.saveAbandonedCartApi(accessToken, query).collect {
            print(it)
        }
    }
}
