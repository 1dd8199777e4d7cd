/*
 * Shows the outcome of an add-to-cart check as a long Snackbar on the product screen's root view.
 * A success shows the activity's language success message, and a failure shows the result's error
 * message. If the chosen text is null or empty, nothing is shown. Otherwise the text gets the
 * subheading font before `show()`.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.ui.commons.ValidateAddToCartResult

class AddToCartResultSnackbar(private val activity: ProductDetailActivity): (ValidateAddToCartResult) -> Unit {
    override fun invoke(validateAddToCartResult: ValidateAddToCartResult) {
        val snackbar: Snackbar

        // Each branch either assigns `snackbar` or returns early, so `snackbar` is always set
        // before the styling step below.
        if (validateAddToCartResult.successful) {
            val mLanguage = activity.mLanguage
            if (mLanguage != null && !mLanguage.addCartSuccessMessage.isNullOrEmpty()) {
                snackbar = Snackbar.make(activity.binding.root, mLanguage.addCartSuccessMessage!!, Snackbar.LENGTH_LONG)
            } else {
                return
            }
        } else {
            if (!validateAddToCartResult.errorMessage.isNullOrEmpty()) {
                snackbar = Snackbar.make(activity.binding.root, validateAddToCartResult.errorMessage!!, Snackbar.LENGTH_LONG)
            } else {
                return
            }
        }

        // This looks up Material's own snackbar text view. The safe call passes null when
        // `appSubHeadingFont` is null.
        snackbar.view.findViewById<TextView>(R.id.snackbar_text).typeface =
            BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
        snackbar.show()
    }
}
