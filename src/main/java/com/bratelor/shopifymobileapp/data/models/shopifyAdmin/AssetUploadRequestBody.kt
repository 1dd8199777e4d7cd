package com.bratelor.shopifymobileapp.data.models.shopifyAdmin

/**
 * Model Request Body Class for a theme asset upload; no caller fills it yet.
 */
class AssetUploadRequestBody
