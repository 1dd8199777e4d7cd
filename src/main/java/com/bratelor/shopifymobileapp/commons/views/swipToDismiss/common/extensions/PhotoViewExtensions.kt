/*
 * Extension that undoes any zoom on a PhotoView by setting it to its minimum scale, with or
 * without animation.
 */
package com.bratelor.shopifymobileapp.commons.views.swipToDismiss.common.extensions

import com.github.chrisbanes.photoview.PhotoView

/**
 * Zooms back out to the smallest scale.
 */
internal fun PhotoView.resetScale(animate: Boolean) {
    setScale(minimumScale, animate)
}
