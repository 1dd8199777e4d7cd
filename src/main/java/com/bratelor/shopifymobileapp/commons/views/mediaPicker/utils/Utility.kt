/*
 * Stateless picker helpers for screen size, vibration, date headers, view animation, dp conversion
 * and syncing views with the gallery sheet's position. WIDTH and HEIGHT are shared mutable state
 * and stay 0 until getScreenSize is called.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.DisplayMetrics
import android.view.View
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class Utility {
    companion object {
        /** Screen size in pixels, set by getScreenSize. */
        var WIDTH = 0
        /**
         * Height in pixels, set alongside WIDTH.
         */
        var HEIGHT = 0

        fun getScreenSize(activity: Activity) {
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            WIDTH = displayMetrics.widthPixels
            HEIGHT = displayMetrics.heightPixels
        }

        fun vibe(context: Context, duration: Long) {
            // Returns quietly when there is no vibrator service or the device cannot vibrate.
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
            if (!vibrator.hasVibrator()) return
            try {
                // API 26 and later take a VibrationEffect; older versions use the plain duration
                // call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    @Suppress("DEPRECATION")
                    vibrator.vibrate(duration)
                }
            } catch (e: SecurityException) {
            }
        }

        /**
         * Section header for a media date: "Today", "Yesterday", the day of this week, or the
         * month and year.
         */
        fun getDateDifference(context: Context, calendar: Calendar): String {
            val now = Calendar.getInstance()
            val sameYear = now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
            // Day-of-year difference is only used within the same year. On Jan 1, a Dec 31 item
            // from the year before fails sameYear and falls to the month-and-year label.
            val dayDiff = now.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR)
            return when {
                sameYear && dayDiff == 0 -> "Today"
                sameYear && dayDiff == 1 -> "Yesterday"
                // Week numbers follow the default locale's first day of the week, so which earlier
                // days show a weekday name depends on locale.
                sameYear && now.get(Calendar.WEEK_OF_YEAR) == calendar.get(Calendar.WEEK_OF_YEAR) ->
                    SimpleDateFormat("EEEE", Locale.getDefault()).format(calendar.time)
                else -> SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar.time)
            }
        }

        fun scaleAnimation(scaleX: Float, scaleY: Float, vararg views: View) {
            for (view in views) {
                // Each view animates on its own 300 ms animation from its current scale.
                view.animate().scaleX(scaleX).scaleY(scaleY).setDuration(300).start()
            }
        }

        fun alphaAnimation(alpha: Float, vararg views: View) {
            for (view in views) {
                view.animate().alpha(alpha).setDuration(300).start()
            }
        }

        fun convertDpToPixel(dp: Float, context: Context): Float =
            dp * context.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT

        fun convertPixelsToDp(px: Float, context: Context): Float =
            px / (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)

        fun isNull(view: View?): Boolean = view == null

        /**
         * Follows the gallery sheet: as it opens (slideOffset 0 to 1) the grid and the top bar
         * fade in and the camera controls fade out; the selection count shows while the sheet
         * is closed and something is selected.
         */
        fun manipulateVisibility(
            activity: Activity,
            slideOffset: Float,
            selectCount: View,
            recyclerView: View,
            topbar: View,
            bottomButtons: View,
            sendButton: View,
            selectedCount: Int
        ) {
            // At slideOffset 0.25 the grid and top bar are at alpha 0.25 and the bottom buttons at
            // 0.75.
            recyclerView.alpha = slideOffset
            topbar.alpha = slideOffset
            // The top bar is hidden only when the sheet is fully closed, and the bottom buttons
            // only when it is fully open.
            topbar.visibility = if (slideOffset > 0f) View.VISIBLE else View.INVISIBLE
            bottomButtons.alpha = 1f - slideOffset
            bottomButtons.visibility = if (slideOffset < 1f) View.VISIBLE else View.INVISIBLE
            // GONE rather than INVISIBLE, so the count takes no layout space while hidden.
            selectCount.visibility = if (slideOffset == 0f && selectedCount > 0) View.VISIBLE else View.GONE
            // The send button depends only on the selection, not on the sheet position.
            sendButton.visibility = if (selectedCount > 0) View.VISIBLE else View.GONE
        }

        /**
         * The file size in whole megabytes.
         */
        fun getFileSizeInMb(file: File): Int = (file.length() / (1024 * 1024)).toInt()
    }
}
