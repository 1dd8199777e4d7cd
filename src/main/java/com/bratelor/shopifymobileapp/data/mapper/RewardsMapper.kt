/*
 * Contract for turning loyalty activity from the Growave and Glow models into RewardActivityObject
 * lists, where both methods accept a null list. It also turns redeem data of any type T into
 * RewardRedeemObject entries; how T is read is up to the implementation.
 */
package com.bratelor.shopifymobileapp.data.mapper

import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowUserActivity
import com.bratelor.shopifymobileapp.data.models.rewards.RewardActivityObject
import com.bratelor.shopifymobileapp.data.models.rewards.RewardRedeemObject
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveUserActivity

interface RewardsMapper {
    fun toGrowCustomerActivities(list: ArrayList<GrowaveUserActivity>?): ArrayList<RewardActivityObject>

    fun toGlowCustomerActivities(list: ArrayList<GlowUserActivity>?): ArrayList<RewardActivityObject>

    fun <T> toRewardRedeemList(data: T): ArrayList<RewardRedeemObject>
}
