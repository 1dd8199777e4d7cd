package com.bratelor.shopifymobileapp.data.models.shopifyAdmin

/**
 * Reply of the product options app's draft order; its reader (the cart screen) is missing.
 */
class DraftOrderResponse
