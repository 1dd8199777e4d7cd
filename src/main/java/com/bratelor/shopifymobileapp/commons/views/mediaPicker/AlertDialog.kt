/*
 * Shows a title-less dialog with a title, a message and up to two buttons. Each button reports
 * POSITIVE or NEGATIVE to the click lambda and then dismisses the dialog. openDialog shows the
 * dialog only while it is hidden and has a window. finishDialog dismisses it only while it is
 * showing, so calling either one twice has no further effect.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.databinding.MediaDailogCommonBinding

class AlertDialog(var activity: Activity, private val title: String, private val msg: String, private val positive: String = "", private val negative: String = "", private val click: (Int) -> Unit = {}) : AppCompatDialog(activity, R.style.AppTheme_ToastDialog) {
    companion object {
        const val POSITIVE = 1
        const val NEGATIVE = 2
    }

    fun finishDialog() {

        if (isShowing) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding: MediaDailogCommonBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.media_dailog_common, null, false)

        setContentView(binding.root)
        binding.txtTitle.text = title
        binding.txtMsg.text = msg
        binding.ok.text = positive
        binding.cancel.text = negative

        // The cancel button is shown only when a negative label was given, while the ok button
        // stays visible even when its label is empty.
        binding.cancel.viewVisibility(negative.isNotEmpty())

        binding.ok.setOnClickListener { click.invoke(POSITIVE);finishDialog() }
        binding.cancel.setOnClickListener { click.invoke(NEGATIVE);finishDialog() }
    }

    fun openDialog() {
        if (!isShowing) {
            if (window != null) {
                show()
            }
        }

    }
}
