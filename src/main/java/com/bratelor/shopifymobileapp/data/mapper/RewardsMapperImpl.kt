/*
 * Turns loyalty data from Growave and Glow into shared RewardActivityObject and RewardRedeemObject
 * lists. An activity row holds an amount string, a label, a date and a flag that is false for
 * redeem or redemption entries and true otherwise. The mapper keeps no state and reuses
 * BaseApplication.gson to reread loosely typed rule fields as SpendingRule.
 */
package com.bratelor.shopifymobileapp.data.mapper

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowLoyaltyDiscountCodes
import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowLoyaltyRedeemList
import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowUserActivity
import com.bratelor.shopifymobileapp.data.models.rewards.RedeemType
import com.bratelor.shopifymobileapp.data.models.rewards.RewardActivityObject
import com.bratelor.shopifymobileapp.data.models.rewards.RewardRedeemObject
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveUserActivity
import com.bratelor.shopifymobileapp.data.models.rewards.growave.SpendingRule

class RewardsMapperImpl : RewardsMapper {
    /**
     * A null list gives an empty result. An entry whose type is null is skipped by return@forEach,
     * which acts like continue, and types other than manual, reward and redeem add nothing. The
     * date is converted before that check in either case.
     */
    override fun toGrowCustomerActivities(list: ArrayList<GrowaveUserActivity>?): ArrayList<RewardActivityObject> {
        val growave = arrayListOf<RewardActivityObject>()
        list?.let { growaveUserActivitiesList ->
            growaveUserActivitiesList.forEach { growaveActivity ->
                val date = Utils.convertTimeStampToUTC(growaveActivity.creationTime)
                when (growaveActivity.type ?: return@forEach) {
                    "manual" -> growave.add(
                        RewardActivityObject(
                            growaveActivity.earned.toString(),
                            "MANUAL ()",
                            date,
                            true
                        )
                    )
                    "reward" -> {
                        // earningRule is serialized to a JSON tree and parsed back as SpendingRule
                        // so its fields can be read with types. A null rule becomes JSON null,
                        // Gson then returns null, and the label reads "REWARD (null)".
                        val jsonObject =
                            BaseApplication.gson.toJsonTree(growaveActivity.earningRule).toString()
                        val rewardModel =
                            BaseApplication.gson.fromJson<SpendingRule>(
                                jsonObject,
                                object :
                                    TypeToken<SpendingRule>() {}.type
                            )
                        growave.add(
                            RewardActivityObject(
                                growaveActivity.earned.toString(),
                                "REWARD (${rewardModel?.type})",
                                date,
                                true
                            )
                        )
                    }
                    "redeem" -> {
                        // Same round trip, this time on spendingRule, but the label uses the
                        // rule's title instead of its type.
                        val jsonObject =
                            BaseApplication.gson.toJsonTree(growaveActivity.spendingRule).toString()
                        val rewardModel =
                            BaseApplication.gson.fromJson<SpendingRule>(
                                jsonObject,
                                object :
                                    TypeToken<SpendingRule>() {}.type
                            )
                        // Redeems show the spent points with a leading minus, so a spend of 50
                        // becomes "-50", and the flag is false.
                        growave.add(
                            RewardActivityObject(
                                "-${growaveActivity.spend}",
                                "REDEEM (${rewardModel?.title})",
                                date,
                                false
                            )
                        )
                    }
                }
            }
        }
        return growave
    }

    /**
     * A null list gives an empty result. Each row is flagged as earning unless its type is exactly
     * "redemption", and the raw type is used as the label.
     */
    override fun toGlowCustomerActivities(list: ArrayList<GlowUserActivity>?): ArrayList<RewardActivityObject> {
        val glow = arrayListOf<RewardActivityObject>()
        list?.let { glowUserActivitiesList ->
            glowUserActivitiesList.forEach { glowActivity ->
                val date = glowActivity.createdAt?.replace(".000000Z", "") ?: ""
                val newDate =
                    Utils.getDateGivenFormatToRequireFormat(date, "yyyy-MM-dd'T'hh:mm:ss")
                glow.add(
                    RewardActivityObject(
                        glowActivity.points.toString(),
                        glowActivity.type,
                        newDate,
                        glowActivity.type != "redemption"
                    )
                )
            }
        }
        return glow
    }

    /**
     * T is checked at runtime with is. Discount codes map name to title and code to content, with
     * no id. Redeem options keep their id and get content such as "Redeem for 200 points". Any
     * other type returns an empty list.
     */
    override fun <T> toRewardRedeemList(data: T): ArrayList<RewardRedeemObject> {
        val list = arrayListOf<RewardRedeemObject>()
        if (data is GlowLoyaltyDiscountCodes) {
            data.data?.forEach { discountCode ->
                list.add(
                    RewardRedeemObject(
                        id = null,
                        title = discountCode?.name,
                        content = discountCode?.code,
                        type = RedeemType.DISCOUNT_CODE
                    )
                )
            }
        } else if (data is GlowLoyaltyRedeemList) {
            // The lambda parameter shadows the outer data, so inside the lambda data is one redeem
            // entry. Null points produce "Redeem for null points".
            data.data?.forEach { data ->
                list.add(
                    RewardRedeemObject(
                        id = data?.id,
                        title = data?.name,
                        content = "Redeem for ${data?.points} points",
                        type = RedeemType.REDEEM
                    )
                )
            }
        }
        return list
    }
}
