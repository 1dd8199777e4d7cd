/*
 * Turns a one-finger, mainly vertical drag into a swipe-to-dismiss gesture. onInterceptTouchEvent
 * watches touches headed for the children and takes over the stream once the drag qualifies and
 * isSwipeEnabled allows it. onTouchEvent then moves the content view and reports progress. The
 * host must set content and the callbacks before touches arrive; with no content, onTouchEvent
 * ignores every event.
 */
package com.bratelor.shopifymobileapp.commons.views.swipToDismiss.viewer.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Lets the user drag the content view up or down; released beyond a quarter of the height it is
 * dismissed, otherwise it springs back. Horizontal drags are left to the pager.
 */
internal class SwipeDismissLayout(context: Context) : FrameLayout(context) {

    var content: View? = null
    var isSwipeEnabled: () -> Boolean = { true }
    var onSwipeProgress: (Float) -> Unit = {}
    var onDismissed: () -> Unit = {}

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f
    private var dragging = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used, so moving the content during the drag does not
                // shift the reference point.
                startX = event.rawX
                startY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - startX
                val dy = event.rawY - startY
                // The layout takes the gesture only once movement passes the touch slop and is
                // more vertical than horizontal. For example, dx 40 and dy 30 stays with the
                // pager, and a second finger never starts a swipe.
                if (event.pointerCount == 1 && isSwipeEnabled() && abs(dy) > touchSlop && abs(dy) > abs(dx)) {
                    dragging = true
                    // Resetting startY here makes the content start moving from zero instead of
                    // jumping by the slop already travelled.
                    startY = event.rawY
                    return true
                }
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val target = content ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> if (dragging) {
                target.translationY = event.rawY - startY
                // Progress is the drag distance as a share of the height; coerceAtLeast(1) avoids
                // dividing by zero before layout.
                onSwipeProgress(abs(target.translationY) / height.coerceAtLeast(1))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                // With a height of 1600 the threshold is 400 px: a release at 401 slides out the
                // way it was dragged, and a release at 300 springs back.
                if (abs(target.translationY) > height / 4f) {
                    val end = if (target.translationY > 0) height.toFloat() else -height.toFloat()
                    target.animate().translationY(end).setDuration(200).withEndAction { onDismissed() }.start()
                    onSwipeProgress(1f)
                } else {
                    target.animate().translationY(0f).setDuration(200).start()
                    onSwipeProgress(0f)
                }
            }
        }
        // Returning true keeps the rest of the gesture coming here once it has been intercepted.
        return true
    }
}
