/*
 * Merges several Growave response flows into one list of active campaigns. After all sources have
 * emitted once, each new emission rebuilds the list from every source's latest payload. A list of
 * earning rules gives one campaign per rule with a generated description, and a referral object
 * gives one referral campaign. Results are concatenated in array order and passed to the given
 * collector.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.rewards.RewardActiveCampaign
import com.bratelor.shopifymobileapp.data.models.rewards.growave.EarningRuleAdditionalInfo
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveEarningRule
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveReferral
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class GrowaveCampaignsCombinedFlow(
    private val flows: Array<Flow<GrowaveResponse<*>?>>,
    private val viewModel: RewardsViewModel
) : Flow<List<RewardActiveCampaign>> {
    override suspend fun collect(collector: FlowCollector<List<RewardActiveCampaign>>) {
        // A fresh list is built on every combine emission, so the whole campaign list is
        // recomputed rather than updated in place.
        combine(*flows) {
            val itemList = ArrayList<RewardActiveCampaign>()
            it.forEach { data ->
                val response = ArrayList<RewardActiveCampaign>()
                when {
                    // A null response or null payload matches this first branch, where the safe
                    // cast yields null and nothing is added; a payload that is neither a list nor
                    // a GrowaveReferral also adds nothing.
                    data?.data.let { data -> data == null || data is ArrayList<*> } -> {
                        (data?.data as? ArrayList<GrowaveEarningRule?>)?.forEach { rule ->
                            val additionalInfo: EarningRuleAdditionalInfo? =
                                if (rule?.additionalInfo !is ArrayList<*>) {
                                    // When additionalInfo is not a list, its string form is parsed
                                    // as JSON into EarningRuleAdditionalInfo; a list value leaves
                                    // no additional info.
                                    BaseApplication.gson.fromJson(
                                        rule?.additionalInfo.toString(),
                                        object : TypeToken<EarningRuleAdditionalInfo>() {}.type
                                    )
                                } else {
                                    null
                                }
                            // Example: points 5, rewardingType absent and ySpent 10 give "Earn 5
                            // points for every ", then the formatted price of 10, then " spend"; a
                            // ySpent of null or 0 falls to the later cases.
                            val description: String?
                            if (additionalInfo != null && (additionalInfo.ySpent ?: 0) > 0) {
                                description = "Earn ${rule?.points ?: ""} ${
                                    rule?.rewardingType ?: "points"
                                } for every ${
                                    viewModel.currencyUtils.getFormattedPrice(
                                        (additionalInfo.ySpent ?: 0).toString()
                                    )
                                } spend"
                            } else if(rule?.ruleType == "create_account") {
                                // Account-creation rules keep the rule's own description instead
                                // of a generated one.
                                description = rule.description
                            } else {
                                // Fallback: points 5 with rewardingType absent gives "Earn 5
                                // points"; missing points leave an empty slot.
                                description = "Earn ${rule?.points ?: ""} ${
                                    rule?.rewardingType ?: "points"
                                }"
                            }
                            // The two trailing null arguments are filled only by the referral
                            // branch, with the refer link and the long referral text.
                            response.add(
                                RewardActiveCampaign(
                                    rule?.ruleId,
                                    rule?.ruleType,
                                    rule?.points,
                                    rule?.title,
                                    description,
                                    rule?.imageUrl,
                                    null,
                                    null
                                )
                            )
                        }
                    }
                    // Only a GrowaveReferral reaches this branch, because the first branch takes
                    // null payloads. It adds one "type-referral" campaign with the user's points,
                    // photo and refer link, plus text naming the receiver and sender titles.
                    data?.data.let { data -> data == null || data is GrowaveReferral } -> {
                        (data?.data as? GrowaveReferral).let { referralData ->
                            response.add(
                                RewardActiveCampaign(
                                    null,
                                    "type-referral",
                                    referralData?.user?.points,
                                    "Referral Program",
                                    "Get reward for every friend who will buy with your link.",
                                    referralData?.user?.photoUrl,
                                    referralData?.user?.referLink,
                                    "Get reward for every friend who will buy with your link.\n" +
                                            "\n" +
                                            "They get ${referralData?.receiver?.title ?: ""} and You get ${referralData?.sender?.title ?: ""} discount.\n" +
                                            "\n" +
                                            " Referral link\n" +
                                            referralData?.user?.referLink
                                )
                            )
                        }
                    }
                }
                // Each source's campaigns are appended in the order of the flows array.
                itemList.addAll(response)
            }
            itemList
        }.collect(collector)
    }
}
