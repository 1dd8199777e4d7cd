/*
 * Callbacks a campaign row uses to submit a birthdate or share a referral URL.
 */
package com.bratelor.shopifymobileapp.ui.rewards.howToEarn

import com.bratelor.shopifymobileapp.data.models.rewards.RewardActiveCampaign

interface RewardCampaignListener {
    fun onSubmitBirthdate(campaign: RewardActiveCampaign)
    fun onShareReferralURL(url: String)
}
