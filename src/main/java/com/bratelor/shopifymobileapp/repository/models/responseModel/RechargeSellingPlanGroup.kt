package com.bratelor.shopifymobileapp.repository.models.responseModel

/**
 * A Recharge selling plan group
 */
class RechargeSellingPlanGroup
