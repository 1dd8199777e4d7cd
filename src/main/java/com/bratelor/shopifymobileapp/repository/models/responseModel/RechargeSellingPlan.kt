package com.bratelor.shopifymobileapp.repository.models.responseModel

/**
 * A selling plan of a Recharge selling plan group
 */
class RechargeSellingPlan
