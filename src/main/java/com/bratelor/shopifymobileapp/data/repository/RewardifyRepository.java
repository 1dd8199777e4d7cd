package com.bratelor.shopifymobileapp.data.repository;

import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyCustomerAccount;
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyDiscountItem;
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyRedeemRequestBody;
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyRedeemResponse;
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyTransaction;
import com.bratelor.shopifymobileapp.repository.service.Action;

import java.util.ArrayList;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface RewardifyRepository {

    /**
     * Must complete before the account calls so that a token exists for them.
     */
    Object getToken (Continuation<? super Unit> continuation);

    Flow<Action<RewardifyCustomerAccount>> getAccountInfo (String customerId);

    /**
     * page selects the page of transactions or discounts to load.
     */
    Flow<Action<ArrayList<RewardifyTransaction>>> getTransactions (String customerId, int page);

    Flow<Action<ArrayList<RewardifyDiscountItem>>> getDiscounts (String customerId, int page);

    Flow<Action<RewardifyRedeemResponse>> redeemPoints (String customerId, RewardifyRedeemRequestBody requestBody);

}
