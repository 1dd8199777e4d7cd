/*
 * The type field of each RewardRedeemObject holds this enum to pick the option's action.
 */
package com.bratelor.shopifymobileapp.data.models.rewards

/**
 * What choosing a redeem option does: copy its discount code, or spend points on it
 */
enum class RedeemType {
    DISCOUNT_CODE,
    REDEEM
}
