package com.bratelor.shopifymobileapp.data.remote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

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
import com.bratelor.shopifymobileapp.repository.service.AppFeatures

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Remote data handler for making network requests
 */
interface AdvancedWishListRestInterface {

    /**
     * Retrieve Advanced WishList Store Settings
     */
    @GET("shop/settings")
    suspend fun getAdvancedWishListSettings(
        @Header("Accept") accept: String = "application/json",
        @Header("Authorization") authorization: String = AppFeatures.advancedWishListKey,
        @Query("shop") shop : String?
    ): Response<AdvancedWishListStoreSettings>

    /**
     * Retrieve the list of wish lists a Customer has
     */
    @GET("wishlist/lists")
    suspend fun getListOfWishLists(
        @Header("Accept") accept: String = "application/json",
        @Header("Authorization") authorization: String = AppFeatures.advancedWishListKey,
        @Query("customer_id") customerId : String?,
        @Query("shop") shop : String?
    ): Response<ResponseBody>

    /**
     * Create a new Wish List
     */
    @POST("wishlist/create")
    suspend fun createAWishList(
        @Header("Accept") accept: String = "application/json",
        @Header("Authorization") authorization: String = AppFeatures.advancedWishListKey,
        @Body body : CreateAWishList
    ): Response<AdvancedWishListResponse>

    /**
     * Delete a wish list
     */
    @POST("wishlist/delete")
    suspend fun deleteAWishList(
        @Header("Accept") accept: String = "application/json",
        @Header("Authorization") authorization: String = AppFeatures.advancedWishListKey,
        @Body body : DeleteAWishList
    ): Response<AdvancedWishListResponse>

    /**
     * Add a product to a Wish List
     */
    @POST("wishlist/add_product")
    suspend fun addProductToWishList(
        @Header("Accept") accept: String = "application/json",
        @Header("Authorization") authorization: String = AppFeatures.advancedWishListKey,
        @Body body : AddProductToWishList?
    ): Response<AdvancedWishListResponse>

    /**
     * Add a product to a Wish List - Guest
     */
    @POST("wishlist/add_product/guest")
    suspend fun addProductToWishListGuest(
        @Header("Accept") accept: String = "application/json",
        @Header("Authorization") authorization: String = AppFeatures.advancedWishListKey,
        @Body body : AddProductToWishListGuest?
    ): Response<AdvancedWishListResponse>

    /**
     * Remove a product from a Wish List
     */
    @POST("wishlist/delete_product")
    suspend fun removeProductFromWishList(
        @Header("Accept") accept: String = "application/json",
        @Header("Authorization") authorization: String = AppFeatures.advancedWishListKey,
        @Body body : AddProductToWishList?
    ): Response<AdvancedWishListResponse>

    /**
     * Remove a product from a Wish List - Guest
     */
    @POST("wishlist/delete_product/guest")
    suspend fun removeProductFromWishListGuest(
        @Header("Accept") accept: String = "application/json",
        @Header("Authorization") authorization: String = AppFeatures.advancedWishListKey,
        @Body body : AddProductToWishListGuest?
    ): Response<AdvancedWishListResponse>

    /**
     * Retrieve a list of the Products in a Wish List
     * A Customer can have many Wish Lists,
     * therefore Wish List ID is required to return the correct Products.
     */
    @GET("wishlist/products")
    suspend fun getProductsOfWishList(
        @Header("Accept") accept: String = "application/json",
        @Header("Authorization") authorization: String = AppFeatures.advancedWishListKey,
        @Query("customer_id") customerId : String?,
        @Query("wishlist_id") wishListId : String?,
        @Query("shop") shop : String?,
        @Query("page") page : Int
    ): Response<AdvancedWishListProducts>

    /**
     * Retrieve a list of all Wish List Products
     */
    @GET("wishlist/products/guest")
    suspend fun getProductsOfGuestWishList(
        @Header("Accept") accept: String = "application/json",
        @Header("Authorization") authorization: String = AppFeatures.advancedWishListKey,
        @Query("uuid") uuid : String?,
        @Query("shop") shop : String?,
        @Query("page") page : Int
    ): Response<AdvancedWishListProducts>

    /**
     * Retrieve the Products of a Guest Wish List without paging
     */
    @GET("wishlist/products/guest")
    suspend fun getAllWishListProductsGuest(
        @Header("Accept") accept: String = "application/json",
        @Header("Authorization") authorization: String = AppFeatures.advancedWishListKey,
        @Query("uuid") uuid : String?,
        @Query("shop") shop : String?
    ): Response<AdvancedWishListProducts>

    /**
     * Check the status of a Product to see if it is on a Customers Wish List.
     */
    @POST("wishlist/product_status")
    suspend fun getProductStatus(
        @Header("Accept") accept: String = "application/json",
        @Header("Authorization") authorization: String = AppFeatures.advancedWishListKey,
        @Body body : AdvancedWishListProductStatus
    ): Response<ResponseBody>

    /**
     * Check the status of a Product to see if it is on a Guest Wish List.
     */
    @POST("wishlist/product_status/guest")
    suspend fun getProductStatusGuest(
        @Header("Accept") accept: String = "application/json",
        @Header("Authorization") authorization: String = AppFeatures.advancedWishListKey,
        @Body body : AdvancedWishListProductStatus
    ): Response<ResponseBody>

    /**
     * Sync Wish List Products
     */
    @POST("wishlist/sync_products")
    suspend fun syncProducts(
        @Header("Accept") accept: String = "application/json",
        @Header("Authorization") authorization: String = AppFeatures.advancedWishListKey,
        @Body body : AdvancedWishListSyncProducts
    ): Response<AdvancedWishListResponse>

    /**
     * Subscribe to a Wish List
     */
    @POST("wishlist/subscribe")
    suspend fun subscribeToWishList(
        @Header("Accept") accept: String = "application/json",
        @Header("Authorization") authorization: String = AppFeatures.advancedWishListKey,
        @Body body : SubscribeToWishList
    ): Response<AdvancedWishListResponse>

    /**
     * Unsubscribe from a Wish List
     */
    @POST("wishlist/unsubscribe")
    suspend fun unsubscribeFromWishList(
        @Header("Accept") accept: String = "application/json",
        @Header("Authorization") authorization: String = AppFeatures.advancedWishListKey,
        @Body body : SubscribeToWishList
    ): Response<AdvancedWishListResponse>
}
