package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

/**
 * Reply of a Recharge checkout; no caller reads it yet.
 */
class RechargeCheckoutModel
