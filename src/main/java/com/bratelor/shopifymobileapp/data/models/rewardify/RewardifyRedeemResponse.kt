package com.bratelor.shopifymobileapp.data.models.rewardify

/**
 * Reply of a redemption; callers only wait for it
 */
class RewardifyRedeemResponse
