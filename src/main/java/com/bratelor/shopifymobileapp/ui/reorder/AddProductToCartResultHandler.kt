/*
 * Reports the result of adding one product to the cart during a reorder and, after the last
 * product, moves the flow on. Each result shows a long snackbar with the localized success text,
 * or with the error text. Only the callback whose index equals the last position of the screen's
 * productsList hides the loader and picks the next step.
 */
package com.bratelor.shopifymobileapp.ui.reorder

import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.ui.commons.ValidateAddToCartResult

class AddProductToCartResultHandler(
    private val activity: ReorderActivity,
    private val index: Int,
    private val isAddToCart: Boolean
) : (ValidateAddToCartResult) -> Unit {
    override fun invoke(result: ValidateAddToCartResult) {
        if (result.successful) {
            val successMessage = activity.mLanguage?.addCartSuccessMessage
            if (!successMessage.isNullOrEmpty()) {
                // An empty or missing localized success text shows no snackbar, but the last-index
                // step below still runs.
                val snackbar = Snackbar.make(
                    activity.binding.root,
                    successMessage,
                    Snackbar.LENGTH_LONG
                )
                // The safe call leaves the typeface null, which is the default font, when no
                // subheading font is loaded.
                snackbar.view.findViewById<TextView>(R.id.snackbar_text).typeface =
                    BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                snackbar.show()
            }
            // Example: with 3 products only index 2 gets here. An empty list gives -1, so no index
            // matches and the loader stays. isAddToCart picks between opening the cart and asking
            // for a mailing address.
            if (index == activity.productsList.size - 1) {
                activity.mLoader.hide()
                if (isAddToCart)
                    activity.startShoppingCartActivity()
                else
                    activity.getMailingAddressInput()
            }
        } else {
            // A failure shows its message; for the last product it also hides the loader, and the
            // screen stays open so that the order can be changed and sent again.
            val errorMessage = result.errorMessage
            if (!errorMessage.isNullOrEmpty()) {
                val snackbar = Snackbar.make(
                    activity.binding.root,
                    errorMessage,
                    Snackbar.LENGTH_LONG
                )
                snackbar.view.findViewById<TextView>(R.id.snackbar_text).typeface =
                    BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                snackbar.show()
            }
            if (index == activity.productsList.size - 1) activity.mLoader.hide()
        }
    }
}
