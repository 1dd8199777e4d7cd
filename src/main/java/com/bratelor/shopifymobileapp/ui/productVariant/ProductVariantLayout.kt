/*
 * A FrameLayout that lets the user pick a product variant by choosing one value for each option,
 * and reports the matching variant edge to a listener. initVariantUI must run first: it stores the
 * product and listener, copies the options, and picks either dropdown cells (each opens a
 * selection dialog) or radio rows. Either style resolves the selection by joining the chosen
 * values into a title and matching it against the variant titles. When the first option's first
 * value is "Default Title", the layout is hidden and the first variant is reported at once.
 */
package com.bratelor.shopifymobileapp.ui.productVariant

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyOptions
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyVariantEdge
import com.bratelor.shopifymobileapp.databinding.LayoutProductVariantBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProductVariantLayout(mContext: Context, attributeSet: AttributeSet) : FrameLayout(mContext, attributeSet) {

    /**
     * Set only by initVariantUI; reading it before that call throws
     * UninitializedPropertyAccessException, and so does invoking onChangeVariantListener.
     */
    private lateinit var productData: ShopifyProductNode
    private var radioVariantsAdapter: ProductVariantsRadioTypeAdapter? = null
    var ddVariantsAdapter: ProductVariantsDropDownTypeAdapter? = null
    private val binding: LayoutProductVariantBinding = LayoutProductVariantBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * initVariantUI appends to this list rather than replacing it. The radio adapter receives this
     * same instance, and the dialog callback writes back into it by option position.
     */
    var variantOptionsList = arrayListOf<ShopifyOptions>()

    private lateinit var onChangeVariantListener: ((ShopifyVariantEdge?) -> Unit)
    private var variantType: String? = null

    fun initVariantUI(product: ShopifyProductNode, isFromLast:Boolean = false,listener: ((ShopifyVariantEdge?) -> Unit)) {
        productData = product
        onChangeVariantListener = listener
        variantOptionsList.addAll(product.options ?: arrayListOf())
        val productPage = BaseApplication.productPage
        // A null productPage also fails the "radio" test, so it yields dropdowns unless isFromLast
        // is true.
        if (productPage?.data?.variantStyle != "radio" && isFromLast.not()) {
            variantsDropDownType()/* check style of screen - if not radio, show dropdown variants */
        } else {
            variantsRadioType() /* radio variants */
        }
    }

    private fun variantsDropDownType() {
        // A missing first option, or one with no values, skips the UI and reports the first
        // variant edge.
        if (variantOptionsList.getOrNull(0)?.values?.isNotEmpty() == true) {
            if (variantOptionsList[0].values?.get(0) == "Default Title") {
                binding.mainLayout.beGone()
                onChangeVariantListener.invoke(productData.variants?.edges?.getOrNull(0))
            } else {
                binding.mainLayout.beVisible()
                // The callback receives the tapped option's position. An empty selectedValue
                // preselects index 0; otherwise indexOf is used, which gives -1 when the stored
                // value is not in the list.
                ddVariantsAdapter = ProductVariantsDropDownTypeAdapter {
                    val varName = variantOptionsList[it]
                    if (varName.values?.isNotEmpty() == true) {
                        val options = varName.values!!
                        // Untranslated options fall back to their raw values, so the dialog labels
                        // stay parallel to the values by index.
                        if (varName.translatedValues == null) {
                            varName.translatedValues = varName.values!!
                        }
                        val optionsTranslated = varName.translatedValues!!
                        var selIndex = 0
                        if (varName.selectedValue != "") {
                            selIndex = options.indexOf(varName.selectedValue)
                        }
                        variantOptionsDialog(options, optionsTranslated, varName, it, selIndex)
                    }
                }
                binding.rvVariants.adapter = ddVariantsAdapter
                binding.rvVariants.layoutManager = GridLayoutManager(context, 2)
                ddVariantsAdapter?.submitList(variantOptionsList)

                // Waits 400 ms off the main thread, then resolves the initial selection on Main so
                // the listener receives it after setup.
                CoroutineScope(Dispatchers.Default).launch {
                    delay(400)
                    withContext(Dispatchers.Main) {
                        getSelectedVariantDropdown()
                    }
                }
            }
        } else {
            returnFirstVariant()
        }
    }

    private fun variantsRadioType() {
        if (variantOptionsList.getOrNull(0)?.values?.isNotEmpty() == true) {
            if (variantOptionsList[0].values?.get(0) == "Default Title") {
                binding.mainLayout.beGone()
                onChangeVariantListener.invoke(productData.variants?.edges?.getOrNull(0))
            } else {
                binding.mainLayout.beVisible()
                // The adapter's callback re-resolves the variant on every radio change.
                radioVariantsAdapter = ProductVariantsRadioTypeAdapter(context, variantOptionsList) {
                    getSelectedVariantRadio()
                }
                binding.rvVariants.layoutManager = LinearLayoutManager(context)
                binding.rvVariants.adapter = radioVariantsAdapter

                CoroutineScope(Dispatchers.Default).launch {
                    delay(400)
                    withContext(Dispatchers.Main) {
                        getSelectedVariantRadio()
                    }
                }
            }
        } else {
            returnFirstVariant()
        }

    }

    /**
     * For example, Size "M" and Color "Red" give the title "M / Red", which is compared with each
     * node title. A null name falls back to the first variant. A title that matches no edge sends
     * null to the listener.
     */
    private fun getSelectedVariant(variantName: String?) {
        if (variantName != null) {
            val selVariant = productData.variants?.edges?.firstOrNull { it.node?.title == variantName }
            onChangeVariantListener.invoke(selVariant)
        } else {
            returnFirstVariant()
        }
    }

    internal fun getSelectedVariantDropdown() {
        // variantType records which style resolved the selection last.
        variantType = "dropdown"
        getSelectedVariant(variantName(variantOptionsList))
    }

    internal fun getSelectedVariantRadio() {
        variantType = "radio"
        getSelectedVariant(variantName(variantOptionsList))
    }

    private fun returnFirstVariant() {
        onChangeVariantListener.invoke(productData.variants?.edges?.getOrNull(0))
    }

    /**
     * variantNames and translatedVariantNames share indexes, so the position the dialog returns
     * picks both. typeIndex is the option's position in variantOptionsList.
     */
    private fun variantOptionsDialog(variantNames: ArrayList<String>, translatedVariantNames: ArrayList<String>, options: ShopifyOptions, typeIndex: Int, selectedIndex: Int) {
        DropDownVariantSelectionDialog.Builder(context)
            .variantOption(options)
            .optionsList(translatedVariantNames)
            .setOptionIndexes(selectedIndex,typeIndex)
            .onVariantSelected {
                // Stores the raw value for matching and the translated value for display. Then the
                // cell is refreshed and the variant is re-resolved.
                options.selectedValue = variantNames[it]
                options.translatedSelectedValue = translatedVariantNames[it]
                variantOptionsList[typeIndex] = options
                ddVariantsAdapter?.notifyItemChanged(typeIndex)
                getSelectedVariantDropdown()
            }.show()
    }

    /**
     * Gives callers the current joined title, or null while any option is still unchosen.
     */
    val selectVariantName: String? get() = variantName(variantOptionsList)

    /**
     * The variant title for the chosen option values, joined as Shopify joins them; null while
     * any option has no value chosen.
     */
    private fun variantName(options: List<ShopifyOptions>): String? =
        if (options.isEmpty() || options.any { it.selectedValue.isEmpty() }) null
        else options.joinToString(" / ") { it.selectedValue }
}
