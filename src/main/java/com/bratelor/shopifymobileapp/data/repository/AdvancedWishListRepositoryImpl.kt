/*
 * Wraps each wish-list endpoint of AdvancedWishListRestInterface in a cold Flow. When collected,
 * the Flow runs one request through safeApiCall2, inherited from BaseApiResponse, and emits its
 * single Action result. Arguments go to the service unchanged and by name, so each repository
 * method maps to one endpoint; syncWishListProducts maps to syncProducts. Two suspend "Inline"
 * methods instead call the removal endpoints directly and return nothing, for callers that need no
 * result.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AddProductToWishList
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AddProductToWishListGuest
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductStatus
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProducts
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListStoreSettings
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListSyncProducts
import com.bratelor.shopifymobileapp.data.models.advancedWishList.CreateAWishList
import com.bratelor.shopifymobileapp.data.models.advancedWishList.DeleteAWishList
import com.bratelor.shopifymobileapp.data.models.advancedWishList.SubscribeToWishList
import com.bratelor.shopifymobileapp.data.remote.AdvancedWishListRestInterface
import com.bratelor.shopifymobileapp.repository.service.Action
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody

/**
 * Implements AdvancedWishListRepository on top of apiService and keeps no state of its own, so
 * each method depends only on its arguments and the service.
 */
class AdvancedWishListRepositoryImpl(
    internal val apiService: AdvancedWishListRestInterface
) : BaseApiResponse(), AdvancedWishListRepository {

    /**
     * Nothing is sent until the returned flow is collected, and each new collection sends the
     * request again; body may be null and is passed on as is.
     */
    override fun addProductToWishList(body: AddProductToWishList?): Flow<Action<AdvancedWishListResponse>> =
        flow { emit(safeApiCall2 { apiService.addProductToWishList(body = body) }) }

    override fun addProductToWishListGuest(body: AddProductToWishListGuest): Flow<Action<AdvancedWishListResponse>> =
        flow { emit(safeApiCall2 { apiService.addProductToWishListGuest(body = body) }) }

    override fun createAWishList(body: CreateAWishList): Flow<Action<AdvancedWishListResponse>> =
        flow { emit(safeApiCall2 { apiService.createAWishList(body = body) }) }

    override fun deleteAWishList(body: DeleteAWishList): Flow<Action<AdvancedWishListResponse>> =
        flow { emit(safeApiCall2 { apiService.deleteAWishList(body = body) }) }

    override fun getAdvancedWishListSettings(shop: String?): Flow<Action<AdvancedWishListStoreSettings>> =
        flow { emit(safeApiCall2 { apiService.getAdvancedWishListSettings(shop = shop) }) }

    override fun getAllWishListProductsGuest(uuid: String?, shop: String?): Flow<Action<AdvancedWishListProducts>> =
        flow { emit(safeApiCall2 { apiService.getAllWishListProductsGuest(uuid = uuid, shop = shop) }) }

    /**
     * Emits the raw OkHttp ResponseBody rather than a model, so the collector must read and parse
     * it itself, and a ResponseBody can be consumed only once.
     */
    override fun getListOfWishLists(customerId: String?, shop: String?): Flow<Action<ResponseBody>> =
        flow { emit(safeApiCall2 { apiService.getListOfWishLists(customerId = customerId, shop = shop) }) }

    /**
     * Gives the same raw ResponseBody result as getListOfWishLists; the guest variant below takes
     * the same body type and differs only in the endpoint it calls.
     */
    override fun getProductStatus(body: AdvancedWishListProductStatus): Flow<Action<ResponseBody>> =
        flow { emit(safeApiCall2 { apiService.getProductStatus(body = body) }) }

    override fun getProductStatusGuest(body: AdvancedWishListProductStatus): Flow<Action<ResponseBody>> =
        flow { emit(safeApiCall2 { apiService.getProductStatusGuest(body = body) }) }

    /**
     * Arguments are passed by name, so their order here need not match the service signature; page
     * goes through unchanged.
     */
    override fun getProductsOfGuestWishList(
        shop: String,
        uuid: String?,
        page: Int
    ): Flow<Action<AdvancedWishListProducts>> =
        flow { emit(safeApiCall2 { apiService.getProductsOfGuestWishList(uuid = uuid, shop = shop, page = page) }) }

    /**
     * The counterpart of getProductsOfGuestWishList, addressed by customerId and wishListId
     * instead of a guest uuid.
     */
    override fun getProductsOfWishList(
        customerId: String?,
        wishListId: String?,
        shop: String?,
        page: Int
    ): Flow<Action<AdvancedWishListProducts>> =
        flow {
            emit(safeApiCall2 {
                apiService.getProductsOfWishList(
                    customerId = customerId,
                    wishListId = wishListId,
                    shop = shop,
                    page = page
                )
            })
        }

    override fun removeProductFromWishList(body: AddProductToWishList): Flow<Action<AdvancedWishListResponse>> =
        flow { emit(safeApiCall2 { apiService.removeProductFromWishList(body = body) }) }

    override fun removeProductFromWishListGuest(body: AddProductToWishListGuest): Flow<Action<AdvancedWishListResponse>> =
        flow { emit(safeApiCall2 { apiService.removeProductFromWishListGuest(body = body) }) }

    override fun subscribeToWishList(body: SubscribeToWishList): Flow<Action<AdvancedWishListResponse>> =
        flow { emit(safeApiCall2 { apiService.subscribeToWishList(body = body) }) }

    /**
     * The repository name and the service name differ here: this calls apiService.syncProducts.
     */
    override fun syncWishListProducts(body: AdvancedWishListSyncProducts): Flow<Action<AdvancedWishListResponse>> =
        flow { emit(safeApiCall2 { apiService.syncProducts(body = body) }) }

    /**
     * Uses the same SubscribeToWishList body type as subscribeToWishList; only the endpoint
     * differs.
     */
    override fun unsubscribeFromWishList(body: SubscribeToWishList): Flow<Action<AdvancedWishListResponse>> = flow {
        emit(safeApiCall2 { apiService.unsubscribeFromWishList(body = body) })
    }

    /**
     * Not wrapped in safeApiCall2 or a flow, so the request runs in the caller's coroutine, its
     * return value is dropped, and any exception from the call reaches the caller.
     */
    override suspend fun removeProductFromWishListGuestInline(body: AddProductToWishListGuest?) {
        apiService.removeProductFromWishListGuest(body = body)
    }

    /**
     * Follows the same pattern as the guest variant, using the removal endpoint that
     * removeProductFromWishList also calls.
     */
    override suspend fun removeProductFromWishListInline(body: AddProductToWishList?) {
        apiService.removeProductFromWishList(body = body)
    }
}
