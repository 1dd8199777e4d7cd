/*
 * Feeds the order-tracking screens through LiveData and loads the feature settings that decide
 * whether order tracking and reorder are shown. Each order lookup starts a coroutine on the IO
 * dispatcher and collects a repository Flow. It posts successful data to a result stream, or wraps
 * the message in an Exception and posts it to errorResponse. The two settings loaders write shared
 * static state on BaseApplication and AppFeatures instead. getOSTSettings can also signal through
 * disableOST.
 */
package com.bratelor.shopifymobileapp.ui.orderTracker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderDetail
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderEmailSearchResponse
import com.bratelor.shopifymobileapp.repository.repositories.OSTRepository
import com.bratelor.shopifymobileapp.repository.repositories.ReorderRepository
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.Status
import com.bratelor.shopifymobileapp.ui.commons.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderTrackerViewModel(private val ostRepository: OSTRepository, private val reorderRepository: ReorderRepository) :
    BaseViewModel() {

    /**
     * One error stream is shared by all three order lookups, so an observer cannot tell from the
     * value which call failed.
     */
    private val _errorResponse = MutableLiveData<Throwable>()
    val errorResponse: LiveData<Throwable> = _errorResponse

    private val _emailOrderSearch = MutableLiveData<OrderEmailSearchResponse>()
    val emailOrderSearch: LiveData<OrderEmailSearchResponse> = _emailOrderSearch

    private val _orderDetail = MutableLiveData<OrderDetail>()
    val orderDetail: LiveData<OrderDetail> = _orderDetail

    /**
     * The posted value is a fixed string and is not meaningful in itself; any emission means order
     * tracking should be turned off.
     */
    private val _disableOST = MutableLiveData<Any>()
    val disableOST: LiveData<Any> = _disableOST

    val viewModel: OrderTrackerViewModel = this

    fun getEmailOrders(email: String, page: String) {
        // Adding Dispatchers.IO to viewModelScope's context ties the job to the ViewModel's
        // lifetime and moves collection off the main thread, which is why postValue is used.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            ostRepository.getEmailOrders(email, page).collect {
                // Any status other than Success is reported as an error, using that emission's
                // message.
                if (it.status == Status.Success) {
                    _emailOrderSearch.postValue(it.data)
                } else {
                    _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }

    fun getOrderByEmail(orderId: String, email: String) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            ostRepository.getOrderByEmail(orderId, email).collect {
                if (it.status == Status.Success) {
                    // getOrderByEmail and getOrderDetails feed the same orderDetail stream, so
                    // observers see whichever result is posted last.
                    _orderDetail.postValue(it.data)
                } else {
                    _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }

    fun getOrderDetails(orderId: String) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            ostRepository.getOrderDetails(orderId).collect {
                if (it.status == Status.Success) {
                    _orderDetail.postValue(it.data)
                } else {
                    _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }

    suspend fun getReorderMasterSettings() {
        // This launch uses a new scope outside viewModelScope, so the function returns before the
        // settings are collected.
        CoroutineScope(Dispatchers.IO).launch {
            reorderRepository.getReorderMasterSettings().collect {
                if (it.status == Status.Success) {
                    // Reorder stays enabled only when data is present and isStoreEnabled is true;
                    // a failed call leaves AppFeatures.isReorderEnabled as it was.
                    if (it.data != null && it.data.isStoreEnabled) {
                        BaseApplication.reorderUi = it.data
                    } else {
                        AppFeatures.isReorderEnabled = false
                    }
                } else {
                    if (it.errorResponse != null) {
                        // Failures are only logged, and only when an error response is present;
                        // the reorder key is recorded under the Authorization entry.
                        apiErrorLogger.saveErrorLog("getReorderMasterSettings", mapOf(Pair("Authorization",AppFeatures.reorderKey)),it.errorResponse)
                    }
                }
            }
        }
    }

    suspend fun getOSTSettings() {
        // Collects in the caller's coroutine, so this suspends until the settings flow completes.
        ostRepository.getOSTSettings().collect {
            if (it.status == Status.Success) {
                // Order tracking stays disabled unless the settings explicitly enable it
                var isEnable = false
                if (it.data != null && it.data.general != null)
                    isEnable = it.data.general!!.appStatus
                if (isEnable) {
                    // searchPage becomes the base object, and general and result-page fields are
                    // then copied onto it. If searchPage is null, every later safe-call assignment
                    // does nothing and orderUi stays null.
                    BaseApplication.orderUi = it.data!!.searchPage
                    BaseApplication.orderUi?.translations = it.data.general?.translations
                    BaseApplication.orderUi?.orderNumberPrefix = it.data.general?.orderNumberPrefix
                    BaseApplication.orderUi?.orderNumberSuffix = it.data.general?.orderNumberSuffix
                    BaseApplication.orderUi?.dateFormat = it.data.general?.dateFormat
                    BaseApplication.orderUi?.timeFormat = it.data.general?.timeFormat
                    val resultPage = it.data.resultPage
                    // Without a result page, these fields keep whatever searchPage already held.
                    if (resultPage != null) {
                        BaseApplication.orderUi?.shopId = resultPage.shopId
                        BaseApplication.orderUi?.layout = resultPage.layout
                        BaseApplication.orderUi?.displayMap = resultPage.displayMap
                        BaseApplication.orderUi?.mapType = resultPage.mapType
                        BaseApplication.orderUi?.shippingInformation = resultPage.shippingInformation
                        BaseApplication.orderUi?.packageDetails = resultPage.packageDetails
                        BaseApplication.orderUi?.progressBarColor = resultPage.progressBarColor
                        BaseApplication.orderUi?.createdAt = resultPage.createdAt
                        BaseApplication.orderUi?.updatedAt = resultPage.updatedAt
                        BaseApplication.orderUi?.updatedAt = resultPage.updatedAt
                    }
                } else {
                    _disableOST.postValue("Disable OST")
                }
            } else {
                // A failed settings fetch is treated the same as tracking being switched off.
                _disableOST.postValue("Disable OST")
            }
        }
    }
}
