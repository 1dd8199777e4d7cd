/*
 * Fetches order data from the Shopify GraphQL, Shopify admin, Return Prime and OST repositories
 * and republishes the results as LiveData for the order screens. Each public method starts a
 * coroutine in viewModelScope, collects the repository flow and posts a successful payload to its
 * own LiveData. Failures from all these calls go into the single shared errorResponse stream, so
 * observers cannot tell which request failed from that stream alone. postValue is used throughout,
 * so observers get results asynchronously on the main thread.
 */
package com.bratelor.shopifymobileapp.ui.orders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.CancelOrderResponse
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.OrderDetailModel
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.OrdersData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.OrdersEdge
import com.bratelor.shopifymobileapp.data.repository.ReturnPrimeRepository
import com.bratelor.shopifymobileapp.data.repository.ShopifyAdminRepository
import com.bratelor.shopifymobileapp.data.repository.ShopifyGraphQLRepository
import com.bratelor.shopifymobileapp.repository.models.responseModel.ApiStatus
import com.bratelor.shopifymobileapp.repository.repositories.OSTRepository
import com.bratelor.shopifymobileapp.repository.service.Action
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.Status
import com.bratelor.shopifymobileapp.ui.commons.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import org.json.JSONObject

class OrderViewModel(
    private val shopifyGraphQLRepository: ShopifyGraphQLRepository,
    private val shopifyAdminRepository: ShopifyAdminRepository,
    private val returnPrimeRepository: ReturnPrimeRepository,
    private val ostRepository: OSTRepository
) : BaseViewModel() {

    private val viewModel = this

    private val _ordersResponse = MutableLiveData<OrdersData?>()
    /**
     * Shared by every request method, so a new error replaces the previous one no matter which
     * call produced it.
     */
    private val _errorResponse = MutableLiveData<Throwable?>()
    private val _orderDetailsResponse = MutableLiveData<OrdersEdge?>()
    private val _orderDetailAdminResponse = MutableLiveData<OrderDetailModel?>()
    private val _cancelOrderResponse = MutableLiveData<CancelOrderResponse?>()
    private val _rpAuthenticateResponse = MutableLiveData<ApiStatus?>()
    private val _rpFetchOrderResponse = MutableLiveData<String?>()
    private val _orderDetailOSTResponse = MutableLiveData<OrderDetailModel?>()

    /**
     * Posts the nested payload on success; a missing outer or inner data object gives observers
     * null rather than an error.
     */
    fun getOrderList(query: RequestBody) {
        viewModelScope.launch(Dispatchers.IO) {
            shopifyGraphQLRepository.getOrderList(query).collect { data ->
                when (data.status) {
                    Status.Success -> _ordersResponse.postValue(data.data?.data)
                    else -> _errorResponse.postValue(Exception(data.message))
                }
            }
        }
    }

    /**
     * Works like getOrderList, but success yields a single order edge for the detail screen.
     */
    fun getOrderDetails(query: RequestBody) {
        viewModelScope.launch(Dispatchers.IO) {
            shopifyGraphQLRepository.getOrderDetails(query).collect { data ->
                when (data.status) {
                    Status.Success -> _orderDetailsResponse.postValue(data.data?.data)
                    else -> _errorResponse.postValue(Exception(data.message))
                }
            }
        }
    }

    /**
     * Posts the admin model as-is; any non-success status becomes an Exception wrapping the
     * repository's message.
     */
    fun getOrderDetailAdmin(orderId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            shopifyAdminRepository.getOrderDetailAdmin(orderId).collect {
                when (it.status) {
                    Status.Success -> _orderDetailAdminResponse.postValue(it.data)
                    else -> _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }

    fun cancelAnOrder(orderId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null orderId ends the coroutine at once, so neither a response nor an error is
            // posted.
            shopifyAdminRepository.cancelAnOrder(orderId ?: return@launch).collect { response ->
                when (response.status) {
                    Status.Success -> _cancelOrderResponse.postValue(response.data)
                    else -> {
                        // A 422 status maps straight to a fixed message, without reading the error
                        // body.
                        if (response.errorResponse?.code() == 422)
                            _errorResponse.postValue(Exception("Unprocessable Order"))
                        else {
                            // the error body can be read only once
                            val errorBody = response.errorResponse?.errorBody()?.string()
                            // log when there is no error body, otherwise post the parsed errors
                            if (errorBody.isNullOrBlank()) {
                                // Logged with the order tracker key and the order id, because
                                // there is no body to explain the failure.
                                apiErrorLogger.saveErrorLog(
                                    "cancelAnOrder",
                                    mapOf(Pair("token", AppFeatures.orderTrackerKey), Pair("orderId", orderId)),
                                    response.errorResponse
                                )
                                _errorResponse.postValue(Exception(response.message))
                            } else {
                                // Malformed JSON in the body yields null instead of propagating,
                                // so an error is still posted, just without any parsed errors.
                                val cancelOrderResponse: CancelOrderResponse? = try {
                                    gson.fromJson<CancelOrderResponse?>(
                                        errorBody,
                                        object : TypeToken<CancelOrderResponse?>() {}.type
                                    )
                                } catch (e: JsonParseException) {
                                    null
                                }
                                _errorResponse.postValue(Exception(cancelOrderResponse?.errors))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike the other methods, this runs on viewModelScope's default dispatcher and is started
     * with launchIn, not launch(Dispatchers.IO).
     */
    fun isReturnPrimeAppAuthentic(requestBody: String?) {
        returnPrimeRepository.isAppAuthentic(requestBody).transform {
            // Only a Success that carries non-null data is posted; a Success with null data
            // updates nothing.
            if (it is Action.Success) {
                it.data?.let { data ->
                    _rpAuthenticateResponse.postValue(data)
                }
            }
            // Each transform re-emits every item unchanged, so the second stage sees every item
            // from the first and can post errors.
            emit(it)
        }.transform {
            // Only Action.Error reaches errorResponse; other non-success actions pass through
            // without updating any LiveData.
            if (it is Action.Error)
                _errorResponse.postValue(Exception(it.error?.errorMessage))
            emit(it)
        }.launchIn(viewModelScope)
    }

    /**
     * Posts the Return Prime page of the order that the fetch-order answer gives.
     */
    fun fetchReturnPrimeOrder(params: HashMap<String, Any>) {
        viewModelScope.launch(Dispatchers.IO) {
            returnPrimeRepository.fetchOrder(params).collect {
                // A null body is parsed as "{}", and optString returns an empty string when
                // "portal_url" is missing, so observers can get "" rather than null.
                if (it is Action.Success) _rpFetchOrderResponse.postValue(JSONObject(it.data?.string() ?: "{}").optString("portal_url"))
                else _errorResponse.postValue(Exception(it.error?.errorMessage))
            }
        }
    }

    fun getOSTOrderDetails(orderId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            ostRepository.getOSTOrderDetails(orderId).collect {
                when (it.status) {
                    Status.Success -> _orderDetailOSTResponse.postValue(it.data)
                    else -> {
                        // The call is logged only when the repository supplied an error response,
                        // but an error is posted in both cases.
                        it.errorResponse?.let { _ ->
                            apiErrorLogger.saveErrorLog(
                                "getOSTOrderDetails",
                                mapOf(
                                    Pair("token", AppFeatures.orderTrackerKey),
                                    Pair("orderId", orderId)
                                ), it.errorResponse
                            )
                        }
                        _errorResponse.postValue(Exception(it.message))
                    }
                }
            }
        }
    }

    /**
     * Read-only views of the private mutable fields, so only this class can post values.
     */
    val ordersResponse: LiveData<OrdersData?>
        get() = _ordersResponse

    val errorResponse: LiveData<Throwable?>
        get() = _errorResponse

    val orderDetailsResponse: LiveData<OrdersEdge?>
        get() = _orderDetailsResponse

    val orderDetailAdminResponse: LiveData<OrderDetailModel?>
        get() = _orderDetailAdminResponse

    val orderDetailOSTResponse: LiveData<OrderDetailModel?>
        get() = _orderDetailOSTResponse

    val cancelOrderResponse: LiveData<CancelOrderResponse?>
        get() = _cancelOrderResponse

    val rpAuthenticateResponse: LiveData<ApiStatus?>
        get() = _rpAuthenticateResponse

    val rpFetchOrderResponse: LiveData<String?>
        get() = _rpFetchOrderResponse
}
