/*
 * Turns the repository flows for three loyalty back ends (Growave, YotPo and Glow) into LiveData
 * that the rewards UI observes. Single-call methods chain loading, success and error handlers onto
 * one repository flow and return the Job from launchIn(viewModelScope). The getGlowRedeemInfo,
 * getGrowaveRedeemInfo and getGrowaveCampaigns methods instead launch on Dispatchers.IO and hand
 * two repository flows to helper combine and collector objects. All requests share one loader
 * LiveData and one error LiveData, so with overlapping calls observers see whichever value was
 * posted last. Every write shown here uses postValue, because some of the work runs off the main
 * thread.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.data.mapper.RewardsMapper
import com.bratelor.shopifymobileapp.data.models.ApiResponseErrorData
import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowLoyaltyRedeemPoints
import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowLoyaltyUser
import com.bratelor.shopifymobileapp.data.models.rewards.RewardActiveCampaign
import com.bratelor.shopifymobileapp.data.models.rewards.RewardActivityObject
import com.bratelor.shopifymobileapp.data.models.rewards.RewardRedeemObject
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveCustomerData
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveEarnRewardsRequestBody
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveRedeemPointsRequestBody
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveRedeemPointsResponse
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveResponse
import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoActiveCampaign
import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoCustomer
import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoRedeemPointsRequestBody
import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoRedeemPointsResponse
import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoRedemptionOption
import com.bratelor.shopifymobileapp.data.repository.GlowLoyaltyRepository
import com.bratelor.shopifymobileapp.data.repository.GrowaveRepository
import com.bratelor.shopifymobileapp.data.repository.YotPoRepository
import com.bratelor.shopifymobileapp.repository.service.Action
import com.bratelor.shopifymobileapp.ui.commons.BaseViewModel
import kotlinx.coroutines.Dispatchers
import com.bratelor.shopifymobileapp.repository.service.onError
import com.bratelor.shopifymobileapp.repository.service.onLoading
import com.bratelor.shopifymobileapp.repository.service.onSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * The mapper and currency helper are internal, so any code in the module that holds this view
 * model can reach them, including the helper objects it is handed below.
 */
class RewardsViewModel(
    private val growaveRepository: GrowaveRepository,
    private val yotPoRepository: YotPoRepository,
    private val glowRepository: GlowLoyaltyRepository,
    internal val rewardsMapper: RewardsMapper,
    internal val currencyUtils: CurrencyUtils
) : BaseViewModel() {

    /**
     * Shared busy flag for every request: it is set true when a request starts loading, and
     * cleared by every error handler and by most success handlers.
     */
    internal val _loaderLiveData : MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Read-only view of the same holder, so observers cannot post to it.
     */
    val loaderLiveData : LiveData<Boolean> get() = _loaderLiveData

    /**
     * Holds the latest failure, pairing the error message with a constant that says which request
     * failed; an earlier failure posted before observers run is replaced.
     */
    internal val _errorResponse : MutableLiveData<ApiResponseErrorData> = MutableLiveData()
    val errorResponse : LiveData<ApiResponseErrorData> get() = _errorResponse

    // live data objects - Growave Business Rewards
    internal val _growaveCustomerLiveData = MutableLiveData<GrowaveCustomerData>()
    /**
     * Each internal mutable holder has a public LiveData getter over the same object; being
     * internal, the holders can be written from anywhere in the module.
     */
    val growaveCustomerData : LiveData<GrowaveCustomerData> get() = _growaveCustomerLiveData
    /**
     * No method in this class posts to this holder directly.
     */
    internal val _customerActivitiesData = MutableLiveData<ArrayList<RewardActivityObject>>()
    val customerActivities : LiveData<ArrayList<RewardActivityObject>> get() = _customerActivitiesData
    /**
     * No method in this class posts to this holder directly.
     */
    internal val _redeemListLiveData = MutableLiveData<ArrayList<RewardRedeemObject>>()
    val redemptionOptions : LiveData<ArrayList<RewardRedeemObject>> get() = _redeemListLiveData
    /**
     * Nullable at two levels: the response itself may be null, and so may its payload.
     */
    internal val _growaveRedeemPointsLiveData = MutableLiveData<GrowaveResponse<GrowaveRedeemPointsResponse?>?>()
    val growaveRedeemPointsLiveData : LiveData<GrowaveResponse<GrowaveRedeemPointsResponse?>?> get() = _growaveRedeemPointsLiveData
    /**
     * The payload is typed Any, so observers get the earn response without a specific model.
     */
    internal val _earnRewardsLiveData = MutableLiveData<GrowaveResponse<Any>?>()
    val earnRewardsLiveData : LiveData<GrowaveResponse<Any>?> get() = _earnRewardsLiveData

    /**
     * No method in this class posts to this holder directly.
     */
    internal val _activeCampaignsLiveData = MutableLiveData<ArrayList<RewardActiveCampaign>?>()
    val activeCampaigns : LiveData<ArrayList<RewardActiveCampaign>?> get() = _activeCampaignsLiveData

    internal val _yotPoCustomerLiveData = MutableLiveData<YotPoCustomer?>()
    val yotPoCustomerLiveData : LiveData<YotPoCustomer?> get() = _yotPoCustomerLiveData
    internal val _yotPoRedeemPointsLiveData = MutableLiveData<YotPoRedeemPointsResponse?>()
    val yotPoRedeemPointsLiveData : LiveData<YotPoRedeemPointsResponse?> get() = _yotPoRedeemPointsLiveData

    internal val _glowLoyaltyUserLiveData = MutableLiveData<GlowLoyaltyUser?>()
    val glowLoyaltyUserData : LiveData<GlowLoyaltyUser?> get() = _glowLoyaltyUserLiveData
    internal val _glowRedeemPointsLiveData = MutableLiveData<GlowLoyaltyRedeemPoints>()
    val glowRedeemPointsLive : LiveData<GlowLoyaltyRedeemPoints> get() = _glowRedeemPointsLiveData


        /**
         * Returns the Job from launchIn; userId and rewardId are passed to the repository
         * unchanged, nulls included.
         */
        fun redeemGlowLoyaltyPoints(userId:String?,rewardId:String?) = glowRepository.redeemPoints(userId,rewardId)
            .onLoading {
                _loaderLiveData.postValue(true)
            }
            .onSuccess { redeemPointsResponse ->
                _glowRedeemPointsLiveData.postValue(redeemPointsResponse)
            }.onError {
                _loaderLiveData.postValue(false)
                // The error may be null, hence the safe call; a null error gives a null message,
                // and the constant still tags the request.
                _errorResponse.postValue(ApiResponseErrorData(it?.errorMessage,Constants.ERROR_REFERRAL_REDEEM_POINTS))
            }.launchIn(viewModelScope)

    /**
     * Looks up the Glow customer by email and posts the user object as received.
     */
    fun getGlowCustomerDetails(email:String) = glowRepository.getCustomerDetails(email)
        .onLoading {
            _loaderLiveData.postValue(true)
        }.onSuccess {
            _glowLoyaltyUserLiveData.postValue(it)
        }.onError {
            _loaderLiveData.postValue(false)
            _errorResponse.postValue(ApiResponseErrorData(it?.errorMessage,Constants.ERROR_REFERRAL_CUSTOMER_DETAILS))
        }.launchIn(viewModelScope)

    /**
     * The page number goes straight to the repository, so the caller keeps track of which page to
     * ask for next.
     */
    fun getGlowCustomerActivities(email:String?,page:Int) = glowRepository.getCustomerActivities(email,page)
        .onLoading {
            // The let wraps the loading-decorated upstream in a new flow. That flow's body passes
            // the view model, upstream and its own collector to GlowActivitiesSuccessTransform, so
            // only what the transform emits reaches the handlers below. The loader post above
            // fires while the transform collects upstream.
            _loaderLiveData.postValue(true)
        }.let { upstream -> flow { GlowActivitiesSuccessTransform(this@RewardsViewModel, upstream)(this) } }
        .onSuccess { growaveCustomerActivities ->
            _loaderLiveData.postValue(false)
        }.onError {
            _loaderLiveData.postValue(false)
            _errorResponse.postValue(ApiResponseErrorData(it?.errorMessage,Constants.ERROR_REFERRAL_CUSTOMER_ACTIVITIES))
        }.launchIn(viewModelScope)

    // get glow discount codes and redeem list
    fun getGlowRedeemInfo(userId:String?) {
        // Runs on Dispatchers.IO, so LiveData must be written with postValue; calling setValue
        // from a background thread throws.
        viewModelScope.launch(Dispatchers.IO) {
            _loaderLiveData.postValue(true)
            // Both flows are created before any collection starts; the combiner receives them in
            // array order, with discount codes first and the redeem list second.
            val listOfCall = arrayOf<Flow<Action<*>>>(
                glowRepository.getDiscountCodes(userId),
                glowRepository.getRedeemList()
            )
            // The combined flow and its collector are both given this view model; collect suspends
            // this coroutine until the combined flow completes.
            GlowRedeemInfoCombinedFlow(listOfCall, this@RewardsViewModel)
                .collect(GlowRedeemInfoCollector(this@RewardsViewModel))
        }
    }

    // getGrowaveCustomerDetails
    fun getGrowaveCustomerDetails(email:String) = growaveRepository.getCustomerDetails(email)
        .onLoading {
            _loaderLiveData.postValue(true)
        }.onSuccess {
            _loaderLiveData.postValue(false)
            // Posts only the inner data field, so a null response or null data posts null.
            _growaveCustomerLiveData.postValue(it?.data)
        }.onError {
            _loaderLiveData.postValue(false)
            _errorResponse.postValue(ApiResponseErrorData(it?.errorMessage,Constants.ERROR_REFERRAL_CUSTOMER_DETAILS))
        }.launchIn(viewModelScope)

    // get growave customer activities
    fun getGrowaveCustomerActivities(email:String) = growaveRepository.getCustomerActivities(email)
        .onLoading {
            // As with the Glow activities, the wrap that follows routes upstream through
            // GrowaveCustomerActivitiesOnSuccessTransform. Here its transform method receives the
            // downstream collector, and the success handler only clears the loader.
            _loaderLiveData.postValue(true)
        }.let { upstream -> flow { GrowaveCustomerActivitiesOnSuccessTransform(upstream, this@RewardsViewModel).transform(this) } }
        .onSuccess { growaveCustomerActivities ->
            _loaderLiveData.postValue(false)
        }.onError {
            _loaderLiveData.postValue(false)
            _errorResponse.postValue(ApiResponseErrorData(it?.errorMessage,Constants.ERROR_REFERRAL_CUSTOMER_ACTIVITIES))
        }.launchIn(viewModelScope)

    // get growave discounts and spending rules
    fun getGrowaveRedeemInfo(email:String) {
        viewModelScope.launch(Dispatchers.IO) {
            _loaderLiveData.postValue(true)
            // These flows are typed GrowaveResponse<*>? rather than Action. Unlike the other
            // combiners, RedeemCombineFlow is not given this view model, so within this call only
            // the collector can reach the LiveData holders.
            val listOfCall = arrayOf<Flow<GrowaveResponse<*>?>>(
                growaveRepository.getDiscounts(email),
                growaveRepository.getSpendingRules(),
            )
            RedeemCombineFlow(listOfCall).collect(GrowaveRedeemInfoCollector(this@RewardsViewModel))
        }
    }

    // redeem growave points
    fun redeemGrowavePoints(body: GrowaveRedeemPointsRequestBody) =
        growaveRepository.redeemPoints(body)
        .onLoading {
            _loaderLiveData.postValue(true)
        }.onSuccess {
            _loaderLiveData.postValue(false)
            // Type arguments are erased at runtime, so this cast checks only that the value is a
            // GrowaveResponse; the payload type is not checked.
            _growaveRedeemPointsLiveData.postValue(it as GrowaveResponse<GrowaveRedeemPointsResponse?>)
        }.onError {
            _loaderLiveData.postValue(false)
            _errorResponse.postValue(ApiResponseErrorData(it?.errorMessage,Constants.ERROR_REFERRAL_REDEEM_POINTS))
        }.launchIn(viewModelScope)


    /**
     * Sends the earn request with the given body and posts the result unchanged to
     * earnRewardsLiveData.
     */
    fun earnGrowaveRewards(body: GrowaveEarnRewardsRequestBody) =
        growaveRepository.earnPoints(body)
        .onLoading {
            _loaderLiveData.postValue(true)
        }.onSuccess {
            _loaderLiveData.postValue(false)
            _earnRewardsLiveData.postValue(it)
        }.onError {
            _loaderLiveData.postValue(false)
            // The constant name is used as it stands; it tags failures of the earn request.
            _errorResponse.postValue(ApiResponseErrorData(it?.errorMessage,Constants.ERROR_ERNING_RULES_REWARDS))
        }.launchIn(viewModelScope)

    // get earning rules and referral program
    fun getGrowaveCampaigns(email:String) {
        viewModelScope.launch(Dispatchers.IO) {
            _loaderLiveData.postValue(true)
            // Earning rules come first and the referral program second; both are queried by the
            // same email.
            val listOfCall = arrayOf<Flow<GrowaveResponse<*>?>>(
                growaveRepository.getEarningRules(email),
                growaveRepository.getReferralProgram(email)
            )
            // The combined flow and collector both receive this view model, as in
            // getGlowRedeemInfo, and collection suspends this coroutine until the combined flow
            // completes.
            GrowaveCampaignsCombinedFlow(listOfCall, this@RewardsViewModel)
                .collect(GrowaveCampaignsCollector(this@RewardsViewModel))
        }
    }

    // get yotpoCustomerDetails
    fun getYotPoCustomerDetails(email:String) = yotPoRepository.getCustomerDetails(email)
        .onLoading {
            _loaderLiveData.postValue(true)
        }.onSuccess {
            _loaderLiveData.postValue(false)
            // Posts the customer as received, which may be null.
            _yotPoCustomerLiveData.postValue(it)
        }.onError {
            _loaderLiveData.postValue(false)
            _errorResponse.postValue(ApiResponseErrorData(it?.errorMessage,Constants.ERROR_YOTPO_CUSTOMER_DETAILS))
        }.launchIn(viewModelScope)

    // get yotpo redeem info
    fun getYotPoRedeemInfo() = yotPoRepository.getRedemptionOptions()
        .onLoading {
            // The wrap after this collects upstream with YotPoRedeemInfoSuccessCollector, which is
            // given the new flow's collector and this view model. The success handler below posts
            // no data itself and only clears the loader.
            _loaderLiveData.postValue(true)
        }.let { upstream -> flow { upstream.collect(YotPoRedeemInfoSuccessCollector(this, this@RewardsViewModel)) } }
        .onSuccess {
            _loaderLiveData.postValue(false)
        }.onError {
            _loaderLiveData.postValue(false)
            _errorResponse.postValue(ApiResponseErrorData(it?.errorMessage,Constants.ERROR_REDEMPTION_OPTIONS))
        }.launchIn(viewModelScope)

    // get yotpo active campaigns
    fun getYotPoActiveCampaigns(email:String) = yotPoRepository.getActiveCampaigns(email)
        .onLoading {
            // The wrap after this collects upstream with the collector that
            // yotPoActiveCampaignsOnSuccess builds from the downstream FlowCollector; the success
            // handler below likewise only clears the loader.
            _loaderLiveData.postValue(true)
        }.let { upstream -> flow { upstream.collect(yotPoActiveCampaignsOnSuccess(this)) } }
        .onSuccess {
            _loaderLiveData.postValue(false)
        }.onError {
            _loaderLiveData.postValue(false)
            _errorResponse.postValue(ApiResponseErrorData(it?.errorMessage,Constants.ERROR_ACTIVE_CAMPAIGNS))
        }.launchIn(viewModelScope)

    // redeem yotpo points
    fun redeemYotPoPoints(request: YotPoRedeemPointsRequestBody) =
        yotPoRepository.redeemPoints(request)
        .onLoading {
            _loaderLiveData.postValue(true)
        }.onSuccess {
            _loaderLiveData.postValue(false)
            // Posts the redeem response as received, which may be null.
            _yotPoRedeemPointsLiveData.postValue(it)
        }.onError {
            _loaderLiveData.postValue(false)
            // This constant tags YotPo redemption failures, so observers can tell them apart from
            // Growave and Glow redemption errors.
            _errorResponse.postValue(ApiResponseErrorData(it?.errorMessage,Constants.ERROR_YOTPO_REDEEM_POINTS))
        }.launchIn(viewModelScope)

}
