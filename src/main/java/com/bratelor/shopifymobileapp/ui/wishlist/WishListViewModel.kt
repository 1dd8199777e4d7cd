/*
 * Exposes wish-list operations to the UI by turning repository flows into LiveData updates. Each
 * public action calls one repository method, attaches success and error handlers, and launches the
 * flow in viewModelScope, so the work stops when the ViewModel is cleared. Results are posted to
 * internal MutableLiveData fields and read through matching read-only LiveData getters. Several
 * actions share one field, and most failures funnel into the single errorResponse stream. Three
 * suspend methods skip LiveData entirely and return or await repository results in the caller's
 * coroutine.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.commons.extensions.Json
import com.bratelor.shopifymobileapp.commons.extensions.getJSONArray
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AddProductToWishList
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AddProductToWishListGuest
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductModel
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductStatus
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProducts
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.data.models.advancedWishList.CreateAWishList
import com.bratelor.shopifymobileapp.data.models.advancedWishList.DeleteAWishList
import com.bratelor.shopifymobileapp.data.models.advancedWishList.SubscribeToWishList
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge
import com.bratelor.shopifymobileapp.data.repository.AdvancedWishListRepository
import com.bratelor.shopifymobileapp.data.repository.ShopifyGraphQLRepository
import com.bratelor.shopifymobileapp.repository.service.onError
import com.bratelor.shopifymobileapp.repository.service.onSuccess
import kotlinx.coroutines.flow.launchIn
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * Both repositories come in through the constructor, and only getProductDetails uses the GraphQL
 * one.
 */
class WishListViewModel(
    private val wishListRepository: AdvancedWishListRepository,
    private val shopifyGraphQLRepository: ShopifyGraphQLRepository
) : ViewModel() {

    /**
     * The underscore fields are internal, not private, so other code in the same module can post
     * to them. This field holds the customer's wish lists and is filled only by
     * getListOfWishLists.
     */
    internal val _wishListsResponse = MutableLiveData<ArrayList<AdvancedWishListModel>>()
    val wishListsResponse: LiveData<ArrayList<AdvancedWishListModel>> get() = _wishListsResponse

    /**
     * Shared by getProductsOfGuestWishList and getProductsOfWishList, so an observer sees
     * whichever result arrived last without knowing which call produced it.
     */
    internal val _wishListProducts = MutableLiveData<AdvancedWishListProducts>()
    val wishListProducts: LiveData<AdvancedWishListProducts> get() = _wishListProducts

    internal val _createWishListResponse = MutableLiveData<AdvancedWishListResponse>()
    val createWishListResponse: LiveData<AdvancedWishListResponse> get() = _createWishListResponse

    /**
     * Both subscribeToWishList and unsubscribeToWishList post here, and the response alone does
     * not tell which action produced it.
     */
    internal val _subscribeResponse = MutableLiveData<AdvancedWishListResponse>()
    val subscribeResponse: LiveData<AdvancedWishListResponse> get() = _subscribeResponse

    /**
     * Written by addProductToWishList and its guest variant alike.
     */
    internal val _addToWishListResponse = MutableLiveData<AdvancedWishListResponse>()
    val addToWishListResponse: LiveData<AdvancedWishListResponse> get() = _addToWishListResponse

    /**
     * Written by both product-removal variants, while deleting a whole list posts to
     * _deleteWishListResponse instead.
     */
    internal val _deleteFromWishListResponse = MutableLiveData<AdvancedWishListResponse>()
    val deleteFromWishListResponse: LiveData<AdvancedWishListResponse>
        get() = _deleteFromWishListResponse

    internal val _deleteWishListResponse = MutableLiveData<AdvancedWishListResponse>()
    val deleteWishListResponse: LiveData<AdvancedWishListResponse> get() = _deleteWishListResponse

    /**
     * Filled by getProductStatus and getProductStatusGuest, which share it.
     */
    internal val _productStatusResponse =
        MutableLiveData<ArrayList<AdvancedWishListProductModel>>()
    val productStatusResponse: LiveData<ArrayList<AdvancedWishListProductModel>>
        get() = _productStatusResponse

    /**
     * Kept apart from _wishListProducts, and only getAllWishListProductsGuest posts here.
     */
    internal val _allWishListProductsGuestResponse = MutableLiveData<AdvancedWishListProducts>()
    val allWishListProductsGuestResponse: LiveData<AdvancedWishListProducts>
        get() = _allWishListProductsGuestResponse

    /**
     * Every error handler wraps the error's errorMessage in a plain Exception. When the error
     * object is null the message is null, so observers cannot count on a message being present.
     */
    internal val _errorResponse = MutableLiveData<Throwable>()
    val errorResponse: LiveData<Throwable> get() = _errorResponse

    /**
     * postValue lets the handler run off the main thread. If two results arrive before the main
     * thread dispatches, observers may see only the last one.
     */
    fun addProductToWishList(body: AddProductToWishList?) {
        wishListRepository.addProductToWishList(body)
            .onSuccess<AdvancedWishListResponse> { _addToWishListResponse.postValue(it) }
            .onError { _errorResponse.postValue(Exception(it?.errorMessage)) }
            .launchIn(viewModelScope)
    }

    fun addProductToWishListGuest(body: AddProductToWishListGuest) {
        wishListRepository.addProductToWishListGuest(body)
            .onSuccess<AdvancedWishListResponse> { _addToWishListResponse.postValue(it) }
            .onError { _errorResponse.postValue(Exception(it?.errorMessage)) }
            .launchIn(viewModelScope)
    }

    fun createAWishList(body: CreateAWishList) {
        wishListRepository.createAWishList(body)
            .onSuccess<AdvancedWishListResponse> { _createWishListResponse.postValue(it) }
            .onError { _errorResponse.postValue(Exception(it?.errorMessage)) }
            .launchIn(viewModelScope)
    }

    fun deleteAWishList(body: DeleteAWishList) {
        wishListRepository.deleteAWishList(body)
            .onSuccess<AdvancedWishListResponse> { _deleteWishListResponse.postValue(it) }
            .onError { _errorResponse.postValue(Exception(it?.errorMessage)) }
            .launchIn(viewModelScope)
    }

    // Errors are not forwarded to errorResponse here
    fun getAllWishListProductsGuest(shop: String?, guestId: String?) {
        // The repository receives guestId then shop, the reverse of this method's parameter order.
        wishListRepository.getAllWishListProductsGuest(guestId, shop)
            .onSuccess<AdvancedWishListProducts> { _allWishListProductsGuestResponse.postValue(it) }
            .launchIn(viewModelScope)
    }

    fun getListOfWishLists(shop: String?, customerId: String?) {
        // customerId goes first to the repository, unlike this method's shop-first parameters.
        wishListRepository.getListOfWishLists(customerId, shop)
            .onSuccess<ResponseBody> { data ->
                val jsonArray = data.string().getJSONArray()
                // The body is read once as text. If no JSON array is found in it, nothing is
                // posted and no error is raised, so observers keep the previous list.
                jsonArray?.let {
                    val list = Json.parse<ArrayList<AdvancedWishListModel>>(it)
                    _wishListsResponse.postValue(list)
                }
            }.onError { _errorResponse.postValue(Exception(it?.errorMessage)) }
            .launchIn(viewModelScope)
    }

    /**
     * Runs in the caller's coroutine and returns null when the response has no body or the body
     * carries no data. It posts to no LiveData, errorResponse included.
     */
    suspend fun getProductDetails(requestBody: RequestBody): ShopifyProductEdge? {
        return shopifyGraphQLRepository.getProductDetailsAsResponseBody(requestBody).body()?.data
    }

    // Errors are not forwarded to errorResponse here
    fun getProductStatus(body: AdvancedWishListProductStatus) {
        wishListRepository.getProductStatus(body)
            .onSuccess<ResponseBody> { data ->
                val jsonArray = data.string().getJSONArray()
                // Same rule as getListOfWishLists: when no array is found, the status list is left
                // unchanged.
                jsonArray?.let {
                    val list = Json.parse<ArrayList<AdvancedWishListProductModel>>(it)
                    _productStatusResponse.postValue(list)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Unlike getProductStatus, failures here do reach errorResponse, and both methods post to the
     * same status list.
     */
    fun getProductStatusGuest(body: AdvancedWishListProductStatus) {
        wishListRepository.getProductStatusGuest(body)
            .onSuccess<ResponseBody> { data ->
                val jsonArray = data.string().getJSONArray()
                jsonArray?.let {
                    val list = Json.parse<ArrayList<AdvancedWishListProductModel>>(it)
                    _productStatusResponse.postValue(list)
                }
            }.onError { _errorResponse.postValue(Exception(it?.errorMessage)) }
            .launchIn(viewModelScope)
    }

    fun getProductsOfGuestWishList(shop: String, guestId: String?, wishListId: Int) {
        // Guest lists are addressed by an Int id with no page number, whereas the customer variant
        // below passes a String id and a page.
        wishListRepository.getProductsOfGuestWishList(shop, guestId, wishListId)
            .onSuccess<AdvancedWishListProducts> { _wishListProducts.postValue(it) }
            .onError { _errorResponse.postValue(Exception(it?.errorMessage)) }
            .launchIn(viewModelScope)
    }

    fun getProductsOfWishList(shop: String?, customerId: String?, wishListId: String?, page: Int) {
        // Parameters are reordered for the repository as customerId, wishListId, shop, page.
        wishListRepository.getProductsOfWishList(customerId, wishListId, shop, page)
            .onSuccess<AdvancedWishListProducts> { _wishListProducts.postValue(it) }
            .onError { _errorResponse.postValue(Exception(it?.errorMessage)) }
            .launchIn(viewModelScope)
    }

    fun removeProductFromWishList(body: AddProductToWishList) {
        wishListRepository.removeProductFromWishList(body)
            .onSuccess<AdvancedWishListResponse> { _deleteFromWishListResponse.postValue(it) }
            .onError { _errorResponse.postValue(Exception(it?.errorMessage)) }
            .launchIn(viewModelScope)
    }

    fun removeProductFromWishListGuest(body: AddProductToWishListGuest) {
        wishListRepository.removeProductFromWishListGuest(body)
            .onSuccess<AdvancedWishListResponse> { _deleteFromWishListResponse.postValue(it) }
            .onError { _errorResponse.postValue(Exception(it?.errorMessage)) }
            .launchIn(viewModelScope)
    }

    fun subscribeToWishList(body: SubscribeToWishList) {
        wishListRepository.subscribeToWishList(body)
            .onSuccess<AdvancedWishListResponse> { _subscribeResponse.postValue(it) }
            .onError { _errorResponse.postValue(Exception(it?.errorMessage)) }
            .launchIn(viewModelScope)
    }

    fun unsubscribeToWishList(body: SubscribeToWishList) {
        // Calls the repository's unsubscribeFromWishList but posts to the same field as
        // subscribing, so observers of subscribeResponse react to both.
        wishListRepository.unsubscribeFromWishList(body)
            .onSuccess<AdvancedWishListResponse> { _subscribeResponse.postValue(it) }
            .onError { _errorResponse.postValue(Exception(it?.errorMessage)) }
            .launchIn(viewModelScope)
    }

    /**
     * Awaits the removal in the caller's coroutine and discards any result. Unlike
     * removeProductFromWishListGuest it posts nothing, so neither _deleteFromWishListResponse nor
     * errorResponse changes, and the body may be null.
     */
    suspend fun removeProductFromWishListGuestInline(
        body: AddProductToWishListGuest?
    ) {
        wishListRepository.removeProductFromWishListGuestInline(body)
    }

    /**
     * Customer counterpart of the guest inline removal, with the same rules: it is awaited by the
     * caller, its result is dropped and no LiveData is updated.
     */
    suspend fun removeProductFromWishListInline(
        body: AddProductToWishList?
    ) {
        wishListRepository.removeProductFromWishListInline(body)
    }
}
