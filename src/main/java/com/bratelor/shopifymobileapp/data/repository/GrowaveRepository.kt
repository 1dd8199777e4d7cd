/*
 * Declares the Growave rewards calls: customer details and activities, earning and redeeming
 * points, and reading discounts, earning and spending rules and the referral program. Every
 * customer call is keyed by a non-null customerId string, and every result is a GrowaveResponse
 * around the payload.
 */
package com.bratelor.shopifymobileapp.data.repository;

import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveCustomerData;
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveDiscount;
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveEarnRewardsRequestBody;
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveEarningRule;
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveRedeemPointsRequestBody;
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveRedeemPointsResponse;
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveReferral;
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveResponse;
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveSpendingRule;
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveUserActivity;
import com.bratelor.shopifymobileapp.repository.service.Action;

import java.util.ArrayList;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface GrowaveRepository {

    /**
     * Suspends until a token is obtained; returns Unit, so the token is kept inside the
     * implementation.
     */
    suspend fun obtainToken (): Unit

    /**
     * Yields GrowaveCustomerData wrapped in GrowaveResponse and then in Action, so callers unwrap
     * two layers.
     */
    fun getCustomerDetails (customerId: String): Flow<Action<GrowaveResponse<GrowaveCustomerData>>>

    /**
     * Activities come as an ArrayList of GrowaveUserActivity inside the same two wrappers.
     */
    fun getCustomerActivities (customerId: String): Flow<Action<GrowaveResponse<ArrayList<GrowaveUserActivity>>>>

    /**
     * The payload is typed Any, so the caller must cast any body the reply carries.
     */
    fun earnPoints (requestBody: GrowaveEarnRewardsRequestBody): Flow<Action<GrowaveResponse<Any>>>

    /**
     * Unlike the Action-wrapped calls, these three Flows emit the GrowaveResponse directly with no
     * loading or error wrapper.
     */
    fun getDiscounts (customerId: String): Flow<GrowaveResponse<ArrayList<GrowaveDiscount>>?>

    /**
     * The endpoint is supplied by the caller rather than fixed here.
     */
    fun getEarningRules (endPoint: String): Flow<GrowaveResponse<ArrayList<GrowaveEarningRule>>?>
    /**
     * Takes no argument, unlike the earning-rule and referral calls, which need an endpoint from
     * the caller.
     */
    fun getSpendingRules (): Flow<GrowaveResponse<ArrayList<GrowaveSpendingRule>>?>
    /**
     * Each emission may be null, as in the other unwrapped calls.
     */
    fun getReferralProgram (apiEndPoint: String): Flow<GrowaveResponse<GrowaveReferral>?>

    /**
     * The redeem result is wrapped in both Action and GrowaveResponse.
     */
    fun redeemPoints (requestBody: GrowaveRedeemPointsRequestBody): Flow<Action<GrowaveResponse<GrowaveRedeemPointsResponse>>>
}
