/*
 * Shows the result of an add-to-cart attempt on the search screen as a long Snackbar on the
 * fragment's root view. A successful result uses the success text from the fragment's language
 * strings. A failed one uses the result's own error message. Each branch shows nothing when its
 * text is null or empty. Before showing, the Snackbar's text view gets the typeface built from the
 * app's sub-heading font and Dataset.fontLocation.
 */
package com.bratelor.shopifymobileapp.ui.search.shopify

import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.ui.commons.ValidateAddToCartResult

internal class AddProductToCartResultHandler(private val fragment: ShopifySearchFragment) :
    (ValidateAddToCartResult) -> Unit {

    override fun invoke(result: ValidateAddToCartResult) {
        if (result.successful) {
            val root = fragment.binding.root
            val message = fragment.mLanguage?.addCartSuccessMessage
            // A missing success string means no Snackbar at all, not a blank one.
            if (message.isNullOrEmpty()) return

            Snackbar.make(root, message, Snackbar.LENGTH_LONG).apply {
                view.findViewById<TextView>(R.id.snackbar_text).typeface =
                    BaseApplication.appSubHeadingFont?.getFontTypeFace(
                        Dataset.fontLocation
                    )
            }.show()
        } else {
            val root = fragment.binding.root
            val message = result.errorMessage
            if (message.isNullOrEmpty()) return
            Snackbar.make(root, message, Snackbar.LENGTH_LONG).apply {
                view.findViewById<TextView>(R.id.snackbar_text).typeface =
                    BaseApplication.appSubHeadingFont?.getFontTypeFace(
                        Dataset.fontLocation
                    )
            }.show()
        }
    }

}
