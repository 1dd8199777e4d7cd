/*
 * Drives the dashboard's background loading and sign-up actions through the injected repositories,
 * putting results into app-wide state (BaseApplication, AppFeatures, RechargeAppManager),
 * SharedPreferences or caller callbacks rather than into observable data. Most work is launched on
 * viewModelScope with the IO dispatcher, so it is cancelled when the view model is cleared. The
 * primary-domain fetch in init and the token refresh instead run on standalone CoroutineScopes
 * that are not tied to that lifecycle. The two suspend settings loaders run in the caller's
 * coroutine. The in-app review check both reads and updates a stored date, so each call can change
 * the next call's answer.
 */
package com.bratelor.shopifymobileapp.ui.dashboard

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.commons.extensions.inAppReviewPopUpDisplayedDate
import com.bratelor.shopifymobileapp.commons.extensions.accessToken
import com.bratelor.shopifymobileapp.commons.extensions.expireAt
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.commons.utils.UserAccountUtils
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.repository.AdvancedWishListRepository
import com.bratelor.shopifymobileapp.data.repository.GrowaveRepository
import com.bratelor.shopifymobileapp.data.repository.RewardifyRepository
import com.bratelor.shopifymobileapp.data.repository.ShopifyGraphQLRepository
import com.bratelor.shopifymobileapp.repository.models.requestBody.MailChimpSubscriber
import com.bratelor.shopifymobileapp.repository.models.responseModel.KlaviyoSubscriptionRequest
import com.bratelor.shopifymobileapp.repository.repositories.EmailMarketingRepository
import com.bratelor.shopifymobileapp.repository.repositories.HulkReviewsRepository
import com.bratelor.shopifymobileapp.repository.repositories.RechargeRepository
import com.bratelor.shopifymobileapp.repository.repositories.RestockRepository
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.repository.service.Status
import com.bratelor.shopifymobileapp.repository.service.onError
import com.bratelor.shopifymobileapp.repository.service.onSuccess
import com.bratelor.shopifymobileapp.ui.commons.BaseViewModel
import com.bratelor.shopifymobileapp.ui.recharge.RechargeAppManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import okhttp3.RequestBody
import timber.log.Timber
import java.util.Date

/**
 * Takes every repository and helper through the constructor; rechargeAppManager is internal so the
 * screen can read the selling plans this class fills in.
 */
class DashboardViewModel(
    private val shopifyGraphQLRepository: ShopifyGraphQLRepository,
    private val mailchimpRepository: EmailMarketingRepository,
    private val advancedWishListRepository: AdvancedWishListRepository,
    private val hulkReviewsRepository: HulkReviewsRepository,
    private val restockRepository: RestockRepository,
    private val rechargeRepository: RechargeRepository,
    private val growaveRepository: GrowaveRepository,
    private val rewardifyRepository: RewardifyRepository,
    internal val rechargeAppManager: RechargeAppManager,
    private val userAccount: UserAccountUtils

) : BaseViewModel() {

    /**
     * Exposed only as read-only LiveData through getErrorResponse.
     */
    private val _errorResponse = MutableLiveData<Throwable>()
    /**
     * Launches on IO joined to viewModelScope's context, then turns the repository's status
     * callback into a boolean plus an optional Throwable for the caller.
     */
    fun addSubscriberToKlaviyoNewsletter(
        listId: String?,
        subscriber: KlaviyoSubscriptionRequest,
        onResult: (isSuccess: Boolean, error: Throwable?) -> Unit
    ) {
        this@DashboardViewModel.viewModelScope.launch(this@DashboardViewModel.viewModelScope.coroutineContext + Dispatchers.IO) {
            mailchimpRepository.addSubscriberToKlaviyoNewsletter(
                listId,
                subscriber
            ) {
                when (it.status) {
                    Status.Success -> {
                        onResult.invoke(true, null)
                    }
                    Status.Error -> {
                        // The error message is wrapped in a plain Exception so callers always get
                        // a Throwable on failure; a null message gives an exception with a null
                        // message.
                        onResult.invoke(false, Exception(it.message))
                    }
                }
            }
        }
    }
    /**
     * onSuccess and onError only attach handlers; nothing runs until launchIn starts the flow on
     * viewModelScope. The settings are stored app-wide before the enabled flag is checked.
     */
    fun getAdvancedWishListSettings(language: String?,result: (Boolean) -> Unit) {
        advancedWishListRepository.getAdvancedWishListSettings(
            language
        )
            .onSuccess {
                BaseApplication.setupAdvancedWishListStoreGeneralSettings(it)
                // Only an explicit false disables the wishlist; if settings, general or
                // frontendEnabled is null the comparison is false and the caller gets true.
                if (BaseApplication.advancedWishListStoreSettings?.general?.frontendEnabled == false) {
                    AppFeatures.isWishListEnabled = false
                    result.invoke(false)
                } else result.invoke(true)
            }.onError { throwable ->
                AppFeatures.isWishListEnabled = false
                result.invoke(false)
            }
            .launchIn(this@DashboardViewModel.viewModelScope)
    }
    /**
     * Runs as soon as the view model is constructed, on a scope that outlives it; the returned
     * value is not used here.
     */
    init{
        CoroutineScope(Dispatchers.IO).launch {
            shopifyGraphQLRepository.getPrimaryShopDomain()
        }
    }
    /**
     * Same flow as the Klaviyo sign-up, but the caller supplies the RestInterface that the
     * repository uses.
     */
    fun addSubscriberToNewsletter(
        service: RestInterface,
        listId: String,
        subscriber: MailChimpSubscriber,
        onResult: (isSuccess: Boolean, error: Throwable?) -> Unit
    ) {
        this@DashboardViewModel.viewModelScope.launch(this@DashboardViewModel.viewModelScope.coroutineContext + Dispatchers.IO) {
            mailchimpRepository.addSubscriberToNewsletter(
                service,
                listId,
                subscriber
            ) {
                when (it.status) {
                    Status.Success -> {
                        onResult.invoke(true, null)
                    }
                    Status.Error -> {
                        onResult.invoke(false, Exception(it.message))
                    }
                }
            }
        }
    }
    /**
     * Fire-and-forget: nothing here reads the token, so any effect happens inside the repository.
     */
    fun getGrowaveToken() {
        viewModelScope.launch(Dispatchers.IO) {
            growaveRepository.obtainToken()
        }
    }

    /**
     * Collects the subscription flow on IO within viewModelScope and keeps the shared selling-plan
     * list in RechargeAppManager up to date.
     */
    fun getRechargeSellingPlans() {
        this@DashboardViewModel.viewModelScope.launch(this@DashboardViewModel.viewModelScope.coroutineContext + Dispatchers.IO) {
            rechargeRepository.getProductSubscriptions()
                .collect {
                    when (it.status) {
                        Status.Success -> {
                            // The list is replaced only when new groups arrive; a null or empty
                            // result keeps whatever plans were loaded before.
                            if (!it.data?.sellingPlanGroups.isNullOrEmpty()) {
                                rechargeAppManager.sellingPlanGroups.clear()
                                // The non-null assertion relies on the isNullOrEmpty check above
                                // having ruled out null data and groups.
                                rechargeAppManager.sellingPlanGroups.addAll(it.data?.sellingPlanGroups!!)
                            }
                        }
                        else -> {
                            // Any non-success status is logged through apiErrorLogger, but only
                            // when an error response exists, together with the request's key and
                            // store URL.
                            if (it.errorResponse != null) {
                                apiErrorLogger.saveErrorLog(
                                    functionName = "getRechargeSellingPlans",
                                    requestBody = mapOf(
                                        "Authorization" to AppFeatures.rechargeKey,
                                        "Store" to BaseApplication.DEV_URL
                                    ),
                                    response = it.errorResponse
                                )
                            }
                        }
                    }


                }
        }
    }
    fun getRewardifyToken() {
        viewModelScope.launch(Dispatchers.IO) {
            rewardifyRepository.getToken()
        }
    }
    /**
     * Runs on its own CoroutineScope, so the stored credentials are updated even if the view model
     * is cleared meanwhile.
     */
    fun refreshCustomerAccessToken(customerAccessTokenQuery: RequestBody, editPreferences : SharedPreferences){
        CoroutineScope(Dispatchers.IO).launch {
            shopifyGraphQLRepository.refreshCustomerAccessToken(customerAccessTokenQuery)
                .collect {
                    when (it.status) {
                        Status.Success -> {
                            // Missing user errors are treated like a failed renewal
                            when (it.data?.data?.customerAccessTokenRenew?.userErrors?.isEmpty()) {
                                true -> {
                                    // Each field is written only when present; a renewal with a
                                    // null accessToken keeps the old token but may still update
                                    // the expiry.
                                    it.data?.data?.customerAccessTokenRenew?.customerAccessToken?.let { customerAccessToken ->
                                        customerAccessToken.accessToken?.let { accessToken ->
                                            editPreferences.accessToken = accessToken
                                        }
                                        customerAccessToken.expiresAt?.let { expiresAt ->
                                            editPreferences.expireAt = expiresAt
                                        }
                                    } ?: run {
                                        // A success with no token object logs the user out. The
                                        // login flag is cleared and the token and user id are
                                        // blanked, but expireAt is left as stored.
                                        editPreferences.isLoggedIn = false
                                        editPreferences.accessToken = ""
                                        editPreferences.userId = ""
                                    }
                                }
                                else -> {
                                    // Non-empty or missing user errors log the user out in the
                                    // same way.
                                    editPreferences.isLoggedIn = false
                                    editPreferences.accessToken = ""
                                    editPreferences.userId = ""
                                }
                            }

                        }
                        else -> {
                            // Failures only log the message and leave the stored credentials
                            // unchanged, so the user stays signed in with the old token.
                            Timber.d(it.message)
                        }
                    }
                }
        }


    }
    fun getErrorResponse(): LiveData<Throwable> {
        return this._errorResponse
    }
    /**
     * A self-reference exposed internally.
     */
    internal val viewModel: DashboardViewModel = this


    /**
     * Suspends the caller until the flow completes. Non-null success data becomes the app-wide
     * display settings, and failures are only printed to standard output.
     */
    suspend fun getHulkReviewsSettings() {
        hulkReviewsRepository.getHulkReviewsSettings()
            .collect {
                when (it.status) {
                    Status.Success -> {
                        it.data?.data?.let { data ->
                            BaseApplication.setUpHulkReviewDisplaySettings(data)
                        }
                    }
                    else -> {
                        print(it.errorResponse?.message())

                    }
                }
            }
    }
    suspend fun getRestockMasterAppSettings() {
        restockRepository.getRestockMasterAppSettings()
            .collect {
                when (it.status) {
                    Status.Success -> {
                        // The data is passed on even when null, so a success without a body still
                        // reaches the app-wide setter.
                        BaseApplication.setRestockMasterAppSettings(it.data)
                    }
                    else -> {
                        print(it.errorResponse?.message())

                    }
                }
            }
    }

    /**
     * Calling this counts as showing the prompt: each true result stamps today's date, so the next
     * true needs a gap of more than 90 days.
     */
    fun shouldDisplayInAppReview(
        preferences: SharedPreferences,
    ): Boolean {
        // When reviews are disabled, it returns before preferences are read or written.
        if(userAccount.isInAppReviewsEnabled().not()) return false
        val datePopUpWasDisplayed = preferences.inAppReviewPopUpDisplayedDate
        when (datePopUpWasDisplayed.isBlank()) {
            false -> {
                val diffInDays =
                    Utils.getDatesDifferenceInDays(
                        Utils.getDateFromString(datePopUpWasDisplayed)
                    )
                // Example: a day difference of 90 returns false and leaves the date alone; 91
                // stores today's date and returns true.
                return when (diffInDays <= 90) {
                    true -> false
                    false -> {
                        preferences.inAppReviewPopUpDisplayedDate =
                            Utils.getStringFromDate(Date())
                        true
                    }
                }
            }
            // A blank date means the prompt has never been recorded, so the first check always
            // shows it and starts the 90-day window.
            true -> {
                preferences.inAppReviewPopUpDisplayedDate =
                    Utils.getStringFromDate(Date())
                return true
            }
        }
    }


}
