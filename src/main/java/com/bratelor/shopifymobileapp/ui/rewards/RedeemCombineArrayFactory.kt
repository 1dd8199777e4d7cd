/*
 * Supplies an empty slot array for combining the flows. invoke returns an array of nulls sized to
 * the flow count, so three flows give three nulls.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveResponse
import kotlinx.coroutines.flow.Flow

class RedeemCombineArrayFactory constructor(private val flows: Array<Flow<GrowaveResponse<*>?>>) :
    Function0<Array<GrowaveResponse<*>?>> {
    public override fun invoke(): Array<GrowaveResponse<*>?> {
        return arrayOfNulls<GrowaveResponse<*>?>(flows.size)
    }
}
