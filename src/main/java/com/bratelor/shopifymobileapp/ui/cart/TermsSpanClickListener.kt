/*
 * Click handler, usable as a (View) -> Unit lambda, that opens the section's terms-and-conditions
 * URL in WebViewActivity.
 */
package com.bratelor.shopifymobileapp.ui.cart

import android.content.Context
import android.content.Intent
import android.view.View
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity

internal class TermsSpanClickListener(
    private val cartData: AppSectionData, private val context: Context
) : (View) -> Unit {
    override fun invoke(p1: View): Unit =
        if (Utils.isValidUrl(cartData.termConditionUrl)) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java)
                    .putExtra("webUrl", cartData.termConditionUrl)
            )
        } else {

        }
}
