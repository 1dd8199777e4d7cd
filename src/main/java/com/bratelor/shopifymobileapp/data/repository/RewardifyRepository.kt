/*
 * Declares the Rewardify loyalty calls: fetching a token, then reading a customer's account, paged
 * transactions and discounts, and redeeming points.
 */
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
    suspend fun getToken (): Unit

    /**
     * customerId is nullable in every account call, so the implementation decides what a null id
     * does.
     */
    fun getAccountInfo (customerId: String?): Flow<Action<RewardifyCustomerAccount>>

    /**
     * page selects the page of transactions or discounts to load.
     */
    fun getTransactions (customerId: String?, page: Int): Flow<Action<ArrayList<RewardifyTransaction>>>

    fun getDiscounts (customerId: String?, page: Int): Flow<Action<ArrayList<RewardifyDiscountItem>>>

    /**
     * Takes both the customer id and a RewardifyRedeemRequestBody; the reply is a
     * RewardifyRedeemResponse wrapped in Action.
     */
    fun redeemPoints (customerId: String?, requestBody: RewardifyRedeemRequestBody): Flow<Action<RewardifyRedeemResponse>>

}
