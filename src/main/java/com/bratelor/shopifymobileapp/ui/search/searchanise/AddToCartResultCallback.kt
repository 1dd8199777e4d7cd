/*
 * Turns an add-to-cart validation result into feedback for the user. On success it shows the
 * fragment's localized cart-success text, and on failure it shows the result's own error message.
 * Either message appears in a long Snackbar on the fragment's root view, with the text in the
 * app's subheading font.
 */
package com.bratelor.shopifymobileapp.ui.search.searchanise

import android.view.View
import android.widget.TextView

import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.ui.commons.ValidateAddToCartResult

internal class AddToCartResultCallback(
    private val fragment: SearchaniseFragment
) : (ValidateAddToCartResult) -> Unit {
    override fun invoke(result: ValidateAddToCartResult) {
        if (result.successful) {
            // Nothing is shown if the language data or its success message is null, or if the
            // message is empty.
            fragment.mLanguage?.addCartSuccessMessage?.takeIf { it.isNotEmpty() }?.let { message ->
                Snackbar.make(fragment.binding.root, message, Snackbar.LENGTH_LONG).apply {
                    (this.view.findViewById<View>(R.id.snackbar_text) as TextView).typeface =
                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                }.show()
            }
        } else {
            // A failure with a null or empty error message ends silently. If no subheading font is
            // configured, the Snackbar text's typeface is set to null.
            result.errorMessage?.takeIf { it.isNotEmpty() }?.let { error ->
                Snackbar.make(fragment.binding.root, error, Snackbar.LENGTH_LONG).apply {
                    (this.view.findViewById<View>(R.id.snackbar_text) as TextView).typeface =
                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                }.show()
            }
        }
    }
}
