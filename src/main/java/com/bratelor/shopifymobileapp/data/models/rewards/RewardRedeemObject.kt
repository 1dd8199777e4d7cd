/*
 * A plain class rather than a data class, so equality is by identity.
 */
package com.bratelor.shopifymobileapp.data.models.rewards

/**
 * A redeem option of any rewards app, as the redeem screen shows it; content is shown as the
 * description (a discount code, or the points it costs)
 */
class RewardRedeemObject(
    val id: String?,
    val title: String?,
    content: String?,
    val type: RedeemType
) {
    /**
     * content is only a constructor parameter, so its value is stored here once.
     */
    val description: String? = content
}
