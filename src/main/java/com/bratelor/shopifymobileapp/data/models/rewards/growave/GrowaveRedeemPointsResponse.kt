package com.bratelor.shopifymobileapp.data.models.rewards.growave

/**
 * Payload of a redemption reply; callers only wait for it
 */
class GrowaveRedeemPointsResponse
