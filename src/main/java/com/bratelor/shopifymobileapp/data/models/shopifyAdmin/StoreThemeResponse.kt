package com.bratelor.shopifymobileapp.data.models.shopifyAdmin

/**
 * Reply of the store themes call; no caller reads it yet.
 */
class StoreThemeResponse
