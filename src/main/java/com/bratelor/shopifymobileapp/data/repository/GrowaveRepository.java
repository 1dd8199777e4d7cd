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
    Object obtainToken (Continuation<? super Unit> continuation);

    Flow<Action<GrowaveResponse<GrowaveCustomerData>>> getCustomerDetails (String customerId);

    Flow<Action<GrowaveResponse<ArrayList<GrowaveUserActivity>>>> getCustomerActivities (String customerId);

    Flow<Action<GrowaveResponse<Object>>> earnPoints (GrowaveEarnRewardsRequestBody requestBody);

    /**
     * Unlike the Action-wrapped calls, these three Flows emit the GrowaveResponse directly with no
     * loading or error wrapper.
     */
    Flow<GrowaveResponse<ArrayList<GrowaveDiscount>>> getDiscounts (String customerId);

    /**
     * The endpoint is supplied by the caller rather than fixed here.
     */
    Flow<GrowaveResponse<ArrayList<GrowaveEarningRule>>> getEarningRules (String endPoint);
    Flow<GrowaveResponse<ArrayList<GrowaveSpendingRule>>> getSpendingRules ();
    Flow<GrowaveResponse<GrowaveReferral>> getReferralProgram (String apiEndPoint);

    /**
     * The redeem result is wrapped in both Action and GrowaveResponse.
     */
    Flow<Action<GrowaveResponse<GrowaveRedeemPointsResponse>>> redeemPoints (GrowaveRedeemPointsRequestBody requestBody);
}
