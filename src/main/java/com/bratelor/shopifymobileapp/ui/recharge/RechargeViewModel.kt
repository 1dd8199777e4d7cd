/*
 * Exposes subscription-service operations to the UI. Each public method starts a coroutine in
 * viewModelScope on the IO dispatcher, collects the repository's flow, and sends each emitted
 * result to a LiveData for that operation or to the error stream. Payloads are published with
 * postValue, so screens observe results on the main thread and never get a direct return value.
 * Failures that carry an errorResponse are recorded through apiErrorLogger along with the request
 * inputs, and the other operations then post an Exception to errorResponse. The methods keep no
 * state between calls, can be called in any order and may run at the same time.
 */
package com.bratelor.shopifymobileapp.ui.recharge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.repository.models.requestBody.CancelSubscriptionRequest
import com.bratelor.shopifymobileapp.repository.models.requestBody.SkipSubscriptionRequest
import com.bratelor.shopifymobileapp.repository.models.requestBody.UpdateRechargeAddressRequest
import com.bratelor.shopifymobileapp.repository.models.requestBody.UpdateSubscriptionOrderFrequencyRequest
import com.bratelor.shopifymobileapp.repository.models.requestBody.UpdateSubscriptionOrderQuantityRequest
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargePlanResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSubscriptionResponse
import com.bratelor.shopifymobileapp.repository.repositories.RechargeRepository
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.Status
import com.bratelor.shopifymobileapp.ui.commons.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * All network work is delegated to the injected RechargeRepository. This class only chooses which
 * LiveData receives each emitted result.
 */
class RechargeViewModel(private val rechargeRepository: RechargeRepository) : BaseViewModel() {

    /**
     * Each pair is a private MutableLiveData written from the coroutines below and a read-only
     * LiveData getter for observers, so only this class can publish values.
     */
    private val _subscriptionsResponse = MutableLiveData<RechargeSubscriptionResponse>()
    val subscriptionsResponse: LiveData<RechargeSubscriptionResponse> get() = _subscriptionsResponse
    private val _activateSubscriptionResponse = MutableLiveData<RechargeSubscriptionResponse>()
    val activateSubscriptionResponse: LiveData<RechargeSubscriptionResponse> get() = _activateSubscriptionResponse
    private val _cancelSubscriptionResponse = MutableLiveData<RechargeSubscriptionResponse>()
    val cancelSubscriptionResponse: LiveData<RechargeSubscriptionResponse>
        get() = _cancelSubscriptionResponse
    /**
     * Both skipSubscription and updateSubscriptionOrderDate write here, so observers receive the
     * results of both operations.
     */
    private val _skipSubscriptionResponse = MutableLiveData<RechargeSubscriptionResponse>()
    val skipSubscriptionResponse: LiveData<RechargeSubscriptionResponse>
        get() = _skipSubscriptionResponse
    private val _getAddressResponse = MutableLiveData<RechargeSubscriptionResponse>()
    val getAddressResponse: LiveData<RechargeSubscriptionResponse>
        get() = _getAddressResponse
    private val _updateAddressResponse = MutableLiveData<RechargeSubscriptionResponse>()
    val updateAddressResponse: LiveData<RechargeSubscriptionResponse>
        get() = _updateAddressResponse
    private val _updateSubscriptionQuantityResponse = MutableLiveData<RechargeSubscriptionResponse>()
    val updateSubscriptionQuantityResponse: LiveData<RechargeSubscriptionResponse>
        get() = _updateSubscriptionQuantityResponse
    /**
     * This is the only output typed RechargePlanResponse. It holds the plans for one product, not
     * a user's subscriptions.
     */
    private val _productSubscriptions = MutableLiveData<RechargePlanResponse>()
    val productSubscriptions: LiveData<RechargePlanResponse>
        get() = _productSubscriptions
    private val _updateSubscriptionResponse = MutableLiveData<RechargeSubscriptionResponse>()
    val updateSubscriptionResponse: LiveData<RechargeSubscriptionResponse>
        get() = _updateSubscriptionResponse

    /**
     * Several operations post to this one stream. An observer sees the Exception message but not
     * which call failed, except by what it started last.
     */
    private val _errorResponse = MutableLiveData<Throwable>()
    val errorResponse: LiveData<Throwable> get() = _errorResponse

    private val viewModel = this

    /**
     * Reactivates a subscription by id. The id must be non-null: the !! throws inside the launched
     * coroutine before the repository is called, and that exception never reaches errorResponse.
     */
    fun activateSubscription(subscriptionId: String?) {
        // Adding Dispatchers.IO to the scope's context keeps the scope's Job, so the request is
        // cancelled when the ViewModel is cleared while the work runs off the main thread.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            rechargeRepository.activateSubscription(subscriptionId!!)
                .collect {
                    // Only Status.Success counts as success. Every other status value takes the
                    // failure branch.
                    if (it.status == Status.Success) {
                        // postValue is required because collection runs on an IO thread. If two
                        // values are posted before the main thread dispatches, observers see only
                        // the latest.
                        _activateSubscriptionResponse.postValue(it.data)
                    } else {
                        // A log entry is written only when the result carries an errorResponse.
                        // The Exception below is posted either way, so a failure without details
                        // still reaches the UI.
                        it.errorResponse?.let { errorResponse ->
                            apiErrorLogger.saveErrorLog(
                                "activateSubscription",
                                mapOf(
                                    "Token" to AppFeatures.rechargeKey,
                                    "subscriptionId" to subscriptionId
                                ), it.errorResponse
                            )
                        }
                        // The result's message is wrapped in a plain Exception. A null message
                        // gives an Exception whose message is also null.
                        _errorResponse.postValue(Exception(it.message))
                    }
                }
        }
    }

    /**
     * Cancels a subscription. The repository receives the request object itself, and gson
     * serializes it only for the error log.
     */
    fun cancelSubscription(subscriptionId: String?, requestBody: CancelSubscriptionRequest) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            rechargeRepository.cancelSubscription(subscriptionId!!, requestBody)
                .collect {
                    if (it.status == Status.Success) {
                        _cancelSubscriptionResponse.postValue(it.data)
                    } else {
                        // For example, a failed cancel for subscription id 42 logs the name
                        // "cancelSubscription" with a map holding Token, subscriptionId 42 and the
                        // request body as a JSON string.
                        it.errorResponse?.let { errorResponse ->
                            apiErrorLogger.saveErrorLog(
                                "cancelSubscription",
                                mapOf(
                                    "Token" to AppFeatures.rechargeKey,
                                    "subscriptionId" to subscriptionId,
                                    "RequestBody" to gson.toJson(requestBody),
                                ), it.errorResponse
                            )
                        }

                        _errorResponse.postValue(Exception(it.message))
                    }
                }
        }
    }

    /**
     * Fetches one address record by id and publishes it to getAddressResponse, which uses the same
     * response type as the subscription calls. A null addressId throws at the !! before any
     * request.
     */
    fun getRechargeAddress(addressId: String?) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            rechargeRepository.getRechargeAddress(addressId!!)
                .collect {
                    if (it.status == Status.Success) {
                        _getAddressResponse.postValue(it.data)
                    } else {
                        it.errorResponse?.let { errorResponse ->
                            apiErrorLogger.saveErrorLog(
                                "getRechargeAddress",
                                mapOf(
                                    "Token" to AppFeatures.rechargeKey,
                                    "address_id" to addressId,
                                ), it.errorResponse
                            )
                        }
                        _errorResponse.postValue(Exception(it.message))
                    }
                }
        }
    }

    /**
     * Loads the plans offered for one product into productSubscriptions. This log map uses the key
     * "token" in lower case, unlike the other methods.
     */
    fun getRechargePlans(productId: String?) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            rechargeRepository.getRechargePlansOfAProduct(productId!!)
                .collect {
                    if (it.status == Status.Success) {
                        _productSubscriptions.postValue(it.data)
                    } else {
                        it.errorResponse?.let { errorResponse ->
                            apiErrorLogger.saveErrorLog(
                                "getRechargePlans",
                                mapOf(
                                    "token" to AppFeatures.rechargeKey,
                                    "productId" to productId,
                                ), it.errorResponse
                            )
                        }
                    }
                }
        }
    }


    /**
     * Lists the signed-in user's subscriptions, taking the id from preferences.userId instead of a
     * parameter.
     */
    fun getSubscriptions() {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            // decodeShopifyId() must return non-null here, or the !! throws before any request. On
            // the failure path the id is decoded a second time to build the log entry.
            rechargeRepository.getSubscriptions(preferences.userId.decodeShopifyId()!!)
                .collect {
                    if (it.status == Status.Success) {
                        _subscriptionsResponse.postValue(it.data)
                    } else {
                        it.errorResponse?.let { errorResponse ->
                            apiErrorLogger.saveErrorLog(
                                "getSubscriptions",
                                mapOf(
                                    "Token" to AppFeatures.rechargeKey,
                                    "user_id" to preferences.userId.decodeShopifyId(),
                                ), it.errorResponse
                            )
                        }
                        _errorResponse.postValue(Exception(it.message))
                    }
                }
        }
    }

    /**
     * Skips an upcoming order. The result goes to skipSubscriptionResponse, which
     * updateSubscriptionOrderDate also writes to, so a screen that starts both cannot tell the
     * results apart by value alone.
     */
    fun skipSubscription(subscriptionId: String?, requestBody: SkipSubscriptionRequest) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            rechargeRepository.skipSubscription(subscriptionId!!, requestBody)
                .collect {
                    if (it.status == Status.Success) {
                        _skipSubscriptionResponse.postValue(it.data)
                    } else {
                        it.errorResponse?.let { errorResponse ->
                            apiErrorLogger.saveErrorLog(
                                "skipSubscription",
                                mapOf(
                                    "Token" to AppFeatures.rechargeKey,
                                    "subscriptionId" to subscriptionId,
                                    "RequestBody" to gson.toJson(requestBody),
                                ), it.errorResponse
                            )
                        }
                        _errorResponse.postValue(Exception(it.message))
                    }
                }
        }
    }

    /**
     * Both parameters are nullable in the signature but dereferenced with !!, so callers must pass
     * non-null values.
     */
    fun updateRechargeAddress(
        addressId: String?,
        requestBody: UpdateRechargeAddressRequest?
    ) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            // The address id and body are passed through unchanged. On failure the body is logged
            // as JSON under "addressBody", not "RequestBody" as in the subscription methods.
            rechargeRepository.updateRechargeAddress(addressId!!, requestBody!!)
                .collect {
                    if (it.status == Status.Success) {
                        _updateAddressResponse.postValue(it.data)
                    } else {
                        it.errorResponse?.let { errorResponse ->
                            apiErrorLogger.saveErrorLog(
                                "updateRechargeAddress",
                                mapOf(
                                    "Token" to AppFeatures.rechargeKey,
                                    "address_id" to addressId,
                                    "addressBody" to gson.toJson(requestBody),
                                ), it.errorResponse
                            )
                        }
                        _errorResponse.postValue(Exception(it.message))
                    }
                }
        }
    }

    /**
     * Moves the next order date. It takes the same SkipSubscriptionRequest body type as
     * skipSubscription and publishes to the same LiveData, so one observer handles both outcomes.
     */
    fun updateSubscriptionOrderDate(subscriptionId: String?, requestBody: SkipSubscriptionRequest) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            rechargeRepository.updateSubscriptionOrderDate(subscriptionId!!, requestBody)
                .collect {
                    if (it.status == Status.Success) {
                        _skipSubscriptionResponse.postValue(it.data)
                    } else {
                        it.errorResponse?.let { errorResponse ->
                            apiErrorLogger.saveErrorLog(
                                "updateSubscriptionOrderDate",
                                mapOf(
                                    "Token" to AppFeatures.rechargeKey,
                                    "subscriptionId" to subscriptionId,
                                    "RequestBody" to gson.toJson(requestBody),
                                ), it.errorResponse
                            )
                        }
                        _errorResponse.postValue(Exception(it.message))
                    }
                }
        }
    }

    /**
     * Changes how often a subscription ships. Success goes to updateSubscriptionResponse, and
     * failure follows the same log-then-post pattern as the other updates.
     */
    fun updateSubscriptionOrderFrequency(
        subscriptionId: String?,
        requestBody: UpdateSubscriptionOrderFrequencyRequest
    ) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            rechargeRepository.updateSubscriptionOrderFrequency(subscriptionId!!, requestBody)
                .collect {
                    if (it.status == Status.Success) {
                        _updateSubscriptionResponse.postValue(it.data)
                    } else {
                        it.errorResponse?.let { errorResponse ->
                            apiErrorLogger.saveErrorLog(
                                "updateSubscriptionOrderFrequency",
                                mapOf(
                                    "Token" to AppFeatures.rechargeKey,
                                    "subscriptionId" to subscriptionId,
                                    "RequestBody" to gson.toJson(requestBody),
                                ), it.errorResponse
                            )
                        }
                        _errorResponse.postValue(Exception(it.message))
                    }
                }
        }
    }

    /**
     * Changes the ordered quantity. Success goes to updateSubscriptionQuantityResponse, separate
     * from the frequency result, so a screen can react to each change on its own.
     */
    fun updateSubscriptionOrderQuantity(
        subscriptionId: String?,
        requestBody: UpdateSubscriptionOrderQuantityRequest
    ) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            // As in every method here, a null subscriptionId throws at the !! before the
            // repository call, and the request body is used as given, without checks.
            rechargeRepository.updateSubscriptionOrderQuantity(subscriptionId!!, requestBody)
                .collect {
                    if (it.status == Status.Success) {
                        _updateSubscriptionQuantityResponse.postValue(it.data)
                    } else {
                        it.errorResponse?.let { errorResponse ->
                            apiErrorLogger.saveErrorLog(
                                "updateSubscriptionOrderQuantity",
                                mapOf(
                                    "Token" to AppFeatures.rechargeKey,
                                    "subscriptionId" to subscriptionId,
                                    "RequestBody" to gson.toJson(requestBody),
                                ), it.errorResponse
                            )
                        }
                        _errorResponse.postValue(Exception(it.message))
                    }
                }
        }
    }

}
