/*
 * Exposes wallet data to the UI by starting repository flows in viewModelScope and pushing their
 * outcomes into LiveData fields, which observers read through read-only views. Each public method
 * builds one flow from a repository, attaches callbacks, and launches it, so the work is cancelled
 * when the view model's scope ends. All methods share one error field and several share one loader
 * field, so overlapping calls overwrite each other's state there; only the dedicated result fields
 * tell results apart. Store-credit customer results go through a separate helper instead of an
 * inline success callback.
 */
package com.bratelor.shopifymobileapp.ui.wallet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.data.models.ApiResponseErrorData
import com.bratelor.shopifymobileapp.data.models.creditYards.CreditYardsBody
import com.bratelor.shopifymobileapp.data.models.creditYards.CreditYardsCheckoutBody
import com.bratelor.shopifymobileapp.data.models.creditYards.CreditYardsCheckoutResponse
import com.bratelor.shopifymobileapp.data.models.creditYards.CreditYardsCustomerResponse
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyCustomerAccount
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyDiscountItem
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyRedeemRequestBody
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyRedeemResponse
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyTransaction
import com.bratelor.shopifymobileapp.data.repository.CreditYardsRepository
import com.bratelor.shopifymobileapp.data.repository.RewardifyRepository
import com.bratelor.shopifymobileapp.ui.commons.BaseViewModel
import com.bratelor.shopifymobileapp.repository.service.onError
import com.bratelor.shopifymobileapp.repository.service.onLoading
import com.bratelor.shopifymobileapp.repository.service.onSuccess
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn

/**
 * Takes both repositories through the constructor; nothing is loaded until a method is called.
 */
class WalletViewModel(
    private val creditYardsRepository: CreditYardsRepository,
    private val rewardifyRepository: RewardifyRepository) :
    BaseViewModel() {

    /**
     * Shared by every call that attaches an onLoading callback, so with overlapping requests the
     * last posted value wins and the loader can turn off while another request is still running.
     */
    val loaderLiveData: LiveData<Boolean>
        get() = _loaderLiveData
    internal val _loaderLiveData = MutableLiveData<Boolean>()

    val errorResponse: LiveData<ApiResponseErrorData>
        get() = _errorResponse
    /**
     * Single error channel for all six request methods, including the store-credit ones.
     */
    internal val _errorResponse = MutableLiveData<ApiResponseErrorData>()

    val rewardifyCustomerInfo: LiveData<RewardifyCustomerAccount>
        get() = _rewardifyCustomerLiveData
    internal val _rewardifyCustomerLiveData = MutableLiveData<RewardifyCustomerAccount>()

    val rewardifyTransactionsData: LiveData<ArrayList<RewardifyTransaction>>
        get() = _rewardifyTransactionsLiveData
    internal val _rewardifyTransactionsLiveData = MutableLiveData<ArrayList<RewardifyTransaction>>()

    val rewardifyDiscountsResponse: LiveData<ArrayList<RewardifyDiscountItem>>
        get() = _rewardifyDiscountsResponseLiveData
    internal val _rewardifyDiscountsResponseLiveData = MutableLiveData<ArrayList<RewardifyDiscountItem>>()

    val rewardifyRedeemPointsResponse: LiveData<RewardifyRedeemResponse>
        get() = _rewardifyRedeemPointsResponseLiveData
    internal val _rewardifyRedeemPointsResponseLiveData = MutableLiveData<RewardifyRedeemResponse>()

    /**
     * Assigned in init rather than with a getter, so it holds the same object as its backing
     * field.
     */
    val customerResponse: LiveData<CreditYardsCustomerResponse>
    internal val _customerResponse = MutableLiveData<CreditYardsCustomerResponse>()

    val customerErrorResponse: LiveData<Throwable>
    internal val _customerErrorResponse = MutableLiveData<Throwable>()

    val checkoutResponse: LiveData<CreditYardsCheckoutResponse>
    internal val _checkoutResponse = MutableLiveData<CreditYardsCheckoutResponse>()

    val checkoutErrorResponse: LiveData<Throwable>
    internal val _checkoutErrorResponse = MutableLiveData<Throwable>()

    /**
     * Must stay after the backing fields above, since Kotlin runs property initializers and init
     * blocks top to bottom in declaration order.
     */
    init {
        customerResponse = _customerResponse
        customerErrorResponse = _customerErrorResponse

        checkoutResponse = _checkoutResponse
        checkoutErrorResponse = _checkoutErrorResponse
    }

    /**
     * Needed because inside the flow builder in getStoreCreditCustomer, this refers to the
     * FlowCollector, not the view model.
     */
    private val viewModel: WalletViewModel = this

    /**
     * Returns the Job from launchIn, so a caller can cancel the request; page is passed through
     * unchanged.
     */
    fun getRewardifyTransactions(customerId: String?, page: Int) =
        rewardifyRepository.getTransactions(customerId, page)
            .onLoading {
                // postValue allows posting from any thread; several posts made before the main
                // thread runs collapse to the latest value.
                _loaderLiveData.postValue(it)
            }
            .onSuccess {
                _rewardifyTransactionsLiveData.postValue(it)
            }
            .onError {
                _errorResponse.postValue(it)
            }.launchIn(viewModelScope)

    fun getRewardifyDiscounts(customerId: String?, page: Int) =
        rewardifyRepository.getDiscounts(customerId, page)
            .onLoading {
                _loaderLiveData.postValue(it)
            }
            .onSuccess {
                _rewardifyDiscountsResponseLiveData.postValue(it)
            }
            .onError {
                _errorResponse.postValue(it)
            }.launchIn(viewModelScope)

    /**
     * No onLoading callback is attached, so the loader is not updated during a redeem.
     */
    fun redeemRewardifyPoints(customerId: String?, request: RewardifyRedeemRequestBody) =
        rewardifyRepository.redeemPoints(customerId, request)
            .onSuccess {
                _rewardifyRedeemPointsResponseLiveData.postValue(it)
            }
            .onError {
                _errorResponse.postValue(it)
            }.launchIn(viewModelScope)

    /**
     * Like redeem, this request leaves the loader untouched.
     */
    fun getRewardifyCustomerInfo(email: String?) =
        rewardifyRepository.getAccountInfo(email)
            .onSuccess {
                _rewardifyCustomerLiveData.postValue(it)
            }
            .onError {
                _errorResponse.postValue(it)
            }.launchIn(viewModelScope)

    /**
     * The success step is replaced by wrapping the upstream in a new flow whose collection is
     * delegated to GetStoreCreditCustomerOnSuccess with this view model; its output then passes
     * through onError and launchIn. The block body returns Unit, so unlike the Rewardify calls the
     * Job is not exposed.
     */
    fun getStoreCreditCustomer(body: CreditYardsBody) {
        creditYardsRepository.getStoreCreditCustomer(body)
            .onLoading {
                _loaderLiveData.postValue(it)
            }
            .let { upstream -> flow { GetStoreCreditCustomerOnSuccess(upstream, viewModel)(this) } }
            .onError {
                _errorResponse.postValue(it)
            }.launchIn(viewModelScope)
    }

    /**
     * Success goes to _checkoutResponse, but errors go to the shared _errorResponse.
     */
    fun createStoreCreditCheckout(body: CreditYardsCheckoutBody) {
        creditYardsRepository.createStoreCreditCheckout(body)
            .onSuccess {
                _checkoutResponse.postValue(it)
            }
            .onError {
                _errorResponse.postValue(it)
            }.launchIn(viewModelScope)
    }
}
