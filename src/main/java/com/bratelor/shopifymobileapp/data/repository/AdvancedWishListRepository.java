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

    Flow<Action<AdvancedWishListStoreSettings>> getAdvancedWishListSettings (String storeId);

    Flow<Action<ResponseBody>> getProductStatus (AdvancedWishListProductStatus productStatus);

    Flow<Action<AdvancedWishListResponse>> addProductToWishList (AddProductToWishList addProductToWishList);

    /**
     * Suspending variant of removeProductFromWishList that returns Unit, so the caller gets no
     * response to inspect.
     */
    Object removeProductFromWishListInline (AddProductToWishList removeProductFromWishList, Continuation<? super Unit> continuation);

    Flow<Action<AdvancedWishListResponse>> removeProductFromWishList (AddProductToWishList removeProductFromWishList);

    /**
     * Guest calls take a guest id in place of a customer id and use the Guest request bodies.
     */
    Flow<Action<AdvancedWishListProducts>> getAllWishListProductsGuest (String guestsId, String storeId);

    Flow<Action<AdvancedWishListResponse>> addProductToWishListGuest (AddProductToWishListGuest guestsWishList);

    Flow<Action<AdvancedWishListResponse>> removeProductFromWishListGuest (AddProductToWishListGuest guestsWishList);

    Flow<Action<AdvancedWishListResponse>> syncWishListProducts (AdvancedWishListSyncProducts updateProducts);

    /**
     * The parameter name says unsubscribe, but this method subscribes; both methods take the same
     * SubscribeToWishList body.
     */
    Flow<Action<AdvancedWishListResponse>> subscribeToWishList (SubscribeToWishList unsubscribeFromWishList);

    Flow<Action<AdvancedWishListResponse>> unsubscribeFromWishList (SubscribeToWishList unsubscribeFromWishList);

    /**
     * Returns the raw ResponseBody, so the caller must parse the list of wish lists itself.
     */
    Flow<Action<ResponseBody>> getListOfWishLists (String customerId, String storeId);

    /**
     * page picks the result page; wishListType selects which of the customer's lists is read.
     */
    Flow<Action<AdvancedWishListProducts>> getProductsOfWishList (String wishListType, String customerId, String storeId, int page);


    Flow<Action<AdvancedWishListProducts>> getProductsOfGuestWishList (String customerId, String storeId, int page);

    Flow<Action<ResponseBody>> getProductStatusGuest (AdvancedWishListProductStatus productStatus);

    /**
     * Suspending guest removal that returns Unit, matching removeProductFromWishListInline.
     */
    Object removeProductFromWishListGuestInline (AddProductToWishListGuest removeProductFromWishList, Continuation<? super Unit> continuation);

    Flow<Action<AdvancedWishListResponse>> createAWishList (CreateAWishList createAWishList);

    Flow<Action<AdvancedWishListResponse>> deleteAWishList (DeleteAWishList deleteAWishList);
}
