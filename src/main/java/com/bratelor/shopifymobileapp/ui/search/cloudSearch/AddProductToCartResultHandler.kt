/*
 * Shows the outcome of an add-to-cart attempt from the cloud search screen as a long snackbar on
 * the fragment's root view. On success the text comes from the fragment's language strings, and on
 * failure it is the result's own error message; both branches build the snackbar the same way.
 */
package com.bratelor.shopifymobileapp.ui.search.cloudSearch

import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.ui.commons.ValidateAddToCartResult

internal class AddProductToCartResultHandler(
    private val fragment: CloudSearchFragment
) : (ValidateAddToCartResult) -> Unit {
    override fun invoke(result: ValidateAddToCartResult) {
        if (result.successful) {
            val root = fragment.binding.root
            val message = fragment.mLanguage?.addCartSuccessMessage
            // A null language object or an empty success string leaves the screen unchanged.
            if (message.isNullOrEmpty()) return
            val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
            // The snackbar text takes the app's subheading font; if that font is null, the
            // typeface is set to null.
            snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                .typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
            snackbar.show()
        } else {
            val root = fragment.binding.root
            val message = result.errorMessage
            // A failure with no error message is silent.
            if (message.isNullOrEmpty()) return
            val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
            snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                .typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
            snackbar.show()
        }
    }
}
