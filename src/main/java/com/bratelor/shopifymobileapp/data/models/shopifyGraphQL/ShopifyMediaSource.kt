package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

import java.io.Serializable

/**
 * A source file of a video or 3D model.
 */
data class ShopifyMediaSource(
    var url: String? = null
) : Serializable
