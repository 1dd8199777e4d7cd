/*
 * Declares the wish-list calls: reading store settings, checking a product's status, adding,
 * removing and syncing products, managing lists and subscriptions. Customer calls and guest calls
 * run side by side, with separate request bodies, AddProductToWishList and
 * AddProductToWishListGuest. Callers receive results by collecting the returned Flow.
 */
package com.bratelor.shopifymobileapp.data.repository;

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AddProductToWishList;
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AddProductToWishListGuest;
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductStatus;
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProducts;
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse;
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListStoreSettings;
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListSyncProducts;
import com.bratelor.shopifymobileapp.data.models.advancedWishList.CreateAWishList;
import com.bratelor.shopifymobileapp.data.models.advancedWishList.DeleteAWishList;
import com.bratelor.shopifymobileapp.data.models.advancedWishList.SubscribeToWishList;
import com.bratelor.shopifymobileapp.repository.service.Action;

import kotlinx.coroutines.flow.Flow;

import okhttp3.ResponseBody;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Most calls return a Flow of Action states; the two Inline methods suspend instead and return no
 * result.
 */
public interface AdvancedWishListRepository {

    /**
     * The signature allows a null storeId, here and in the list queries.
     */
    fun getAdvancedWishListSettings (storeId: String?): Flow<Action<AdvancedWishListStoreSettings>>

    /**
     * Returns the raw ResponseBody, so the caller decodes the product status itself.
     */
    fun getProductStatus (productStatus: AdvancedWishListProductStatus): Flow<Action<ResponseBody>>

    /**
     * The body is nullable here, unlike removeProductFromWishList, whose body must be non-null.
     */
    fun addProductToWishList (addProductToWishList: AddProductToWishList?): Flow<Action<AdvancedWishListResponse>>

    /**
     * Suspending variant of removeProductFromWishList that returns Unit, so the caller gets no
     * response to inspect.
     */
    suspend fun removeProductFromWishListInline (removeProductFromWishList: AddProductToWishList?): Unit

    /**
     * Flow counterpart of removeProductFromWishListInline; it needs a non-null body and exposes
     * the AdvancedWishListResponse.
     */
    fun removeProductFromWishList (removeProductFromWishList: AddProductToWishList): Flow<Action<AdvancedWishListResponse>>

    /**
     * Guest calls take a guest id in place of a customer id and use the Guest request bodies.
     */
    fun getAllWishListProductsGuest (guestsId: String?, storeId: String?): Flow<Action<AdvancedWishListProducts>>

    /**
     * Guest add and remove both take AddProductToWishListGuest as their body.
     */
    fun addProductToWishListGuest (guestsWishList: AddProductToWishListGuest): Flow<Action<AdvancedWishListResponse>>

    /**
     * Takes the same body type as the guest add, so one built request can serve both.
     */
    fun removeProductFromWishListGuest (guestsWishList: AddProductToWishListGuest): Flow<Action<AdvancedWishListResponse>>

    /**
     * Takes an AdvancedWishListSyncProducts body and yields the same response type as add and
     * remove.
     */
    fun syncWishListProducts (updateProducts: AdvancedWishListSyncProducts): Flow<Action<AdvancedWishListResponse>>

    /**
     * The parameter name says unsubscribe, but this method subscribes; both methods take the same
     * SubscribeToWishList body.
     */
    fun subscribeToWishList (unsubscribeFromWishList: SubscribeToWishList): Flow<Action<AdvancedWishListResponse>>

    /**
     * Counterpart of subscribeToWishList with the same body type.
     */
    fun unsubscribeFromWishList (unsubscribeFromWishList: SubscribeToWishList): Flow<Action<AdvancedWishListResponse>>

    /**
     * Returns the raw ResponseBody, so the caller must parse the list of wish lists itself.
     */
    fun getListOfWishLists (customerId: String?, storeId: String?): Flow<Action<ResponseBody>>

    /**
     * page picks the result page; wishListType selects which of the customer's lists is read.
     */
    fun getProductsOfWishList (wishListType: String?, customerId: String?, storeId: String?, page: Int): Flow<Action<AdvancedWishListProducts>>


    /**
     * customerId is non-null here, while the customer variant allows null, and no wish-list type
     * is taken.
     */
    fun getProductsOfGuestWishList (customerId: String, storeId: String?, page: Int): Flow<Action<AdvancedWishListProducts>>

    /**
     * Guest form of getProductStatus, which also returns the raw ResponseBody for the caller to
     * parse.
     */
    fun getProductStatusGuest (productStatus: AdvancedWishListProductStatus): Flow<Action<ResponseBody>>

    /**
     * Suspending guest removal that returns Unit, matching removeProductFromWishListInline.
     */
    suspend fun removeProductFromWishListGuestInline (removeProductFromWishList: AddProductToWishListGuest?): Unit

    /**
     * Takes a CreateAWishList body; deleteAWishList below mirrors it with DeleteAWishList.
     */
    fun createAWishList (createAWishList: CreateAWishList): Flow<Action<AdvancedWishListResponse>>

    fun deleteAWishList (deleteAWishList: DeleteAWishList): Flow<Action<AdvancedWishListResponse>>
}
