package com.bratelor.shopifymobileapp.data.models.shopifyAdmin

/**
 * Reply of a theme asset upload; no caller reads it yet.
 */
class AssetUploadResponse
