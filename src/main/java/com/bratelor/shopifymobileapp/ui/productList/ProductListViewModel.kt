/*
 * Loads product lists for display from two sources, a Boost search flow and a Shopify GraphQL
 * query, and publishes the results through LiveData the UI observes. Both load paths send failures
 * to the same error LiveData, so observers see errors from either source in one place. Values are
 * set with postValue, which lets them arrive from background threads.
 */
package com.bratelor.shopifymobileapp.ui.productList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.data.mapper.ProductMapper
import com.bratelor.shopifymobileapp.data.models.search.boost.BoostProduct
import com.bratelor.shopifymobileapp.data.models.search.boost.BoostSearchData
import com.bratelor.shopifymobileapp.data.repository.BoostRepository
import com.bratelor.shopifymobileapp.data.repository.ShopifyGraphQLRepository
import com.bratelor.shopifymobileapp.repository.models.local.ProductModel
import com.bratelor.shopifymobileapp.repository.models.local.ShopifyProductsResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import com.bratelor.shopifymobileapp.repository.service.Status
import com.bratelor.shopifymobileapp.ui.commons.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import java.util.ArrayList
import java.util.HashMap

class ProductListViewModel(
    private val shopifyGraphQLRepository: ShopifyGraphQLRepository,
    private val boostRepository: BoostRepository,
    private val productMapper: ProductMapper
) : BaseViewModel() {
    private val _productsResponse = MutableLiveData<ShopifyProductsResponse>()
    private val _boostProductsResponse = MutableLiveData<BoostSearchData>()
    val boostProductsResponse: LiveData<BoostSearchData> = _boostProductsResponse

    private val _errorResponse = MutableLiveData<Throwable>()
    val errorResponse: LiveData<Throwable> = _errorResponse

    /**
     * The flow is collected in viewModelScope, so collection ends when the ViewModel is cleared; a
     * Success carrying null data posts nothing, and an Error becomes an Exception whose message
     * may be null.
     */
    fun callBoostProducts(filter: String) {
        boostRepository.callBoostProducts(filter)
            .onEach {
                if (it is Action.Success) {
                    it.data?.run {
                        _boostProductsResponse.postValue(this)
                    }
                }
            }
            .onEach {
                if (it is Action.Error) {
                    _errorResponse.postValue(Exception(it.error?.errorMessage))
                }
            }
            .launchIn(viewModelScope)
    }

    fun getProducts(query: RequestBody) {
        // Runs the collection on the IO dispatcher, which is why every result is delivered with
        // postValue rather than setValue.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyGraphQLRepository.getProducts(query).collect {
                when (it.status) {
                    Status.Success -> {
                        // If any link from response down to products is null, a "No products"
                        // error is posted instead of an empty list.
                        it.data?.data?.collection?.products?.run {
                            _productsResponse.postValue(productMapper.toProductMapper(this))
                        } ?: _errorResponse.postValue(Exception("No products"))
                    }
                    else -> {
                        // Every status other than Success is reported as an error carrying the
                        // response message.
                        _errorResponse.postValue(Exception(it.message))
                    }
                }
            }
        }
    }

     fun getProductsResponse(): LiveData<ShopifyProductsResponse> {
         return _productsResponse
    }

    /**
     * Keys come from list position: the title at index 2 is stored under "2" and its vendor under
     * "2-2"; null or blank fields are skipped, and a null list yields an empty map.
     */
    fun getLanguageMap(list: ArrayList<ProductModel>?): HashMap<String, String> {
        return hashMapOf<String, String>().apply {
            list?.run {
                forEachIndexed { index, element ->
                    if (!element.title.isNullOrBlank()) put(key = "$index", element.title)
                    if (!element.vendor.isNullOrBlank()) put(key = "$index-$index", element.vendor )
                }
            }
        }
    }

    fun mapProductsForAdapter(data: ArrayList<BoostProduct>): ArrayList<ProductModel> {
        return productMapper.toBoostProductMapper(data)
    }
}
