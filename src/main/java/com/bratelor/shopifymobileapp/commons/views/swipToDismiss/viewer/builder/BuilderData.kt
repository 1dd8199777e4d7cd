/*
 * Holds the settings a media viewer builder collects: the media list and image loader given at
 * construction, plus mutable display options whose defaults are a dark grey background, no image
 * margin, start at the first item, status bar hidden, and zoom and swipe-to-dismiss allowed.
 */
package com.bratelor.shopifymobileapp.commons.views.swipToDismiss.viewer.builder

import android.content.Context
import android.graphics.Color
import android.view.View

import com.bratelor.shopifymobileapp.commons.views.swipToDismiss.listeners.OnDismissListener
import com.bratelor.shopifymobileapp.commons.views.swipToDismiss.listeners.OnImageChangeListener
import com.bratelor.shopifymobileapp.commons.views.swipToDismiss.loader.ImageLoader
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyMediaEdge

internal class BuilderData(
    val context: Context,
    var imageType: String?,
    val images: ArrayList<ShopifyMediaEdge>,
    val imageLoader: ImageLoader
) {
    var backgroundColor = Color.parseColor("#222222")
    var imageMarginPixels = 0
    /**
     * Four padding values, all zero until set.
     */
    var containerPaddingPixels = IntArray(4)
    var startPosition = 0
    var imageChangeListener: OnImageChangeListener? = null
    var onDismissListener: OnDismissListener? = null
    var transitionView: View? = null
    var overlayView: View? = null
    var shouldStatusBarHide = true
    var isZoomingAllowed = true
    var isSwipeToDismissAllowed = true
}
