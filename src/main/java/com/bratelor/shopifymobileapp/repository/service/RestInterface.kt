/*
 * Declares the app's HTTP endpoints as Retrofit suspend functions, each returning a Retrofit
 * Response that wraps a typed model or a raw body. The calls cover order lookups and settings sent
 * with an Authorization header, review and question endpoints keyed by product and customer
 * headers, subscription and address endpoints sent with an X-Recharge-Access-Token header, plus
 * geocoding, mailing-list, feed and draft-order calls. Paths are relative, so each group only
 * reaches the right host through a Retrofit instance built with the matching base URL. The
 * interface keeps no state and needs no particular call order.
 */
package com.bratelor.shopifymobileapp.repository.service

import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.DraftOrderRequestBody
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.DraftOrderResponse
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.OrderDetailModel
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.RechargeCheckout
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.RechargeCheckoutModel
import com.bratelor.shopifymobileapp.repository.models.requestBody.CancelSubscriptionRequest
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartDetailsRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.CreateHulkAppsQuestionRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.MailChimpSubscriber
import com.bratelor.shopifymobileapp.repository.models.requestBody.SkipSubscriptionRequest
import com.bratelor.shopifymobileapp.repository.models.requestBody.UpdateRechargeAddressRequest
import com.bratelor.shopifymobileapp.repository.models.requestBody.UpdateSubscriptionOrderFrequencyRequest
import com.bratelor.shopifymobileapp.repository.models.requestBody.UpdateSubscriptionOrderQuantityRequest
import com.bratelor.shopifymobileapp.repository.models.responseModel.GetCartDetailsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestionsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsReviewsSettingsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkQuestionHelpfulResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewCreateResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewHelpfulResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewSettingsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewsHelpfulRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.Instagram2
import com.bratelor.shopifymobileapp.repository.models.responseModel.KlaviyoSubscriptionRequest
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMe
import com.bratelor.shopifymobileapp.repository.models.responseModel.OSTSettingsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderDetail
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderEmailSearchResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.PlaceDetailsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargePlanResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSellingPlanResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSubscriptionResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.ReorderDetailsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.ReorderMasterSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.RestockMasterAppSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.RestockNotifyMeResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.StampedIOCreateReviewResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.StampedIOQAsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.StampedIOReviewResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.VolumeDiscountInfo
import com.bratelor.shopifymobileapp.repository.repositories.MainChimpSuccess
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Field
import java.util.ArrayList
import java.util.HashMap

/**
 * Because every method returns Response<T>, an HTTP error status such as 404 or 500 does not
 * throw: the caller must check isSuccessful and read errorBody itself. Only transport or parsing
 * failures surface as exceptions from the suspend call. Default arguments are filled in by Kotlin
 * before Retrofit sees the call, so callers can leave the Accept and Content-Type headers out.
 */
interface RestInterface {

    /**
     * Each entry in the map becomes one query parameter, with its value turned into a string, so
     * an empty map sends the request with no query string at all.
     */
    @GET("get_mobile_details")
    suspend fun getVolumeDiscountOfferTable(@QueryMap params: HashMap<String, Any>):
            Response<VolumeDiscountInfo>

    /**
     * The request body object is serialized by whichever converter the Retrofit instance was built
     * with, and is sent as the POST body.
     */
    @POST("get_cart_details")
    suspend fun getCartDetails(
        @Body body: CartDetailsRequestBody
    ): Response<GetCartDetailsResponse>

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing a null key or sensor
     * drops that parameter instead of sending an empty one. The latlng value has to be formatted
     * by the caller.
     */
    @GET("geocode/json")
    suspend fun getCountryCode(
        @Query("latlng") latLng: String?,
        @Query("sensor") sensor: String?,
        @Query("key") apiKey: String?
    ): Response<PlaceDetailsResponse?>

    /**
     * Paging is driven by page, and limit defaults to "20" orders per page. Both are passed as
     * strings, so the caller converts page numbers, for example page 2 as "2". The include default
     * asks for line items and fulfillments in the same response.
     */
    @GET("api/public/v1/orders")
    suspend fun getEmailOrders(
        @Header("Authorization") auth: String,
        @Header("Content-Type") contentType: String? = "application/json",
        @Header("Accept") accept: String? = "application/json",
        @Query("include") include: String? = "lineitems,fulfillments",
        @Query("email") email: String,
        @Query("page") page: String,
        @Query("limit") totalOrder: String? = "20"

    ): Response<OrderEmailSearchResponse>

    /**
     * Takes only the Authorization value from the caller; the content negotiation headers fall
     * back to JSON.
     */
    @GET("api/public/v1/settings")
    suspend fun getOSTSettings(
        @Header("Authorization") auth: String,
        @Header("Content-Type") contentType: String? = "application/json",
        @Header("Accept") accept: String? = "application/json"
    ): Response<OSTSettingsResponse>


    /**
     * The trailing commas after the last parameters are legal Kotlin and change nothing in the
     * request.
     */
    @GET("get-banner-settings")
    suspend fun getReorderMasterSettings(
        @Header("Authorization") auth: String,
        @Header("Accept") accept: String? = "application/json",
        @Header("Content-Type") contentType: String? = "application/json",
    ): Response<ReorderMasterSettings>

    /**
     * The order id is inserted into the path segment and is URL-encoded by Retrofit, so a caller
     * passing an id containing a slash gets it escaped rather than split into two segments.
     */
    @GET("order/{order_id}")
    suspend fun getReorderDetails(
        @Header("Authorization") auth: String,
        @Path("order_id") orderId: String,
        @Header("Accept") accept: String? = "application/json",
        @Header("Content-Type") contentType: String? = "application/json",
    ): Response<ReorderDetailsResponse>

    /**
     * The leading slash makes Retrofit resolve this path against the host root, discarding any
     * path part of the base URL. A null include is left out of the query.
     */
    @GET("/api/public/v1/orders/order-info")
    suspend fun getOrderDetails(
        @Header("Authorization") auth: String,
        @Header("Content-Type") contentType: String? = "application/json",
        @Header("Accept") accept: String? = "application/json",
        @Query("order_id") orderId: String,
        @Query("include") include: String?
    ): Response<OrderDetail>

    /**
     * Looks up one order by matching both order_id and email. The path starts with a slash, so it
     * also resolves from the host root.
     */
    @GET("/api/public/v1/orders/order-by-email")
    suspend fun getOrderByEmail(
        @Header("Authorization") auth: String,
        @Header("Content-Type") contentType: String? = "application/json",
        @Header("Accept") accept: String? = "application/json",
        @Query("order_id") orderId: String,
        @Query("email") email: String,
        @Query("include") include: String?
    ): Response<OrderDetail>

    /**
     * Sent as multipart form data, where each non-null RequestBody becomes a named part and a null
     * one is skipped. Every element of customFields is sent as its own part under the same
     * custom_fields[] name. The images list carries ready-built MultipartBody.Part values, which
     * must already include their own name and filename because the annotation gives none.
     */
    @Multipart
    @POST("reviews")
    suspend fun createHulkAppsReview(
        @Header("Authorization") auth: String,
        @Header("x-shopify-customer-id") customerId: String?,
        @Part("product_id") productId: RequestBody?,
        @Part("author") author: RequestBody?,
        @Part("email") email: RequestBody?,
        @Part("rating") rating: RequestBody?,
        @Part("title") title: RequestBody?,
        @Part("body") body: RequestBody?,
        @Part("custom_fields[]") customFields: ArrayList<RequestBody>?,
        @Part images: ArrayList<MultipartBody.Part>?,
        @Header("Accept") accept: String? = "application/json"
    ): Response<HulkReviewCreateResponse>

    /**
     * Pages are requested by integer number. A null customer id or product id leaves that header
     * or query parameter out of the request.
     */
    @GET("reviews")
    suspend fun getHulkAppsReviews(
        @Header("Accept") contentType: String? = "application/json",
        @Header("Authorization") auth: String,
        @Header("x-shopify-customer-id") customerId: String?,
        @Query("product_id") productId: String?,
        @Query("page") pageId: Int,
    ): Response<HulkReviewResponse>

    /**
     * Uses the same header and paging scheme as the review listing, but reads from the questions
     * resource.
     */
    @GET("questions")
    suspend fun getHulkAppsQuestions(
        @Header("Accept") contentType: String? = "application/json",
        @Header("Authorization") auth: String,
        @Header("x-shopify-customer-id") customerId: String?,
        @Query("product_id") productId: String?,
        @Query("page") pageId: Int,
    ): Response<HulkAppsQuestionsResponse>

    /**
     * Posts the new question as a serialized body. The reply is parsed into the same model as a
     * created review.
     */
    @POST("questions")
    suspend fun createHulkAppsQuestion(
        @Header("Accept") contentType: String? = "application/json",
        @Header("Authorization") auth: String,
        @Header("x-shopify-customer-id") customerId: String?,
        @Body body: CreateHulkAppsQuestionRequestBody
    ): Response<HulkReviewCreateResponse>

    /**
     * The question id fills the path, and the helpful flag travels in the body, which has the same
     * type as the one used for reviews.
     */
    @POST("questions/{questionId}/helpful")
    suspend fun addQuestionsHelpful(
        @Header("Accept") contentType: String? = "application/json",
        @Header("Authorization") auth: String,
        @Header("x-shopify-customer-id") customerId: String?,
        @Path(value = "questionId") questionId: String,
        @Body body: HulkReviewsHelpfulRequestBody
    ): Response<HulkQuestionHelpfulResponse>

    /**
     * Needs only the Authorization value; nothing in the call identifies a product or a customer.
     */
    @GET("settings")
    suspend fun getHulkReviewsSettings(
        @Header("Accept") contentType: String? = "application/json",
        @Header("Authorization") auth: String
    ): Response<HulkReviewSettingsResponse>

    /**
     * Returns the custom field definitions, which a caller can use to build the custom_fields[]
     * parts sent when creating a review.
     */
    @GET("custom-fields")
    suspend fun getHulkAppsReviewCustomFields(
        @Header("Accept") contentType: String? = "application/json",
        @Header("Authorization") auth: String
    ): Response<HulkAppsReviewsSettingsResponse>

    /**
     * Mirrors the question helpful call but targets a review id, and parses the reply into the
     * review-specific model.
     */
    @POST("reviews/{reviewId}/helpful")
    suspend fun addReviewsHelpful(
        @Header("Accept") contentType: String? = "application/json",
        @Header("Authorization") auth: String,
        @Header("x-shopify-customer-id") customerId: String?,
        @Path(value = "reviewId") reviewId: String,
        @Body body: HulkReviewsHelpfulRequestBody
    ): Response<HulkReviewHelpfulResponse>

    /**
     * Fetches settings with a POST that carries no body, so only the Authorization header is sent.
     */
    @POST("restock_notifier/frontend/mobile_app_api")
    suspend fun getRestockMasterAppSettings(
        @Header("Authorization") auth: String
    ): Response<RestockMasterAppSettings>

    /**
     * Sends the NotifyMe object as the serialized request body, authorized by the same header as
     * the settings call.
     */
    @POST("restock_notifier/frontend/add_notifier")
    suspend fun callRestockNotify(
        @Header("Authorization") auth: String,
        @Body notifyMe: NotifyMe
    ): Response<RestockNotifyMeResponse>

    /**
     * Filters by shopify_product_id, and the trailing slash in the path is kept in the URL.
     */
    @GET("products/")
    suspend fun getProductSubscriptions2(
        @Header("Accept") accept: String? = "application/json",
        @Header("X-Recharge-Access-Token") auth: String,
        @Query("shopify_product_id") shopifyProductId: String
    ): Response<RechargeSubscriptionResponse>

    /**
     * Takes no filter parameter, so the whole selling-plan-group listing visible to the token is
     * returned.
     */
    @GET("selling_plan_groups/")
    suspend fun getProductSubscriptions(
        @Header("Accept") accept: String? = "application/json",
        @Header("X-Recharge-Access-Token") auth: String
    ): Response<RechargeSellingPlanResponse>

    /**
     * Lists the subscriptions of one customer, selected by the shopify_customer_id query
     * parameter.
     */
    @GET("subscriptions/")
    suspend fun getSubscriptions(
        @Header("Accept") accept: String? = "application/json",
        @Header("X-Recharge-Access-Token") auth: String,
        @Query("shopify_customer_id") shopifyCustomerId: String,
    ): Response<RechargeSubscriptionResponse>

    /**
     * Parsed into the same response model as the subscription calls, so the caller reads the
     * address from that shared model.
     */
    @GET("addresses/{address_id}")
    suspend fun getRechargeAddress(
        @Header("Accept") accept: String? = "application/json",
        @Header("X-Recharge-Access-Token") auth: String,
        @Path(value = "address_id") addressId: String
    ): Response<RechargeSubscriptionResponse>

    /**
     * A POST with no body: the subscription id in the path is the only input besides the token.
     */
    @POST("subscriptions/{subscription_id}/activate")
    suspend fun activateSubscription(
        @Header("Accept") accept: String? = "application/json",
        @Header("X-Recharge-Access-Token") auth: String,
        @Path(value = "subscription_id") subscriptionId: String
    ): Response<RechargeSubscriptionResponse>

    /**
     * Sends the new charge date in the request body. Unlike the order date update, it sends no
     * X-Recharge-Version header.
     */
    @POST("subscriptions/{subscription_id}/set_next_charge_date")
    suspend fun skipSubscription(
        @Header("Accept") accept: String? = "application/json",
        @Header("X-Recharge-Access-Token") auth: String,
        @Path(value = "subscription_id") subscriptionId: String,
        @Body body: SkipSubscriptionRequest
    ): Response<RechargeSubscriptionResponse>

    /**
     * Same path and body type as the skip call. The only difference is the X-Recharge-Version
     * header, which defaults to "2021-11" and is dropped if the caller passes null.
     */
    @POST("subscriptions/{subscription_id}/set_next_charge_date")
    suspend fun updateSubscriptionOrderDate(
        @Header("Accept") accept: String? = "application/json",
        @Header("X-Recharge-Version") version: String? = "2021-11",
        @Header("X-Recharge-Access-Token") auth: String,
        @Path(value = "subscription_id") subscriptionId: String,
        @Body body: SkipSubscriptionRequest
    ): Response<RechargeSubscriptionResponse>

    /**
     * Uses PUT on the subscription itself, with a body holding the new quantity, under the
     * "2021-11" version header.
     */
    @PUT("subscriptions/{subscription_id}")
    suspend fun updateSubscriptionOrderQuantity(
        @Header("Accept") accept: String? = "application/json",
        @Header("X-Recharge-Version") version: String? = "2021-11",
        @Header("X-Recharge-Access-Token") auth: String,
        @Path(value = "subscription_id") subscriptionId: String,
        @Body body: UpdateSubscriptionOrderQuantityRequest
    ): Response<RechargeSubscriptionResponse>

    /**
     * Same PUT path as the quantity update, but the body holds the frequency change instead.
     */
    @PUT("subscriptions/{subscription_id}")
    suspend fun updateSubscriptionOrderFrequency(
        @Header("Accept") accept: String? = "application/json",
        @Header("X-Recharge-Version") version: String? = "2021-11",
        @Header("X-Recharge-Access-Token") auth: String,
        @Path(value = "subscription_id") subscriptionId: String,
        @Body body: UpdateSubscriptionOrderFrequencyRequest
    ): Response<RechargeSubscriptionResponse>

    /**
     * Replaces the address fields with a PUT, sending no version header.
     */
    @PUT("addresses/{address_id}")
    suspend fun updateRechargeAddress(
        @Header("Accept") accept: String? = "application/json",
        @Header("X-Recharge-Access-Token") auth: String,
        @Path(value = "address_id") addressId: String,
        @Body body: UpdateRechargeAddressRequest
    ): Response<RechargeSubscriptionResponse>

    /**
     * The cancel body is serialized and posted, and the reply is parsed into the shared
     * subscription model.
     */
    @POST("subscriptions/{subscription_id}/cancel")
    suspend fun cancelSubscription(
        @Header("Accept") accept: String? = "application/json",
        @Header("X-Recharge-Access-Token") auth: String,
        @Path(value = "subscription_id") subscriptionId: String,
        @Body body: CancelSubscriptionRequest
    ): Response<RechargeSubscriptionResponse>

    /**
     * Filters plans by external_product_id and sends the version header, which defaults to
     * "2021-11".
     */
    @GET("plans")
    suspend fun getRechargePlansOfAProduct(
        @Header("Accept") accept: String? = "application/json",
        @Header("X-Recharge-Version") version: String? = "2021-11",
        @Header("X-Recharge-Access-Token") auth: String,
        @Query("external_product_id") externalProductId: String
    ): Response<RechargePlanResponse>

    //checkouts
    @POST("checkouts")
    suspend fun doRechargeCheckout(
        @Header("X-Recharge-Access-Token") auth: String,
        @Body body: RechargeCheckout
    ): Response<RechargeCheckoutModel>

    //create draft order
    @POST("create_draft_order")
    suspend fun createADraftOrder(
        @Body body: DraftOrderRequestBody
    ): Response<DraftOrderResponse>

    /**
     * Authorization is nullable here, and Retrofit leaves the header out when it is null, so the
     * request can go out without one.
     */
    @GET("api/instagram_feed")
    suspend fun getInstaImages(
        @Header("Accept") accept: String? = "application/json",
        @Header("Authorization") auth: String?,
        @Header("Content-Type") contentType: String? = "application/json",
    ): Response<Instagram2>

    /**
     * The order id fills the path. The path has no leading slash, so it is appended to the base
     * URL's path.
     */
    @GET("api/public/v1/orders/shopify-order-info/{order_id}")
    suspend fun getOSTOrderDetails(
        @Header("Authorization") auth: String,
        @Path(value = "order_id") orderId: String,
        @Header("Accept") accept: String? = "application/json",
    ): Response<OrderDetailModel>

    /**
     * The Authorization header defaults to AppFeatures.mailChimpKey, so callers normally pass only
     * the list id and body. A null list id cannot fill the path, and Retrofit rejects the call
     * with an IllegalArgumentException before sending it.
     */
    @POST("lists/{listId}/members")
    suspend fun addSubscriberToMailChimp(
        @Header("Authorization") auth: String? = AppFeatures.mailChimpKey,
        @Path(value = "listId") listId: String?,
        @Body body: MailChimpSubscriber?
    ): Response<MainChimpSuccess>

    /**
     * No authorization header is declared, and the reply comes back as a raw ResponseBody, which
     * the caller must read or close.
     */
    @POST("list/{list_id}/subscribe")
    suspend fun addSubscriberToKlaviyo(
        @Path(value = "list_id") listId: String,
        @Body body: KlaviyoSubscriptionRequest?
    ): Response<ResponseBody>

    /**
     * The store identifier fills the id path segment, while the product id and integer page select
     * a slice of reviews. A null productId is left out.
     */
    @GET("v2/{id}/dashboard/reviews")
    suspend fun getStampedIOReviews(
        @Header("Authorization") auth: String,
        @Path(value = "id") storeHash: String,
        @Query("productId") productId: String?,
        @Query("page") page: Int,
    ): Response<StampedIOReviewResponse>

    /**
     * The static Content-Type header is added to this GET even though it sends no body. The
     * questions are fetched for the whole store, with no product or page parameter.
     */
    @GET("v2/{storeHash}/dashboard/questions")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    suspend fun getStampedIOQAs(
        @Header("Authorization") auth: String,
        @Path(value = "storeHash") storeHash: String,
    ): Response<StampedIOQAsResponse>

    /**
     * Sent as a form-encoded body, with apiKey and sId placed in the URL query and the rest as
     * form fields. The rating defaults to 1 when the caller omits it. All fields are non-null
     * strings, so the caller must supply every value, even if it is an empty string.
     */
    @FormUrlEncoded
    @POST("reviews2")
    suspend fun createStampedIoReview(
        @Query("apiKey") key: String,
        @Query("sId") sId: String,
        @Field("productId") productId: String,
        @Field("author") author: String,
        @Field("email") email: String,
        @Field("reviewRating") rating: Int = 1,
        @Field("reviewTitle") title: String,
        @Field("reviewMessage") message: String,
        @Field("productName") productName: String,
        @Field("productImageUrl") imageUrl: String,
    ): Response<StampedIOCreateReviewResponse>

    /**
     * Here productId travels in the query and sId in the form body, the reverse of the review
     * call. The reply is returned unparsed as a ResponseBody.
     */
    @FormUrlEncoded
    @POST("questions")
    suspend fun createStampedIoQuestion(
        @Query("apiKey") key: String,
        @Query("productId") productId: String,
        @Field("sId") sId: String,
        @Field("name") name: String,
        @Field("email") email: String,
        @Field("reviewBody") reviewBody: String,
        @Field("productName") productName: String,
        @Field("productSKU") productSKU: String,
        @Field("productUrl") productUrl: String,
        @Field("productImageUrl") productImageUrl: String,
    ): Response<ResponseBody>
}
