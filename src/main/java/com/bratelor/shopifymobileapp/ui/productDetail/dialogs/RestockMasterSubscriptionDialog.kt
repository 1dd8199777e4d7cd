/*
 * Builds a modal dialog that collects a back-in-stock request for one product and passes it to a
 * callback. onCreate inflates the layout and then runs initViews, which wires the close and notify
 * buttons, and initComponents, which reveals fields according to the popup config and fills the
 * variant spinner with sold-out variants. Choosing a spinner item calls changeVariant, which
 * refreshes the shown price. Pressing notify resolves the variant from the spinner text, validates
 * phone and email when the config asks for them, builds a NotifyMe, invokes the callback and
 * dismisses. Callers display it through openDialog.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.dialogs

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.Window
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.bgColor
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSizeColor
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.extensions.textColor
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.databinding.DialogEmailNotifyBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMe
import com.bratelor.shopifymobileapp.repository.models.responseModel.RestockMasterAppSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * selectedVariantName is the variant whose price is shown and which is selected when the spinner
 * opens; onNotifyClick receives the request only after validation passes.
 */
class RestockMasterSubscriptionDialog(
    private val activity: Activity,
    private val productData: ShopifyProductNode?,
    private val selectedVariantName: String?,
    private val restockMasterAppSettings: RestockMasterAppSettings?,
    private var onNotifyClick: (restockMasterNotifyMe: NotifyMe) -> Unit,
) : AppCompatDialog(activity, R.style.CustomDialog), KoinComponent {
    private val preferencesUtils: CurrencyUtils by inject()
    private var _binding: DialogEmailNotifyBinding? = null
    /**
     * Throws if read before onCreate assigns _binding, so every use sits in onCreate or in
     * listeners attached there.
     */
    private val binding get() = _binding!!
    /**
     * Filled together with variantsId in one loop, so the same index in both lists refers to the
     * same sold-out variant.
     */
    private val variants = ArrayList<String>()
    private val variantsId = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.setCancelable(true)
        // Must run before initViews and initComponents, because both dereference binding.
        _binding = DialogEmailNotifyBinding.inflate(LayoutInflater.from(activity))
        setContentView(binding.root)
        initViews()
        initComponents()
    }

    private fun initViews() {
        binding.ivClose.setOnClickListener {
            finishDialog()
        }

        binding.btnNotify.setOnClickListener {
            var selectedVariantName: String? = null
            var selectedVariantSku: String? = null
            var selectedVariantID: String? = null

            // The spinner text is matched against variant titles to find the variant the user
            // picked.
            val selectedVariantString = binding.tvVariants.text
            // A null text falls back to the first variant's title, sku and id.
            if (selectedVariantString == null) {
                selectedVariantName =
                    productData?.variants?.edges?.firstOrNull()?.node?.title
                selectedVariantSku = productData?.variants?.edges?.firstOrNull()?.node?.sku
                selectedVariantID = productData?.variants?.edges?.firstOrNull()?.node?.id
            } else {
                // Matching is by title, so the first variant with that title wins. For example,
                // with "Small" and "Large" and the spinner showing "Large", the request carries
                // Large's title, sku and id.
                val selectedVariant =
                    productData?.variants?.edges?.filter {
                        it.node?.title == selectedVariantString
                    }
                if (selectedVariant != null && selectedVariant.isNotEmpty()) {
                    selectedVariantName = selectedVariant[0].node?.title
                    selectedVariantSku = selectedVariant[0].node?.sku
                    selectedVariantID = selectedVariant[0].node?.id
                } else {
                    selectedVariantName =
                        productData?.variants?.edges?.firstOrNull()?.node?.title
                    selectedVariantSku =
                        productData?.variants?.edges?.firstOrNull()?.node?.sku
                    selectedVariantID = productData?.variants?.edges?.firstOrNull()?.node?.id
                }
            }
            // Checks run only when popupJson is present; without it the request is sent
            // unvalidated. Phone is checked before email, so if both are empty only the phone
            // toast appears. Each early return leaves the dialog open.
            restockMasterAppSettings?.popupJson?.apply {
                if (phoneNo) {
                    if (binding.etNumber.text.toString()
                            .isEmpty()
                    ) {
                        "Please enter phone number".showToast(
                            activity,
                            Toast.LENGTH_LONG
                        )
                        return@setOnClickListener
                    }
                }
                if (isEmail) {
                    if (binding.etEmail.text.toString()
                            .isEmpty()
                    ) {
                        "Please enter email".showToast(activity, Toast.LENGTH_LONG)
                        return@setOnClickListener
                    } else if (!Patterns.EMAIL_ADDRESS.matcher(binding.etEmail.text.toString())
                            .matches()
                    ) {
                        "Please enter a valid email".showToast(activity, Toast.LENGTH_LONG)
                        return@setOnClickListener
                    }
                }
            }
            // Every field is read from the current widget state even when that widget is hidden,
            // so email and phone may be empty strings when the config turns them off.
            val notifyMe = NotifyMe()
            notifyMe.productId = productData?.id.decodeShopifyId()
            notifyMe.productName = productData?.title
            notifyMe.shopifyDomain = BaseApplication.DEV_URL
            notifyMe.variantName = selectedVariantName
            notifyMe.variantSku = selectedVariantSku
            // The variant id is decoded only when non-null, while the product id goes through the
            // extension even when it is null.
            notifyMe.variantId = selectedVariantID?.decodeShopifyId()
            notifyMe.variantQty = binding.tvQty.text.toString()
            notifyMe.email = binding.etEmail.text.toString()
            notifyMe.dialCode = binding.etCode.selectedCountryCode
            notifyMe.mailingList = binding.cbNewsLatter.isChecked
            notifyMe.phoneNo = binding.etNumber.text.toString()
            notifyMe.device = "mobile"
            // The callback runs before the dismissal, while the dialog is still showing.
            onNotifyClick.invoke(notifyMe)
            finishDialog()
        }
    }

    private fun initComponents() {
        binding.cbNewsLatter.setTextFontSizeColor(context,
            BaseApplication.appBodyFont)
        binding.tvVariants.setTextFontSizeColor(activity,
            BaseApplication.appBodyFont)
        binding.tvVariants.setIsFocusable(true)
        binding.tvEmail.text = BaseApplication.language?.email
        binding.tvPhone.text = BaseApplication.language?.contactNumber
        binding.tvProductTitle.text = productData?.title
        // Optional views stay hidden, and titles and colors keep their layout defaults, unless
        // restockMasterAppSettings and its popupJson are present.
        if (restockMasterAppSettings != null) {
            restockMasterAppSettings.popupJson?.apply {
                if (productInfoPopup) {
                    binding.ivProductImage.beVisible()
                    binding.tvProductTitle.beVisible()
                    binding.tvProductPrice.beVisible()
                    binding.tvReqQty.beVisible()
                    binding.tvQty.beVisible()
                    // The variant picker appears only when there is at least one variant and the
                    // first is not titled "Default Title".
                    if ((productData?.variants?.edges?.size ?: 0) > 0 &&
                        productData?.variants?.edges?.firstOrNull()?.node?.title != "Default Title"
                    ) {
                        binding.labelSelectVariants.beVisible()
                        binding.tvVariants.beVisible()
                    }
                    // Sets the price for the initially selected variant before the spinner is
                    // filled.
                    changeVariant(selectedVariantName)
                    // The spinner lists the variants that are not available for sale
                    val soldOutVariants =
                        productData?.variants?.edges?.filter { it.node?.isAvailableForSale != true }
                    soldOutVariants?.forEach {
                        variants.add(it.node?.title ?: "")
                        variantsId.add(it.node?.id ?: "")
                    }
                    // Items and a selection are applied only when at least one sold-out variant
                    // exists; the selection uses the initial variant's position in the sold-out
                    // list.
                    if (variants.isNotEmpty()) {
                        binding.tvVariants.setItems(variants)
                        binding.tvVariants.selectItemByIndex(variants.indexOf(selectedVariantName))
                    }
                    // Only the new title is used, and it refreshes the price; the notify handler
                    // reads the spinner text again on its own.
                    binding.tvVariants.setOnSpinnerItemSelectedListener<String> { oldIndex, oldItem, newIndex, newItem ->
                        changeVariant(newItem)
                    }
                }
                if (isEmail) {
                    binding.tvEmail.beVisible()
                    binding.etEmail.beVisible()
                }
                if (showSubscription) {
                    binding.cbNewsLatter.beVisible()
                }
                if (phoneNo) {
                    binding.tvPhone.beVisible()
                    binding.etCode.beVisible()
                    binding.etNumber.beVisible()
                }
                binding.tvTitle.text = popupTitle
                binding.tvDescription.text = popupDescription
                binding.cbNewsLatter.text = popupSubscribeText
                binding.btnNotify.text = popupBtnText
                binding.tvReqQty.text = popupQtyText
                binding.labelSelectVariants.text = popupVariantText
                binding.constraintLayout.bgColor(popupColor)
                binding.etEmail.textColor(popupTextColor)
                binding.etNumber.textColor(popupTextColor)
                // popupTextColor must be a string Color.parseColor accepts, such as "#RRGGBB", or
                // parseColor throws IllegalArgumentException.
                binding.etCode.setContentColor(Color.parseColor(popupTextColor))
            }
        }
        // Only the first product image is loaded, and only if the list is non-empty.
        productData?.images?.edges?.let {
            if (it.isNotEmpty()) {
                binding.ivProductImage.loadImage(it[0].node?.originalSrc)
            }
        }
    }

    /**
     * Looks up the variant by title and formats its price amount through preferencesUtils, falling
     * back to the first variant when no title matches. A null amount returns early and leaves the
     * previous price text in place.
     */
    private fun changeVariant(selectedVariantName: String?) {
        val selectedVariant =
            productData?.variants?.edges?.filter {
                it.node?.title == selectedVariantName
            }
        if (selectedVariant != null && selectedVariant.isNotEmpty()) {
            binding.tvProductPrice.text =
                selectedVariant[0].node?.price?.amount?.let { preferencesUtils.getFormattedPrice(
                    it
                ) }
                    ?: return
        } else {
            binding.tvProductPrice.text =
                productData?.variants?.edges?.get(0)?.node?.price?.amount?.let {
                    preferencesUtils.getFormattedPrice(
                        it
                    )
                }
                    ?: return
        }
    }

    private fun finishDialog() {
        // The guard skips dismiss when the dialog is not showing, so both the close icon and the
        // notify path can call this.
        if (isShowing) {
            dismiss()
        }
    }

    fun openDialog() {
        // The dialog is shown only when it is not already showing and has a window, so repeated
        // calls do not stack it.
        if (!isShowing && window != null) {
            show()
        }
    }
}
