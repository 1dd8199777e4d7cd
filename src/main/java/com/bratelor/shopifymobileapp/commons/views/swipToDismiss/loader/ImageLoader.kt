/*
 * Lets the caller choose how each media item is drawn; the viewer's adapter is given this loader
 * to fill its image views.
 */
package com.bratelor.shopifymobileapp.commons.views.swipToDismiss.loader

import android.widget.ImageView
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyMediaEdge

/**
 * Loads one media item of the viewer into an image view.
 */
interface ImageLoader {
    fun loadImage(imageView: ImageView, image: ShopifyMediaEdge)
}
