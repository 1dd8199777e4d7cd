/*
 * Loyalty contract keyed by customer id: fetch the customer, their paged activity list and
 * discount codes, list redeem options, and redeem points, with each result arriving through a Flow
 * of Action.
 */
package com.bratelor.shopifymobileapp.data.repository;

import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowLoyaltyDiscountCodes;
import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowLoyaltyRedeemList;
import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowLoyaltyRedeemPoints;
import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowLoyaltyUser;
import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowUserActivities;
import com.bratelor.shopifymobileapp.repository.service.Action;

import kotlinx.coroutines.flow.Flow;

public interface GlowLoyaltyRepository {

    Flow<Action<GlowLoyaltyUser>> getCustomerDetails (String customerId);

    Flow<Action<GlowUserActivities>> getCustomerActivities (String customerId, int page);

    Flow<Action<GlowLoyaltyRedeemList>> getRedeemList ();

    /**
     * Points are passed as a String, so callers convert any numeric amount to text before calling.
     */
    Flow<Action<GlowLoyaltyRedeemPoints>> redeemPoints (String customerId, String points);

    Flow<Action<GlowLoyaltyDiscountCodes>> getDiscountCodes (String customerId);
}
