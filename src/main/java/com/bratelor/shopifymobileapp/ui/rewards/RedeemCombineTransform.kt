/*
 * Flattens the latest Growave responses into one list of redeem entries and emits it. Each
 * response's data list is read in array order. Discounts become discount-code entries and spending
 * rules become point-redeem entries, and the result keeps that order.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.RedeemType
import com.bratelor.shopifymobileapp.data.models.rewards.RewardRedeemObject
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveDiscount
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveResponse
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveSpendingRule
import kotlinx.coroutines.flow.FlowCollector

class RedeemCombineTransform() :
    suspend (FlowCollector<List<RewardRedeemObject>>, Array<GrowaveResponse<*>?>) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<List<RewardRedeemObject>>,
        values: Array<GrowaveResponse<*>?>
    ) {
        val arrayList = ArrayList<RewardRedeemObject>()
        // A null response or null data adds nothing, so the list can end up empty; an empty list
        // is still emitted.
        for (growaveObj in values) {
            val tempArrayList = ArrayList<RewardRedeemObject>()
            (growaveObj?.data as ArrayList<*>?)?.also {
                for (data in it) {
                    // Discounts and spending rules become redeem entries; other items are skipped
                    var redeemInfo: RewardRedeemObject = when (data) {
                        is GrowaveDiscount -> {
                            RewardRedeemObject(
                                null,
                                data.title,
                                data.discountCode,
                                RedeemType.DISCOUNT_CODE
                            )
                        }
                        is GrowaveSpendingRule -> {
                            // Example: a rule with price 200 gives the text "Redeem for 200
                            // points" and carries its ruleId in the first field, whereas discount
                            // entries pass null there.
                            RewardRedeemObject(
                                data.ruleId,
                                data.title,
                                "Redeem for ${data.price} points",
                                RedeemType.REDEEM
                            )
                        }
                        else ->
                            continue
                    }
                    tempArrayList.add(redeemInfo)
                }
            }
            arrayList.addAll(tempArrayList)
        }
        collector.emit(arrayList)
    }
}
