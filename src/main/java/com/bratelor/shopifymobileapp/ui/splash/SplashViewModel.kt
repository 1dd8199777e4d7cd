/*
 * Fetches start-up data from HulkMobileRepository and hands the results to observers through
 * LiveData. collectAppDetails and collectAppToken each launch a coroutine and post every emitted
 * value, and token failures are logged and reported as an error. The other two methods suspend in
 * the caller's coroutine. callAppInstalledApi records a successful install in preferences, and
 * getCurrencyRate returns the repository's result directly.
 */
package com.bratelor.shopifymobileapp.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.commons.extensions.isAppInstalled
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppDetails
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppInstallData
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppInstallRequestBody
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppToken
import com.bratelor.shopifymobileapp.data.models.hulkMobile.MultiCurrencyPojo
import com.bratelor.shopifymobileapp.data.repository.HulkMobileRepository
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status
import com.bratelor.shopifymobileapp.ui.commons.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashViewModel(
    private val hulkMobileRepository: HulkMobileRepository,
) :
    BaseViewModel() {

    /**
     * Each emission from the repository is posted unchanged, including the Int half of the pair.
     */
    private val _appDetailsResponse = MutableLiveData<Pair<Int, Resource<AppDetails>>>()
    val appDetailsResponse: LiveData<Pair<Int, Resource<AppDetails>>>
        get() = _appDetailsResponse

    /**
     * This self-reference is used only to reach apiErrorLogger from inside the coroutine lambda.
     */
    private val viewModel = this
    private val _appTokenResponse = MutableLiveData<AppToken>()
    val appTokenResponse: LiveData<AppToken>
        get() = _appTokenResponse
    private val _errorResponse = MutableLiveData<Throwable>()
    val errorResponse: LiveData<Throwable>
        get() = _errorResponse

    fun collectAppDetails(view: String?, token: String) {
        // Adding Dispatchers.IO keeps the scope's job, so the work is cancelled with the view
        // model but runs off the main thread. That is why results use postValue.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            // A null view is sent as an empty string.
            hulkMobileRepository.collectAppDetails(token, view.orEmpty()).collect {
                _appDetailsResponse.postValue(it)
            }
        }
    }

    fun collectAppToken() {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            // These are fixed request parameters, and the same map is serialised into the error
            // log on failure.
            val queryMap = hashMapOf(
                Pair("shop", BaseApplication.DEV_URL),
                Pair("device_type", "Android"),
                Pair("device_id", BaseApplication.deviceId),
                Pair("app_version", "2.0"),
                Pair("api_version", "1.7"),
                Pair("mobile_buy_sdk", "2023-01"),
            )
            hulkMobileRepository.collectAppToken(queryMap).collect {
                if (it.status == Status.Success) {
                    _appTokenResponse.postValue(it.data)
                } else {
            // Without braces, this if guards only the logging line, so the error post below runs
            // for every non-success result, whether or not errorResponse is null.
            if (it.errorResponse != null)
                viewModel.apiErrorLogger.saveErrorLog("collectAppToken", gson.toJson(queryMap), it.errorResponse)
                    // Observers receive an exception with an empty message, not the server's
                    // error.
                    _errorResponse.postValue(Exception(""))
                }
            }
        }
    }

    /**
     * Runs in the caller's coroutine and returns once the flow completes. The install flag is set
     * only on Success, and any other status leaves it unchanged.
     */
    suspend fun callAppInstalledApi() {
        val body = AppInstallRequestBody()
        body.setShop(BaseApplication.DEV_URL)
        body.setDeviceId(BaseApplication.deviceId)
        body.setData(AppInstallData())
        hulkMobileRepository.sendAppInstalledData(body).collect {
            if (it.status == Status.Success)
                preferences.isAppInstalled = true
        }
    }

    /**
     * withContext moves the call into the view model scope's context, so it runs on that scope's
     * dispatcher and is cancelled along with the view model.
     */
    suspend fun getCurrencyRate(map: HashMap<String, String>): MultiCurrencyPojo? {
        return withContext(viewModelScope.coroutineContext) {
            hulkMobileRepository.getCurrencyRate(map)
        }
    }

}
