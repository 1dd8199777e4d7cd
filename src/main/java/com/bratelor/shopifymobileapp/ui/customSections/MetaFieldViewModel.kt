/*
 * Runs the GraphQL metafield queries for a collection or a customer on the IO dispatcher through
 * the injected repository. It then hands the parsed data back to a caller-supplied callback on the
 * main thread. Both methods return the Job launched in viewModelScope.
 */
package com.bratelor.shopifymobileapp.ui.customSections

import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.LoginData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyCollectionMain
import com.bratelor.shopifymobileapp.data.repository.ShopifyGraphQLRepository
import com.bratelor.shopifymobileapp.ui.commons.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

class MetaFieldViewModel(private val shopifyGraphQLRepository: ShopifyGraphQLRepository) : BaseViewModel() {
    /**
     * Passes null to onResult when the response has no body or its body has no data field.
     */
    fun getCollectionMetaField(
        request: RequestBody,
        onResult: (ShopifyCollectionMain?) -> Unit,
    ) = viewModelScope.launch(Dispatchers.IO) {
        val response = shopifyGraphQLRepository.getCollectionMetaField(request)
        val data = response.body()?.data
        // Deliver the result on the main thread
        withContext(Dispatchers.Main) {
            onResult(data)
        }
    }

    /**
     * Follows the same flow as the collection query, but the data is typed as LoginData.
     */
    fun getCustomerMetaFields(
        request: RequestBody,
        onResult: (LoginData?) -> Unit,
    ) = viewModelScope.launch(Dispatchers.IO) {
        val response = shopifyGraphQLRepository.getCustomerMetaFields(request)
        val data = response.body()?.data
        // Deliver the result on the main thread
        withContext(Dispatchers.Main) {
            onResult(data)
        }
    }
}
