package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

import java.io.Serializable

/**
 * A product media: an image (IMAGE), an external video (EXTERNAL_VIDEO, originUrl), or a video
 * or 3D model (VIDEO, MODEL_3D, sources).
 */
data class ShopifyMediaNode(
    var mediaContentType: String? = null,
    val alt: String? = null,
    var image: ShopifyImageNode? = null,
    val originUrl: String? = null,
    var sources: ArrayList<ShopifyMediaSource>? = null
) : Serializable
