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
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

class RewardsViewModel(
    private val growaveRepository: GrowaveRepository,
    private val yotPoRepository: YotPoRepository,
    private val glowRepository: GlowLoyaltyRepository,
    private val rewardsMapper: RewardsMapper,
    private val currencyUtils: CurrencyUtils
) : BaseViewModel() {

    /**
     * Shared by every request in this model. Concurrent calls toggle the same flag, so the first
     * call to finish can hide the loader while others are still running.
     */
    private val _loaderLiveData : MutableLiveData<Boolean> = MutableLiveData()
    val loaderLiveData : LiveData<Boolean> get() = _loaderLiveData

    /**
     * All request failures go to this one stream. The second argument of ApiResponseErrorData
     * identifies which call failed.
     */
    private val _errorResponse : MutableLiveData<ApiResponseErrorData> = MutableLiveData()
    val errorResponse : LiveData<ApiResponseErrorData> get() = _errorResponse

    // live data objects - Growave Business Rewards
    private val _growaveCustomerLiveData = MutableLiveData<GrowaveCustomerData>()
    val growaveCustomerData : LiveData<GrowaveCustomerData> get() = _growaveCustomerLiveData
    private val _customerActivitiesData = MutableLiveData<ArrayList<RewardActivityObject>>()
    val customerActivities : LiveData<ArrayList<RewardActivityObject>> get() = _customerActivitiesData
    private val _redeemListLiveData = MutableLiveData<ArrayList<RewardRedeemObject>>()
    val redemptionOptions : LiveData<ArrayList<RewardRedeemObject>> get() = _redeemListLiveData
    /**
     * Posts the raw GrowaveResponse, so observers inspect its contents themselves; a null body may
     * arrive.
     */
    private val _growaveRedeemPointsLiveData = MutableLiveData<GrowaveResponse<GrowaveRedeemPointsResponse?>?>()
    val growaveRedeemPointsLiveData : LiveData<GrowaveResponse<GrowaveRedeemPointsResponse?>?> get() = _growaveRedeemPointsLiveData
    private val _earnRewardsLiveData = MutableLiveData<GrowaveResponse<Any>?>()
    val earnRewardsLiveData : LiveData<GrowaveResponse<Any>?> get() = _earnRewardsLiveData

    /**
     * Filled by both the Growave campaign calls and the YotPo campaign call, so the last provider
     * to answer wins.
     */
    private val _activeCampaignsLiveData = MutableLiveData<ArrayList<RewardActiveCampaign>?>()
    val activeCampaigns : LiveData<ArrayList<RewardActiveCampaign>?> get() = _activeCampaignsLiveData

    private val _yotPoCustomerLiveData = MutableLiveData<YotPoCustomer?>()
    val yotPoCustomerLiveData : LiveData<YotPoCustomer?> get() = _yotPoCustomerLiveData
    private val _yotPoRedeemPointsLiveData = MutableLiveData<YotPoRedeemPointsResponse?>()
    val yotPoRedeemPointsLiveData : LiveData<YotPoRedeemPointsResponse?> get() = _yotPoRedeemPointsLiveData

    private val _glowLoyaltyUserLiveData = MutableLiveData<GlowLoyaltyUser?>()
    val glowLoyaltyUserData : LiveData<GlowLoyaltyUser?> get() = _glowLoyaltyUserLiveData
    private val _glowRedeemPointsLiveData = MutableLiveData<GlowLoyaltyRedeemPoints>()
    val glowRedeemPointsLive : LiveData<GlowLoyaltyRedeemPoints> get() = _glowRedeemPointsLiveData


        /**
         * The loader is shown while loading and hidden on error, but never hidden on success. An
         * observer of glowRedeemPointsLive has to clear it.
         */
        fun redeemGlowLoyaltyPoints(userId:String?,rewardId:String?) = glowRepository.redeemPoints(userId,rewardId)
            .onLoading {
                _loaderLiveData.postValue(true)
            }
            .onSuccess { redeemPointsResponse ->
                _glowRedeemPointsLiveData.postValue(redeemPointsResponse)
            }.onError {
                _loaderLiveData.postValue(false)
                _errorResponse.postValue(ApiResponseErrorData(it,Constants.ERROR_REFERRAL_REDEEM_POINTS))
            }.launchIn(viewModelScope)

    /**
     * As with redeemGlowLoyaltyPoints, success posts the user but leaves the loader showing.
     */
    fun getGlowCustomerDetails(email:String) = glowRepository.getCustomerDetails(email)
        .onLoading {
            _loaderLiveData.postValue(true)
        }.onSuccess {
            _glowLoyaltyUserLiveData.postValue(it)
        }.onError {
            _loaderLiveData.postValue(false)
            _errorResponse.postValue(ApiResponseErrorData(it,Constants.ERROR_REFERRAL_CUSTOMER_DETAILS))
        }.launchIn(viewModelScope)

    /**
     * On success the result is dropped, and only the loader is cleared. No LiveData receives the
     * activities.
     */
    fun getGlowCustomerActivities(email:String?,page:Int) = glowRepository.getCustomerActivities(email,page)
        .onLoading {
            _loaderLiveData.postValue(true)
        }.onSuccess { growaveCustomerActivities ->
            _loaderLiveData.postValue(false)
        }.onError {
            _loaderLiveData.postValue(false)
            _errorResponse.postValue(ApiResponseErrorData(it,Constants.ERROR_REFERRAL_CUSTOMER_ACTIVITIES))
        }.launchIn(viewModelScope)

    // get glow discount codes and redeem list
    fun getGlowRedeemInfo(userId:String?) {
        // Work runs on Dispatchers.IO, so every LiveData update in this block must use postValue;
        // setValue off the main thread throws.
        viewModelScope.launch(Dispatchers.IO) {
            _loaderLiveData.postValue(true)
            val listOfCall = arrayOf(
                glowRepository.getDiscountCodes(userId),
                glowRepository.getRedeemList()
            )
            // combine waits until each flow has emitted once, then re-emits the whole array
            // whenever either flow emits again. With two repository flows, the collector can run
            // several times, and the loader may be hidden while the other call is still loading.
            combine(*listOfCall) { actionResponses ->
                actionResponses.forEach { actionResponse ->
                    when(actionResponse) {
                        is Action.Error -> {
                            _loaderLiveData.postValue(false)
                        }
                        else -> {}
                    }
                }
                actionResponses
            }.collect {
                // Hides the loader on every combined emission, including one where one flow is
                // still in its loading state. An Action.Error already hid it above, so the loader
                // can receive false twice.
                _loaderLiveData.postValue(false)
            }
        }
    }

    // getGrowaveCustomerDetails
    fun getGrowaveCustomerDetails(email:String) = growaveRepository.getCustomerDetails(email)
        .onLoading {
            _loaderLiveData.postValue(true)
        }.onSuccess {
            _loaderLiveData.postValue(false)
            // A null response or null data is posted as null, and observers of growaveCustomerData
            // must handle that.
            _growaveCustomerLiveData.postValue(it?.data)
        }.onError {
            _loaderLiveData.postValue(false)
            _errorResponse.postValue(ApiResponseErrorData(it,Constants.ERROR_REFERRAL_CUSTOMER_DETAILS))
        }.launchIn(viewModelScope)

    // get growave customer activities
    fun getGrowaveCustomerActivities(email:String) = growaveRepository.getCustomerActivities(email)
        .onLoading {
            _loaderLiveData.postValue(true)
        }.onSuccess { growaveCustomerActivities ->
            _loaderLiveData.postValue(false)
        }.onError {
            _loaderLiveData.postValue(false)
            _errorResponse.postValue(ApiResponseErrorData(it,Constants.ERROR_REFERRAL_CUSTOMER_ACTIVITIES))
        }.launchIn(viewModelScope)

    // get growave discounts and spending rules
    fun getGrowaveRedeemInfo(email:String) {
        viewModelScope.launch(Dispatchers.IO) {
            _loaderLiveData.postValue(true)
            val listOfCall = arrayOf(
                growaveRepository.getDiscounts(email),
                growaveRepository.getSpendingRules(),
            )
            // Unlike the other combines, this one does all its work in collect. The array of
            // Actions passes through unchanged, and each emission is handled again in full.
            combine(*listOfCall) { actionResponses -> actionResponses }.collect { actionResponses ->
                actionResponses.forEach { actionResponse ->
                    when(actionResponse) {
                        is Action.Success -> {
                            // The branch is chosen from the runtime type of the result, so the
                            // same Action.Success path handles both the discounts call and the
                            // spending-rules call. If a result fits neither type, nothing is
                            // posted.
                            when(actionResponse.result){
                                is DiscountsResponse -> {
                                    _loaderLiveData.postValue(false)
                                    actionResponse.result?.let {
                                        // Both branches post to the same _redeemListLiveData.
                                        // Whichever of the two results is processed last replaces
                                        // the other, so observers see one list at a time, not the
                                        // two merged.
                                        _redeemListLiveData.postValue(
                                            rewardsMapper.mapDiscountsResponse(it,currencyUtils,
                                                Constants.RAY_REWARDS,
                                                Constants.GROWAVE_REWARDS))
                                    }

                                }
                                is GrowaveResponse<*> -> {
                                    _loaderLiveData.postValue(false)
                                    // The cast to ArrayList<SpendingRule> is unchecked because of
                                    // generic erasure. A non-ArrayList data value throws
                                    // ClassCastException inside the collector. A list with other
                                    // element types fails later, when elements are read.
                                    actionResponse.result?.data?.let { spendingRulesResponse ->
                                        _redeemListLiveData.postValue(
                                            rewardsMapper.mapSpendingRules(spendingRulesResponse as ArrayList<SpendingRule>,currencyUtils,
                                                Constants.GROWAVE_REWARDS,Constants.RAY_REWARDS,isFromViewPager = false))
                                    }

                                }
                            }
                        }
                        is Action.Error -> {
                            _loaderLiveData.postValue(false)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    // redeem growave points
    fun redeemGrowavePoints(body: GrowaveRedeemPointsRequestBody) =
        growaveRepository.redeemPoints(body)
        .onLoading {
            _loaderLiveData.postValue(true)
        }.onSuccess {
            _loaderLiveData.postValue(false)
            _growaveRedeemPointsLiveData.postValue(it)
        }.onError {
            _loaderLiveData.postValue(false)
            _errorResponse.postValue(ApiResponseErrorData(it,Constants.ERROR_REFERRAL_REDEEM_POINTS))
        }.launchIn(viewModelScope)


    /**
     * Errors report ERROR_ERNING_RULES_REWARDS. The constant name is used exactly as declared.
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
            _errorResponse.postValue(ApiResponseErrorData(it,Constants.ERROR_ERNING_RULES_REWARDS))
        }.launchIn(viewModelScope)

    // get earning rules and referral program
    fun getGrowaveCampaigns(email:String) {
        viewModelScope.launch(Dispatchers.IO) {
            _loaderLiveData.postValue(true)
            val listOfCall = arrayOf(
                growaveRepository.getEarningRules(email),
                growaveRepository.getReferralProgram(email)
            )
            // Here the mapping runs inside the combine transform, and collect only hides the
            // loader. Any state posted from the transform is therefore set before that final
            // loader update.
            combine(*listOfCall) { actionResponses ->
                actionResponses.forEach { actionResponse ->
                    when(actionResponse) {
                        is Action.Success -> {
                            when(actionResponse.result){
                                is EarningRulesResponse -> {
                                    _loaderLiveData.postValue(false)
                                    actionResponse.result?.let {
                                        val earningRules = rewardsMapper
                                            .mapEarningRules(
                                                it,
                                                Constants.EARNING_RULES,
                                                currencyUtils,
                                                Constants.RAY_REWARDS,
                                                Constants.GROWAVE_REWARDS,
                                                isFromViewPager = true)

                                        // Earning rules and the referral program both post to
                                        // _activeCampaignsLiveData. The later emission overwrites
                                        // the earlier one instead of appending to it.
                                        _activeCampaignsLiveData.postValue(earningRules)
                                    }
                                }
                                is GrowaveResponse<*> -> {
                                    _loaderLiveData.postValue(false)
                                    // Any GrowaveResponse result is treated as the referral
                                    // program. The unchecked cast below only works because
                                    // getEarningRules yields an EarningRulesResponse and is
                                    // matched first.
                                    actionResponse.result?.data?.let { referralProgramResponse ->

                                        val referralProgram = rewardsMapper
                                            .mapReferralProgram(
                                                referralProgramResponse as ArrayList<ReferralProgram>,
                                                Constants.REFERRAL_PROGRAM, currencyUtils,
                                                Constants.RAY_REWARDS,
                                                Constants.GROWAVE_REWARDS,
                                                isFromViewPager = true)

                                        _activeCampaignsLiveData.postValue(referralProgram)
                                    }

                                }
                            }
                        }
                        is Action.Error -> {
                            _loaderLiveData.postValue(false)
                        }
                        else -> {}
                    }
                }
                // The array is returned only so that collect gets an emission. Its contents are
                // not used downstream.
                actionResponses
            }.collect {
                _loaderLiveData.postValue(false)
            }
        }
    }

    // get yotpoCustomerDetails
    fun getYotPoCustomerDetails(email:String) = yotPoRepository.getCustomerDetails(email)
        .onLoading {
            _loaderLiveData.postValue(true)
        }.onSuccess {
            _loaderLiveData.postValue(false)
            _yotPoCustomerLiveData.postValue(it)
        }.onError {
            _loaderLiveData.postValue(false)
            _errorResponse.postValue(ApiResponseErrorData(it,Constants.ERROR_YOTPO_CUSTOMER_DETAILS))
        }.launchIn(viewModelScope)

    // get yotpo redeem info
    fun getYotPoRedeemInfo() = yotPoRepository.getRedemptionOptions()
        .onLoading {
            _loaderLiveData.postValue(true)
        }.onSuccess {
            _loaderLiveData.postValue(false)
            // A null result leaves _redeemListLiveData unchanged, so the previous list stays
            // visible. The loader is still cleared.
            it?.let { redemptionOptions ->
                _redeemListLiveData.postValue(
                    rewardsMapper.mapRedemptionOption(redemptionOptions as ArrayList<YotPoRedemptionOption>,currencyUtils)
                )
            }
        }.onError {
            _loaderLiveData.postValue(false)
            _errorResponse.postValue(ApiResponseErrorData(it,Constants.ERROR_REDEMPTION_OPTIONS))
        }.launchIn(viewModelScope)

    // get yotpo active campaigns
    fun getYotPoActiveCampaigns(email:String) = yotPoRepository.getActiveCampaigns(email)
        .onLoading {
            _loaderLiveData.postValue(true)
        }.onSuccess {
            _loaderLiveData.postValue(false)
            // As with redemption options, a null result keeps the previous campaigns. The cast to
            // ArrayList is unchecked.
            it?.let { activeCampaigns ->
                _activeCampaignsLiveData.postValue(
                    rewardsMapper
                        .mapActiveCampaigns(activeCampaigns as ArrayList<YotPoActiveCampaign>,currencyUtils)
                )
            }
        }.onError {
            _loaderLiveData.postValue(false)
            _errorResponse.postValue(ApiResponseErrorData(it,Constants.ERROR_ACTIVE_CAMPAIGNS))
        }.launchIn(viewModelScope)

    // redeem yotpo points
    fun redeemYotPoPoints(request: YotPoRedeemPointsRequestBody) =
        yotPoRepository.redeemPoints(request)
        .onLoading {
            _loaderLiveData.postValue(true)
        }.onSuccess {
            _loaderLiveData.postValue(false)
            _yotPoRedeemPointsLiveData.postValue(it)
        }.onError {
            _loaderLiveData.postValue(false)
            _errorResponse.postValue(ApiResponseErrorData(it,Constants.ERROR_YOTPO_REDEEM_POINTS))
        }.launchIn(viewModelScope)

}
