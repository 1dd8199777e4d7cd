/*
 * Mutable RechargeState that carries a RechargeSellingPlan. Unlike the singleton states, each
 * instance holds its own plan, and setPlan can replace that plan after construction.
 */
package com.bratelor.shopifymobileapp.repository.models.sealedModels;

import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSellingPlan;

public final class SubscriptionState implements RechargeState {
    /**
     * Stored as passed, without a null check, so getPlan may return null.
     */
    private RechargeSellingPlan plan;

    public SubscriptionState(RechargeSellingPlan rechargeSellingPlan) {
        this.plan = rechargeSellingPlan;
    }

    public final RechargeSellingPlan getPlan() {
        return this.plan;
    }

    public final void setPlan(RechargeSellingPlan rechargeSellingPlan) {
        this.plan = rechargeSellingPlan;
    }
}
