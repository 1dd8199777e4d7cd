/*
 * Shows and hides one modal spinner dialog for an activity, created on first show and reused
 * after.
 */
package com.bratelor.shopifymobileapp.commons.utils

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity

/**
 * A blocking progress spinner over the given activity. With a null or finishing activity show()
 * does nothing.
 */
class ProgressUtil(private val activity: AppCompatActivity?) {

    private var dialog: Dialog? = null

    fun show() {
        val context = activity ?: return
        if (context.isFinishing) return
        // The dialog is built once and kept, so hide followed by show reuses it.
        val progressDialog = dialog ?: Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Not cancelable, so back presses and outside taps do not dismiss it; only hide does.
            setCancelable(false)
            setContentView(ProgressBar(context))
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }.also { dialog = it }
        // Repeated show calls do not stack dialogs.
        if (!progressDialog.isShowing) progressDialog.show()
    }

    fun hide() {
        dialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }
}
