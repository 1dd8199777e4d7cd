/*
 * Collects an email address or phone number for an unavailable product variant and passes the
 * built RestockRocketRequest to the caller's onNotifyClick callback. onCreate inflates the layout,
 * initViews fills the variant picker and wires the contact tabs, and the notify button runs
 * validateRestockForm, which calls generateRestockRequestBody only when the active field passes.
 * The isEmail flag, changed only by the tab listener, decides both which field is validated and
 * which customer field is filled. The request is handed over before the dialog dismisses itself.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.dialogs

import android.app.Activity
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil
import com.google.android.material.tabs.TabLayout
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSizeColor
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.restockRocket.RestockRocketCustomer
import com.bratelor.shopifymobileapp.data.models.restockRocket.RestockRocketIntent
import com.bratelor.shopifymobileapp.data.models.restockRocket.RestockRocketProduct
import com.bratelor.shopifymobileapp.data.models.restockRocket.RestockRocketRequest
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.databinding.DialogRestockRocketBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RestockRocketSubscriptionDialog(
    private val activity: Activity,
    private val productData: ShopifyProductNode,
    private var onNotifyClick: (restockRocketRequest: RestockRocketRequest) -> Unit
) : AppCompatDialog(activity, R.style.CustomDialog), KoinComponent {

    private var _binding: DialogRestockRocketBinding? = null
    /**
     * Throws if read before onCreate assigns _binding, so every method that touches views must run
     * after onCreate.
     */
    private val binding get() = _binding!!

    /**
     * False means phone mode, matching tab position 0.
     */
    private var isEmail = false

    private val preferences: SharedPreferences by inject()

    /**
     * Holds titles of variants not available for sale, in edge order; a node without a title
     * contributes an empty string.
     */
    private val variants = arrayListOf<String>()
    private val variantsId = arrayListOf<String>()

    /**
     * Dismisses only when showing, so a second close click or a close after submit does nothing.
     */
    private fun finishDialog() = if (isShowing) dismiss() else Unit

    /**
     * With no picker text, or text matching no variant title, falls back to the first edge, which
     * may be an available variant. Otherwise the first title match wins, so with duplicate titles
     * the earliest edge is used. For example, titles "S" and "M" with "M" selected gives M's title
     * and id.
     */
    private fun generateRestockRequestBody() {


        var variantTitle: String?
        var variantId: String?

        if (binding.txtVariants.text == null) {
            variantTitle = productData.variants?.edges?.get(0)?.node?.title
            variantId = productData.variants?.edges?.get(0)?.node?.id!!
        } else {
            val variant =
                productData.variants?.edges?.filter { it.node?.title == binding.txtVariants.text }
            if (variant.isNullOrEmpty()) {
                variantTitle = productData.variants?.edges?.get(0)?.node?.title
                variantId = productData.variants?.edges?.get(0)?.node?.id
            } else {
                variantTitle = variant[0].node?.title
                variantId = variant[0].node?.id

            }
        }


        val restockRocketIntent = RestockRocketIntent().apply {
            // Both ids pass through decodeShopifyId before being sent.
            this.variantId = variantId.decodeShopifyId()
            productId = productData.id.decodeShopifyId()
        }

        val restockRocketCustomer = RestockRocketCustomer().apply {
            customerId = preferences.userId.decodeShopifyId()
            acceptsMarketing = binding.cbNewsLatter.isChecked
        }
        // Exactly one of email or phone is set, following the tab that is currently selected.
        if (isEmail) {
            restockRocketCustomer.email = binding.etEmail.text.toString()
        } else {
            // The country code and the number are joined with no separator, so a code "44" and a
            // number "7700" become "447700".
            restockRocketCustomer.phone =
                "${binding.etCode.selectedCountryCode}${binding.etNumber.text}"
        }

        val restockRocketProduct = RestockRocketProduct().apply {
            title = productData.title
            // Always sent as 0, whatever the product's real variant count is.
            variantCount = 0
            this.variantTitle = variantTitle
        }

        val restockRocketRequest =
            RestockRocketRequest(restockRocketIntent, restockRocketCustomer, restockRocketProduct)

        // The dialog builds the request but does not send it; the callback runs before dismissal.
        onNotifyClick(restockRocketRequest)
        finishDialog()
    }

    private fun initViews() {
        with(binding) {
            tvProductTitle.text = productData.title
            cbNewsLatter.setTextFontSizeColor(context, BaseApplication.appBodyFont)
            txtVariants.setTextFontSizeColor(activity, BaseApplication.appBodyFont)
            txtVariants.setIsFocusable(true)
            etEmail.hint = BaseApplication.language?.email
            etNumber.hint = BaseApplication.language?.contactNumber


            // The picker is made visible only when at least one variant exists and the first one
            // is not titled "Default Title"; otherwise it keeps its layout visibility.
            if (!productData.variants?.edges.isNullOrEmpty() && productData.variants?.edges!!.size > 0 && productData.variants?.edges!![0].node?.title != "Default Title") {
                binding.txtVariants.beVisible()
            }

            // Only variants that are not available for sale can be subscribed to
            productData.variants?.edges?.filter { it.node?.isAvailableForSale != true }
                ?.forEach { edge ->
                    variants.add(edge.node?.title ?: "")
                    variantsId.add(edge.node?.id ?: "")
                }
            // When every variant is available, no items are set, and generateRestockRequestBody
            // then uses the first edge.
            if (variants.isNotEmpty()) {


                binding.txtVariants.setItems(variants)
                binding.txtVariants.selectItemByIndex(0)

            }

            // Position 0 shows the phone fields and position 1 the email field; any other position
            // changes nothing, and reselecting a tab leaves the views as they are.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    when (tab?.position) {
                        0 -> {
                            isEmail = false
                            etEmail.beGone()
                            etCode.beVisible()
                            etNumber.beVisible()
                        }
                        1 -> {
                            isEmail = true
                            etEmail.beVisible()
                            etCode.beGone()
                            etNumber.beGone()
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {}

            })
        }
    }

    /**
     * Email mode needs non-empty text that matches Patterns.EMAIL_ADDRESS, while phone mode checks
     * only that the number is non-empty. Any failure shows a toast and returns, leaving the dialog
     * open.
     */
    private fun validateRestockForm() {
        if (isEmail) {
            if (binding.etEmail.text.toString().isEmpty()) {
                "Please enter email".showToast(activity)
                return
            } else if (!Patterns.EMAIL_ADDRESS.matcher(binding.etEmail.text.toString()).matches()) {
                "Please enter a valid email".showToast(activity)
                return
            }
        } else {
            if (binding.etNumber.text.toString().isEmpty()) {
                "Please enter phone number".showToast(activity)
                return
            }
        }
        generateRestockRequestBody()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(true)
        // Inflated with no parent and then set as content; initViews must come after this because
        // it reads binding.
        _binding = DataBindingUtil.inflate(
            LayoutInflater.from(activity),
            R.layout.dialog_restock_rocket,
            null,
            false
        )
        setContentView(binding.root)
        initViews()
        binding.ivClose.setOnClickListener { finishDialog() }
        binding.btnNotify.setOnClickListener { validateRestockForm() }
    }

    /**
     * Shows the dialog only when it is not already showing and has a window, so repeated calls do
     * not stack.
     */
    fun openDialog() {
        if (!isShowing) {
            if (window != null) {
                show()
            }
        }
    }
}
