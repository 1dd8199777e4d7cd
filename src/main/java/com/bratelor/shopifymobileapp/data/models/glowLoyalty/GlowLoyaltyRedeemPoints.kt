package com.bratelor.shopifymobileapp.data.models.glowLoyalty

/**
 * Reply of a reward redemption; callers only wait for it
 */
class GlowLoyaltyRedeemPoints
