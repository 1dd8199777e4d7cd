package com.bratelor.shopifymobileapp.data.models.rewards

/**
 * One points activity of any rewards app, as the history screen shows it
 */
data class RewardActivityObject(
    val points: String?,
    val description: String?,
    val createdAt: String?,
    val isPositive: Boolean
)
