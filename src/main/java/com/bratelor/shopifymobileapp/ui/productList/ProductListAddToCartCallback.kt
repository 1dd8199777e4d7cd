/*
 * Shows a long Snackbar after an add-to-cart check, with the success text on success and the
 * result's error text on failure.
 */
package com.bratelor.shopifymobileapp.ui.productList

import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.ui.commons.ValidateAddToCartResult
import kotlin.jvm.internal.Lambda

internal class ProductListAddToCartCallback(private val activity: ProductListActivity) : Lambda<Unit>(1), (ValidateAddToCartResult) -> Unit {
    override fun invoke(result: ValidateAddToCartResult) {
        // On success the text comes from the activity's language settings, not from the result.
        if (result.successful) {
            val message = activity.mLanguage?.addCartSuccessMessage
            // With no configured success text, nothing is shown; the add itself is not affected.
            if (message.isNullOrEmpty()) {
                return
            }
            val snackbar = Snackbar.make(activity.binding.root, message, Snackbar.LENGTH_LONG)
            // The Snackbar's own text view is restyled with the subheading font loaded from
            // Dataset.fontLocation.
            val snackbarView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
            // If appSubHeadingFont is null, null is passed as the typeface.
            snackbarView.setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
            snackbar.show()
        } else {
            val message = result.errorMessage
            // A failure with a null or empty error message is silent, so the user sees no
            // feedback.
            if (message.isNullOrEmpty()) {
                return
            }
            val snackbar = Snackbar.make(activity.binding.root, message, Snackbar.LENGTH_LONG)
            val snackbarView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
            snackbarView.setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
            snackbar.show()
        }
    }
}
