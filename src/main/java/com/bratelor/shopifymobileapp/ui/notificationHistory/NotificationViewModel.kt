/*
 * Exposes two repository calls, loading notification history and turning notifications on or off,
 * as read-only LiveData for the screen to observe. Each call launches in viewModelScope on the IO
 * dispatcher, collects the repository's flow, and posts the data of a Success emission to its own
 * LiveData. Every other status becomes an Exception carrying the emission's message, posted to the
 * single errorResponse that both calls share.
 */
package com.bratelor.shopifymobileapp.ui.notificationHistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppInstallResponse
import com.bratelor.shopifymobileapp.data.models.hulkMobile.NotificationHistoryResponse
import com.bratelor.shopifymobileapp.data.repository.HulkMobileRepository
import com.bratelor.shopifymobileapp.repository.service.Status

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.HashMap

class NotificationViewModel(private val hulkMobileRepository: HulkMobileRepository) : ViewModel() {

    private val _notificationHistoryResponse =
        MutableLiveData<NotificationHistoryResponse>()

    private val _onOffNotificationResponse =
        MutableLiveData<AppInstallResponse>()

    /**
     * Shared by both calls, so an observer cannot tell from this value which request failed.
     */
    private val _errorResponse = MutableLiveData<Throwable>()
    val errorResponse: LiveData<Throwable> = _errorResponse

    val notificationHistoryResponse: LiveData<NotificationHistoryResponse> =
        _notificationHistoryResponse

    val onOffNotificationResponse: LiveData<AppInstallResponse> =
        _onOffNotificationResponse

    fun getNotificationHistory(
        notificationsAPIQuery: HashMap<String, Any>,
    ) {
        // Adding Dispatchers.IO only swaps the dispatcher; the job still belongs to viewModelScope
        // and is cancelled when the ViewModel is cleared. postValue is used because this runs off
        // the main thread.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            val response =
                hulkMobileRepository.getNotificationHistory(notificationsAPIQuery = notificationsAPIQuery)
            response.collect {
                if (it.status == Status.Success) {
                    _notificationHistoryResponse.postValue(it.data)
                } else _errorResponse.postValue(Exception(it.message))
            }
        }
    }

    fun onOffNotifications(
        deviceId: String,
        status: Int,
    ) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            val response =
                hulkMobileRepository.onOffNotifications(appInstallationId = deviceId,
                    status)
            response.collect {
                if (it.status == Status.Success) {
                    _onOffNotificationResponse.postValue(it.data)
                } else _errorResponse.postValue(Exception(it.message))
            }
        }
    }

}
