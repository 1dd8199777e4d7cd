/*
 * Shows the result of an add-to-cart check as a long snackbar on the root view of the product list
 * screen. On success, the text comes from the activity's language strings. On failure, it comes
 * from the result's own error message. In either case a null or empty text shows nothing. Before
 * show is called, the snackbar's text view gets the app sub-heading font.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.ui.commons.ValidateAddToCartResult

internal class AddProductToCartResultHandler(private val activity: BoostProductListActivity) :
    Function1<ValidateAddToCartResult, Unit> {
    override fun invoke(result: ValidateAddToCartResult) {
        if (result.successful) {
            val root = activity.binding.root
            val message = activity.mLanguage?.addCartSuccessMessage
            // Nothing to show without a message
            if (message.isNullOrEmpty()) return
            with(
                Snackbar.make(
                    root,
                    message,
                    Snackbar.LENGTH_LONG
                )
            ) {
                val textView: TextView = view.findViewById(R.id.snackbar_text)
                // If no sub-heading font is set, the safe call yields null, so the text view's
                // typeface is set to null.
                textView.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(
                    Dataset.fontLocation
                )
                // Returning the snackbar from the with block lets show run on the same instance
                // that was just styled.
                this
            }.show()
        } else {
            val root = activity.binding.root
            val message = result.errorMessage
            // Nothing to show without a message
            if (message.isNullOrEmpty()) return
            with(
                Snackbar.make(
                    root,
                    message,
                    Snackbar.LENGTH_LONG
                )
            ) {
                val textView: TextView = view.findViewById(R.id.snackbar_text)
                textView.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(
                    Dataset.fontLocation
                )
                this
            }.show()
        }
    }
}
