package com.bratelor.shopifymobileapp.data.models.shopifyAdmin

/**
 * Model Request Body Class for the product options app's draft order; its builder (the cart
 * screen) is missing.
 */
class DraftOrderRequestBody
