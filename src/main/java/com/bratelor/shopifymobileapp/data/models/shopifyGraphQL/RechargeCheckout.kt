package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

/**
 * Model Request Body Class for a Recharge checkout; no caller fills it yet.
 */
class RechargeCheckout
