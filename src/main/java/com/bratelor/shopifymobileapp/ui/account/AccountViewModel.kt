/*
 * Fetches the store's currency list for AccountFragment and publishes either the list or the
 * failure on separate LiveData streams.
 */
package com.bratelor.shopifymobileapp.ui.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bratelor.shopifymobileapp.data.models.hulkMobile.MultiCurrencyPojo
import com.bratelor.shopifymobileapp.data.repository.HulkMobileRepository
import com.bratelor.shopifymobileapp.repository.service.Status

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.HashMap

class AccountViewModel(private val hulkMobileRepository: HulkMobileRepository) : ViewModel() {

    private val _appCurrenciesResponse = MutableLiveData<ArrayList<MultiCurrencyPojo>>()
    val appCurrenciesResponse: LiveData<ArrayList<MultiCurrencyPojo>> = _appCurrenciesResponse

    private val _errorResponse = MutableLiveData<Throwable>()
    val errorResponse: LiveData<Throwable> = _errorResponse

    /**
     * Loads the store's currencies (api/currency_details); key is the builder's authorization.
     */
    fun getAppCurrencies(key: String, params: HashMap<String, String>) {
        // The work runs on Dispatchers.IO inside viewModelScope, so it is cancelled when the view
        // model is cleared. Because the collector is off the main thread, values are posted. Every
        // emission other than Status.Success is posted as an error carrying that item's message.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            hulkMobileRepository.collectMultiCurrencies(key, params).collect {
                if (it.status == Status.Success) {
                    _appCurrenciesResponse.postValue(it.data)
                } else _errorResponse.postValue(Exception(it.message))
            }
        }
    }
}
