package com.bratelor.shopifymobileapp.data.models.rewards

import java.io.Serializable

/**
 * One way to earn points of any rewards app, as the how to earn screen shows it
 */
data class RewardActiveCampaign(
    val id: String?,
    val ruleType: String?,
    val points: Int?,
    val title: String?,
    val description: String?,
    val image: String?,
    val referLink: String?,
    val referralDescription: String?
) : Serializable
