/*
 * Entry point of the swipe-to-dismiss media viewer. The Builder puts the context, media list,
 * loader and options into one BuilderData, and build() passes that same object to the viewer. The
 * viewer builds its ImageViewerDialog from it straight away. show() opens the dialog only when the
 * media list has items.
 */
package com.bratelor.shopifymobileapp.commons.views.swipToDismiss

import android.content.Context
import android.view.View
import com.bratelor.shopifymobileapp.commons.views.swipToDismiss.listeners.OnImageChangeListener
import com.bratelor.shopifymobileapp.commons.views.swipToDismiss.loader.ImageLoader
import com.bratelor.shopifymobileapp.commons.views.swipToDismiss.viewer.builder.BuilderData
import com.bratelor.shopifymobileapp.commons.views.swipToDismiss.viewer.dialog.ImageViewerDialog
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyMediaEdge

/**
 * Full-screen viewer of product media that pages between items and closes with a vertical swipe.
 * Build it with [Builder].
 */
class StfalconImageViewer internal constructor(private val builderData: BuilderData) {

    /**
     * The dialog and all its views are created here, when the viewer is constructed, so build()
     * already lays them out even if show() is never called.
     */
    private val dialog = ImageViewerDialog(builderData)

    fun show(animate: Boolean = true) {
        // An empty media list never opens the dialog, so show() on a viewer built over no media
        // does nothing.
        if (builderData.images.isNotEmpty()) dialog.show(animate)
    }

    /**
     * The view the viewer returns to when it closes, for example the slider image now showing the
     * same item.
     */
    fun updateTransitionImage(imageView: View?) {
        dialog.updateTransitionImage(imageView)
    }

    class Builder(
        context: Context,
        imageType: String?,
        images: ArrayList<ShopifyMediaEdge>,
        imageLoader: ImageLoader
    ) {
        private val data = BuilderData(context, imageType, images, imageLoader)

        /**
         * The dialog reads this once, in its init, to choose the pager's first page.
         */
        fun withStartPosition(position: Int): Builder = apply { data.startPosition = position }

        fun withTransitionFrom(view: View?): Builder = apply { data.transitionView = view }

        fun withImageChangeListener(imageChangeListener: OnImageChangeListener): Builder =
            apply { data.imageChangeListener = imageChangeListener }

        fun build(): StfalconImageViewer = StfalconImageViewer(data)

        /**
         * Builds and shows in one step, then returns the viewer so the caller can later call
         * updateTransitionImage on it.
         */
        fun show(animate: Boolean = true): StfalconImageViewer = build().also { it.show(animate) }
    }
}
