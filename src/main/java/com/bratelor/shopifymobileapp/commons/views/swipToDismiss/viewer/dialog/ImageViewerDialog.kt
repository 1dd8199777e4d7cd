/*
 * Builds the viewer's window: a SwipeDismissLayout holding a ViewPager fed by AdapterMediaView,
 * plus an optional overlay view, all inside a translucent full-screen Dialog. The layout's
 * callbacks tie a vertical drag to the background's alpha and to dismissal. The pager's page
 * changes reset zoom on the neighbouring pages and tell the caller the new index. Every view is
 * created in init, so show() only fades in and opens the dialog. Every way out (swipe, back key,
 * close()) ends in dialog.dismiss(), whose listener shows the transition view again and calls the
 * dismiss listener.
 */
package com.bratelor.shopifymobileapp.commons.views.swipToDismiss.viewer.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.bratelor.shopifymobileapp.commons.views.swipToDismiss.viewer.adapter.AdapterMediaView
import com.bratelor.shopifymobileapp.commons.views.swipToDismiss.viewer.builder.BuilderData
import com.bratelor.shopifymobileapp.commons.views.swipToDismiss.viewer.view.SwipeDismissLayout

/**
 * Full-screen dialog with the media pager over a coloured background; back or a vertical swipe
 * closes it.
 */
internal class ImageViewerDialog(private val builderData: BuilderData) {

    private val context = builderData.context
    /**
     * The adapter gets the same media list, image type and loader that were given to the Builder.
     */
    private val adapter = AdapterMediaView(context, builderData.imageType, builderData.images, builderData.imageLoader)
    private val backgroundDrawable = ColorDrawable(builderData.backgroundColor)
    private val rootView = SwipeDismissLayout(context)
    private val pager = ViewPager(context)
    private val dialog: Dialog

    init {
        rootView.background = backgroundDrawable
        rootView.setPadding(
            builderData.containerPaddingPixels[0],
            builderData.containerPaddingPixels[1],
            builderData.containerPaddingPixels[2],
            builderData.containerPaddingPixels[3]
        )
        // Gives the pager a unique id, because Android saves and restores view state only for
        // views that have an id.
        pager.id = View.generateViewId()
        pager.pageMargin = builderData.imageMarginPixels
        pager.adapter = adapter
        // This is set after the adapter is attached, and ViewPager clamps it to the pages the
        // adapter reports.
        pager.currentItem = builderData.startPosition
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Zoom is reset on both neighbours so a page you scroll back to is not left
                // zoomed. Indexes outside the list still reach resetScale; for example, selecting
                // page 0 calls resetScale(-1).
                adapter.resetScale(position - 1)
                adapter.resetScale(position + 1)
                builderData.imageChangeListener?.onImageChange(position)
            }
        })
        rootView.addView(pager, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        builderData.overlayView?.let { overlay ->
            (overlay.parent as? ViewGroup)?.removeView(overlay)
            rootView.addView(overlay)
        }
        rootView.content = pager
        // This is checked on each drag, so on a zoomed page vertical drags pan the image instead
        // of dismissing the viewer.
        rootView.isSwipeEnabled = { builderData.isSwipeToDismissAllowed && !adapter.isScaled(pager.currentItem) }
        rootView.onSwipeProgress = { progress ->
            backgroundDrawable.alpha = (255 * (1f - progress)).toInt().coerceIn(0, 255)
        }
        // Runs after the content has slid off screen, so this dismiss skips the alpha fade that
        // close() uses.
        rootView.onDismissed = { dialog.dismiss() }

        // Hiding the status bar selects the fullscreen translucent theme; both themes have no
        // title bar.
        val theme = if (builderData.shouldStatusBarHide) {
            android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
        } else {
            android.R.style.Theme_Translucent_NoTitleBar
        }
        dialog = Dialog(context, theme).apply {
            setContentView(rootView)
            // A transparent window leaves the root's ColorDrawable as the only backdrop, so fading
            // its alpha reveals the screen underneath.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && !event.isCanceled) {
                    close()
                    true
                } else false
            }
            setOnDismissListener {
                builderData.transitionView?.visibility = View.VISIBLE
                builderData.onDismissListener?.onDismiss()
            }
        }
    }

    fun show(animate: Boolean) {
        // Starts the root fully transparent and fades it in over 200 ms while the dialog opens.
        if (animate) {
            rootView.alpha = 0f
            rootView.animate().alpha(1f).setDuration(200).start()
        }
        dialog.show()
    }

    fun close() {
        // Fades the whole root out over 200 ms and only then dismisses, which triggers the dismiss
        // listener set in init.
        rootView.animate().alpha(0f).setDuration(200).withEndAction { dialog.dismiss() }.start()
    }

    fun updateTransitionImage(imageView: View?) {
        // This only stores the view; the dialog's dismiss listener makes it visible when the
        // viewer closes.
        builderData.transitionView = imageView
    }
}
