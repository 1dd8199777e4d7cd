/*
 * Fetches products for a handle with filter keys and query parameters from the repository, then
 * exposes the outcome through two LiveData streams. Product lists go to productsResponse. Errors
 * go to errorResponse, and failures that carry an error response are also written to the API error
 * log with the request inputs. Work runs on the IO dispatcher, so results are delivered with
 * postValue.
 */
package com.bratelor.shopifymobileapp.ui.filteredProductList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.FilteredProductModel
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.FilteredProducts
import com.bratelor.shopifymobileapp.data.repository.ShopifyAdminRepository
import com.bratelor.shopifymobileapp.repository.service.Status
import com.bratelor.shopifymobileapp.ui.commons.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FilteredProductListViewModel(private val shopifyAdminRepository: ShopifyAdminRepository) :
    BaseViewModel() {

    private val _productsResponse = MutableLiveData<ArrayList<FilteredProductModel>>()
    val productsResponse: LiveData<ArrayList<FilteredProductModel>> =
        _productsResponse

    private val _errorResponse = MutableLiveData<Throwable>()
    val errorResponse: LiveData<Throwable> = _errorResponse

    private val viewModel = this

    fun getFilteredProducts(
        handle: String,
        filteredKeys: String,
        queries: HashMap<String, String>
    ) {
        // Adding Dispatchers.IO to the scope's context keeps the network collection off the main
        // thread while it stays tied to the ViewModel's lifetime.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyAdminRepository.getFilteredProducts(
                handle, filteredKeys, queries
            ).collect { resource ->
                when {
                    resource.status == Status.Success -> {
                        val products = (resource.data as FilteredProducts).products
                        // A successful response with a null product list is turned into a "No
                        // products" error rather than an empty list.
                        if (products != null) {
                            _productsResponse.postValue(products)
                        } else {
                            _errorResponse.postValue(Exception("No products"))
                        }
                    }
                    else -> {
                        // The log entry is written only when an error body exists, and the queries
                        // map is serialised to JSON for it.
                        resource.errorResponse?.let {
                            apiErrorLogger.saveErrorLog(
                                "getFilteredProducts", mapOf(
                                    "handle" to handle,
                                    "filteredKeys" to filteredKeys,
                                    "Queries" to gson.toJson(queries)
                                ), it
                            )
                        }
                        // The error is posted even when there is no error body, using the
                        // resource's message.
                        _errorResponse.postValue(Exception(resource.message))
                    }
                }
            }

        }
    }
}
