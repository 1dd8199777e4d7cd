/*
 * Shows a long snackbar with the outcome of an add-to-cart check, anchored on the fragment's root
 * view. On success it uses the fragment's localized success text, and on failure the result's own
 * error message, both set in the app's subheading font.
 */
package com.bratelor.shopifymobileapp.ui.search.boost

import android.widget.TextView

import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.ui.commons.ValidateAddToCartResult

internal class AddProductToCartResultHandler(private val fragment: BoostSearchFragment) :
    (ValidateAddToCartResult) -> Unit {

    override fun invoke(result: ValidateAddToCartResult) {
        // When the chosen text is null or empty, the return inside make exits invoke before any
        // snackbar is built, so nothing appears at all.
        val snackbar = if (result.successful) {
            Snackbar
                .make(
                    fragment.binding.root,
                    fragment.mLanguage?.addCartSuccessMessage?.takeIf { it.isNotEmpty() } ?: return,
                    Snackbar.LENGTH_LONG
                )
                .apply {
                    // A null font lookup passes a null typeface, which leaves the default font.
                    view.findViewById<TextView>(R.id.snackbar_text).typeface =
                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                }
        } else {
            Snackbar
                .make(
                    fragment.binding.root,
                    result.errorMessage?.takeIf { it.isNotEmpty() } ?: return,
                    Snackbar.LENGTH_LONG
                )
                .apply {
                    view.findViewById<TextView>(R.id.snackbar_text).typeface =
                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                }
        }
        snackbar.show()
    }
}
