/*
 * Runs product searches against four backends (Shopify GraphQL, Boost, Searchanise and a cloud
 * search service) and passes their results to the screen through LiveData. Each call method
 * subscribes to a repository flow in viewModelScope and posts the result, the error and, for cloud
 * search, the loading state into the private-side MutableLiveData fields. The screen reads them
 * through the read-only getters. The filter methods change a result list in place, dropping items
 * named by the hidden-result settings held in BaseApplication, and only when that feature is
 * enabled. The remaining helpers map results through ProductMapper, build Searchanise query
 * parameters and build an index-keyed title and vendor map.
 */
package com.bratelor.shopifymobileapp.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.mapper.ProductMapper
import com.bratelor.shopifymobileapp.data.models.search.boost.BoostProduct
import com.bratelor.shopifymobileapp.data.models.search.boost.BoostSearchData
import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchProduct
import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchRequestBody
import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchResponse
import com.bratelor.shopifymobileapp.data.models.search.searchanise.Bucket
import com.bratelor.shopifymobileapp.data.models.search.searchanise.Facet
import com.bratelor.shopifymobileapp.data.models.search.searchanise.SearchaniseProduct
import com.bratelor.shopifymobileapp.data.models.search.searchanise.SearchanizeItemResponse
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProducts
import com.bratelor.shopifymobileapp.data.repository.BoostRepository
import com.bratelor.shopifymobileapp.data.repository.CloudSearchRepository
import com.bratelor.shopifymobileapp.data.repository.SearchaniseRepository
import com.bratelor.shopifymobileapp.data.repository.ShopifyGraphQLRepository
import com.bratelor.shopifymobileapp.repository.models.local.ProductModel
import com.bratelor.shopifymobileapp.repository.models.local.ShopifyProductsResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.onError
import com.bratelor.shopifymobileapp.repository.service.onLoading
import com.bratelor.shopifymobileapp.repository.service.onSuccess
import com.bratelor.shopifymobileapp.ui.commons.BaseViewModel

import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

import okhttp3.RequestBody

class SearchViewModel(
    private val shopifyGraphQLRepository: ShopifyGraphQLRepository,
    private val boostRepository: BoostRepository,
    private val searchaniseRepository: SearchaniseRepository,
    private val cloudSearchRepository: CloudSearchRepository,
    private val productMapper: ProductMapper
) : BaseViewModel() {

    /**
     * Each result stream is a mutable backing field paired with a read-only getter. All writes in
     * this class use postValue, so posting from background coroutines is allowed. If several posts
     * arrive before the main thread delivers them, observers see only the last one.
     */
    internal val _loaderLiveData = MutableLiveData<Boolean>()
    val loaderLiveData: LiveData<Boolean>
        get() = _loaderLiveData
    internal val _searchProductResponse = MutableLiveData<ShopifyProducts>()
    val searchProductResponse: LiveData<ShopifyProducts>
        get() = _searchProductResponse

    internal val _searchaniseProductsResponse =
        MutableLiveData<SearchanizeItemResponse>()
    val searchaniseProductResponse: LiveData<SearchanizeItemResponse>
        get() = _searchaniseProductsResponse

    internal val _boostSearchProductResponse = MutableLiveData<BoostSearchData>()
    val boostSearchProductResponse: LiveData<BoostSearchData>
        get() = _boostSearchProductResponse

    internal val _cloudSearchProductResponse = MutableLiveData<CloudSearchResponse>()
    val cloudSearchProductResponse: LiveData<CloudSearchResponse>
        get() = _cloudSearchProductResponse

    internal val _errorResponse = MutableLiveData<Throwable>()
    val errorResponse: LiveData<Throwable> get() = _errorResponse

    //call cloudSearch product
    fun callCloudSearch(body: CloudSearchRequestBody) {
        // Only this search reports progress through the loader stream. Boost and Searchanise calls
        // never touch it, so observers must not expect a false from them to hide a spinner.
        cloudSearchRepository.doCloudSearch(body)
            .onLoading {
                _loaderLiveData.postValue(it)
            }
            .onSuccess {
                _cloudSearchProductResponse.postValue(it)
            }
            .onError {
                // Failures are rewrapped as a plain Exception carrying only the repository's
                // errorMessage. When that message is null, the posted Exception has a null
                // message.
                _errorResponse.postValue(Exception(it?.errorMessage))
            }
            .launchIn(viewModelScope)

    }

    //call boost search product
    fun callBoostSearch(filter: String) {
        // No onLoading handler is attached here, unlike the cloud search. Collection runs in
        // viewModelScope and is cancelled when the view model is cleared.
        boostRepository.callBoostSearch(filter)
            .onSuccess {
                _boostSearchProductResponse.postValue(it)
            }
            .onError {
                _errorResponse.postValue(Exception(it?.errorMessage))
            }
            .launchIn(viewModelScope)
    }

    /**
     * Removes items from the given list in place and returns the same list, so the caller's list
     * is changed too. Nothing is removed when the feature flag is off or when there are no
     * hidden-result settings.
     */
    fun filterOutBoostSearchBasedOnSettings(
        data: ArrayList<BoostProduct>
    ): ArrayList<BoostProduct> {
        if (AppFeatures.isHideSearchResultEnabled) {
            BaseApplication.appHideSearchResult?.dataToBeHidden?.apply {
                for (hideSearchResult in this) {
                    // A tag entry uses its result's toString() as the tag. Every product whose tag
                    // collection contains that tag is dropped.
                    if (hideSearchResult.type == "tag") {
                        data.removeAll { it.tags?.contains(hideSearchResult.result.toString()) == true }
                    }
                    if (hideSearchResult.type == "collection") {
                        // Collection and product entries assume result is a Gson LinkedTreeMap.
                        // Any other type throws ClassCastException here. The map is turned into a
                        // JsonObject so that fields can be read with asString.
                        val mapData = hideSearchResult.result as LinkedTreeMap<*, *>
                        val jsonObject = Gson().toJsonTree(mapData).asJsonObject
                        var id = ""
                        // If the key is absent, id stays empty. The removeAll below then drops
                        // only products whose handle is an empty string.
                        if (jsonObject["handle"] != null) {
                            id = jsonObject["handle"].asString
                        }
                        data.removeAll { it.handle == id }
                    }
                    if (hideSearchResult.type == "product") {
                        val mapData = hideSearchResult.result as LinkedTreeMap<*, *>
                        val jsonObject = Gson().toJsonTree(mapData).asJsonObject
                        var id = ""
                        if (jsonObject["id"] != null) {
                            id = jsonObject["id"].asString
                        }
                        // The product id is turned into a string before comparing, because the
                        // hidden id is read as a string.
                        data.removeAll { it.id.toString() == id }
                    }
                }
            }
        }
        return data
    }

    /**
     * Same in-place filtering as for Boost, but tag entries are ignored here. Only collection and
     * product entries apply to cloud search results.
     */
    fun filterOutCloudSearchResultBasedOnSettings(
        cloudSearchProducts: ArrayList<CloudSearchProduct>
    ): ArrayList<CloudSearchProduct> {
        if (AppFeatures.isHideSearchResultEnabled) {
            BaseApplication.appHideSearchResult?.dataToBeHidden?.apply {
                for (hideSearchResult in this) {
                    if (hideSearchResult.type == "collection") {
                        val mapData = hideSearchResult.result as LinkedTreeMap<*, *>
                        val jsonObject = Gson().toJsonTree(mapData).asJsonObject
                        var handle = ""
                        if (jsonObject["handle"] != null) {
                            handle = jsonObject["handle"].asString
                        }
                        cloudSearchProducts.removeAll { it.handle == handle }
                    }
                    if (hideSearchResult.type == "product") {
                        val mapData = hideSearchResult.result as LinkedTreeMap<*, *>
                        val jsonObject = Gson().toJsonTree(mapData).asJsonObject
                        var id = ""
                        if (jsonObject["id"] != null) {
                            id = jsonObject["id"].asString
                        }
                        cloudSearchProducts.removeAll { it.id.toString() == id }
                    }
                }
            }
        }
        return cloudSearchProducts
    }



    /**
     * Filters Shopify edges in place. Each check goes through the edge's node, and an edge with a
     * null node never matches any rule, so it is always kept.
     */
    fun filterOutSearchBasedOnSettings(
        data: ArrayList<ShopifyProductEdge>
    ): ArrayList<ShopifyProductEdge> {
        if (AppFeatures.isHideSearchResultEnabled) {
            BaseApplication.appHideSearchResult?.dataToBeHidden?.apply {
                for (hideSearchResult in this) {
                    if (hideSearchResult.type == "tag") {
                        data.removeAll { it.node?.tags?.contains(hideSearchResult.result.toString()) == true }
                    }
                    if (hideSearchResult.type == "collection") {
                        val mapData = hideSearchResult.result as LinkedTreeMap<*, *>
                        val jsonObject = Gson().toJsonTree(mapData).asJsonObject
                        var handle = ""
                        if (jsonObject["handle"] != null) {
                            handle = jsonObject["handle"].asString
                        }
                        data.removeAll { it.node?.handle == handle }
                    }
                    if (hideSearchResult.type == "product") {
                        val mapData = hideSearchResult.result as LinkedTreeMap<*, *>
                        val jsonObject = Gson().toJsonTree(mapData).asJsonObject
                        var id = ""
                        if (jsonObject["id"] != null) {
                            id = jsonObject["id"].asString
                        }
                        // Unlike the other filters, the node id is compared directly with the
                        // hidden id string, without a toString().
                        data.removeAll { it.node?.id == id }
                    }
                }
            }
        }
        return data
    }

    /**
     * Searchanise results honour tag and product entries only. Collection entries are skipped, and
     * products are matched by productId rather than id.
     */
    fun filterOutSearchaniseResultBasedOnSettings(data: ArrayList<SearchaniseProduct>): ArrayList<SearchaniseProduct> {
        if (AppFeatures.isHideSearchResultEnabled) {
            BaseApplication.appHideSearchResult?.dataToBeHidden?.apply {
                for (hideSearchResult in this) {
                    if (hideSearchResult.type == "tag") {
                        data.removeAll { it.tags?.contains(hideSearchResult.result.toString()) == true }
                    }
                    if (hideSearchResult.type == "product") {
                        val mapData = hideSearchResult.result as LinkedTreeMap<*, *>
                        val jsonObject = Gson().toJsonTree(mapData).asJsonObject
                        var id = ""
                        if (jsonObject["id"] != null) {
                            id = jsonObject["id"].asString
                        }
                        data.removeAll { it.productId.toString() == id }
                    }
                }
            }
        }
        return data
    }


    fun callGraphQLSearch(query: RequestBody) {
        // Adding Dispatchers.IO to the scope's own context moves the work off the main thread
        // while keeping its cancellation tied to viewModelScope. The flow is collected by a
        // GraphQLSearchCollector that is given this view model.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyGraphQLRepository.getSearchProducts(query).collect(GraphQLSearchCollector(this@SearchViewModel))
        }

    }

    fun doSearchaniseSearch(queries: HashMap<String, Any>) {
        searchaniseRepository.doSearchaniseSearch(queries)
            .onSuccess {
                _searchaniseProductsResponse.postValue(it)
            }
            .onError {
                _errorResponse.postValue(Exception(it?.errorMessage))
            }
            .launchIn(viewModelScope)
    }

    /**
     * This overload and the next share a name and are picked by argument type. This one maps a
     * GraphQL response; the next maps a Boost list.
     */
    fun mapSearchProductsForAdapter(data: ShopifyProducts): ShopifyProductsResponse {

        return productMapper.toProductMapper(data)

    }

    fun mapSearchProductsForAdapter(data: ArrayList<BoostProduct>): ArrayList<ProductModel> {

        return productMapper.toBoostProductMapper(data)
    }

    fun mapSearchaniseProductsForAdapter(data: ArrayList<SearchaniseProduct>): ArrayList<ProductModel> {
        return productMapper.toSearchaniseProductMapper(data)
    }

    /**
     * Builds the Searchanise request as an insertion-ordered map. Facet restrictions come first,
     * then the fixed options.
     */
    fun getSearchaniseQueryParams(
        searchQuery: String,
        productsFilters: ArrayList<Facet>
    ): LinkedHashMap<String, Any> {

        val params = LinkedHashMap<String, Any>()
        for (facet in productsFilters) {
            val values = ArrayList<Any>()
            // A select facet sends only its selected bucket values. If none are selected, no
            // restrictBy key is added for that facet.
            if (facet.type == "select") {

                //for select
                val buckets = ArrayList<Bucket>()
                facet.buckets.forEach { bucket ->
                    if (bucket.selected)
                        buckets.add(bucket)
                }

                buckets.forEach { bucket ->
                    values.add(bucket.value)
                }
                if (values.isNotEmpty()) {
                    // The values are joined by string replacement on the list's toString(). For
                    // example, [red, blue] becomes "red, blue", then "red| blue", then "red|blue"
                    // under the key restrictBy[color]. Any value that itself contains a comma or a
                    // square bracket is altered by the same replacements.
                    params["restrictBy[" + facet.attribute + "]"] =
                        (values.toString().replace("[", "")
                            .replace("]", "")
                            .replace(",", "|")
                            .replace("| ", "|"))
                }
            } else {

                //for range
                facet.buckets.forEach { bucket ->

                    if (!(bucket.minValue == (-1).toFloat() && bucket.maxValue == (-1).toFloat())) {

                        // A bucket whose min and max are both -1 is skipped. Each other bucket
                        // appends its min and max to the shared values list and rewrites the same
                        // key. One bucket of 10.0 to 50.0 gives "10.0|50.0"; two set buckets give
                        // all four numbers in bucket order.
                        values.add(bucket.minValue.toString())
                        values.add(bucket.maxValue.toString())


                        params["restrictBy[" + facet.attribute + "]"] =
                            (values.toString().replace("[", "")
                                .replace("]", "")
                                .replace(",", "|")
                                .replace("| ", "|"))
                    }
                }

            }
        }


        // These keys are written after the facet keys, so a facet key with the same name would be
        // overwritten. maxResults is the only non-string value in the map.
        params["api_key"] = AppFeatures.getSearchaniseKey()
        params["q"] = searchQuery


        params["sortBy"] = "relevance"
        params["sortOrder"] = "desc"
        params["items"] = "true"
        params["pages"] = "true"
        params["categories"] = "true"
        params["suggestions"] = "true"
        params["queryCorrection"] = "true"
        params["facets"] = "true"
        params["facetsShowUnavailableOptions"] = "false"
        params["maxResults"] = 50

        return params
    }

    /**
     * Keys each title by its list index and each vendor by the index written twice. For example,
     * the item at index 2 gives "2" for its title and "2-2" for its vendor. Null or blank titles
     * and vendors are skipped, and a null list yields an empty map.
     */
    fun getLanguageMap(data: ArrayList<ProductModel>?): HashMap<String, String> {
        val languageMap = HashMap<String, String>()
        data?.let {
            for ((index, product) in data.withIndex()) {
                if (product.title.isNullOrBlank().not()) {
                    product.title?.let { languageMap.put("$index", it) }
                }
                if (product.vendor.isNullOrBlank().not()) {
                    // The not-null assertion holds because the blank check above already excludes
                    // a null vendor.
                    languageMap.put("$index-$index", product.vendor!!)
                }
            }
        }
        return languageMap
    }


}
