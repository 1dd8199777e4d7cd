package com.bratelor.shopifymobileapp.ui.recharge

import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargePlanResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSellingPlanGroup
import com.bratelor.shopifymobileapp.repository.repositories.RechargeRepository

/**
 * Wraps RechargeRepository and holds the selling plan groups of the product being shown; the list
 * starts empty and is filled by callers.
 */
class RechargeAppManager(private val rechargeRepository: RechargeRepository) {

    /**Selling Plan items of a product: lazy access**/
    val sellingPlanGroups: ArrayList<RechargeSellingPlanGroup> by lazy { arrayListOf() }

    /**
     * Fetches the inline Recharge selling plans of a product.
     */
    suspend fun getSellingPlansOfAProduct(productId: String): RechargePlanResponse? {
        // Returns whatever the repository gives, null included, so callers handle a missing
        // response.
        return rechargeRepository.getInlineRechargePlansOfAProduct(productId)//Recharge request
    }
}
