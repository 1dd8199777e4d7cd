/*
 * Handles the product detail screen's add-ons: messages from the product options web view, the
 * recently viewed record, the sizing chart page and request, the add-to-cart and restock button
 * states, and a live cart count badge. Each of these reads productData and decodedProductId, so
 * both should be set before any of them runs. A successful options message first stores its
 * properties and price on the activity, then calls doSimpleAddToCart. The restock tags and restock
 * settings only affect which label the buttons show when the product is neither sold out nor
 * available.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.checkAvailability
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.db.pojo.RecentlyViewed
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOptionsEvent
import com.bratelor.shopifymobileapp.repository.models.responseModel.RestockMasterAppSettings
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.customSections.CustomSectionsFragment
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

@SuppressLint("SetTextI18n", "NotifyDataSetChanged", "SetJavaScriptEnabled")
class ProductDetailActivity : BaseActivity<ActivityProductDetailBinding>(),
    CoroutineScope, CustomSectionsFragment.SectionsScrollListener {

    /**
     * While this is null, the recently viewed row and the sizing requests get null fields, and the
     * restock tag check compares against an empty tag set.
     */
    private var productData: ShopifyProductNode? = null
    private var decodedProductId: String? = null
    /**
     * Set to true by a "country_flag" options message and back to false by "country_refuse".
     */
    private var isPOWebViewScrollEnabled = false
    /**
     * This and propertiesMap hold the values from the last successful options message, written
     * just before doSimpleAddToCart is called.
     */
    private var propertiesPrice: Double = 0.0
    private var propertiesMap: HashMap<String, String> = hashMapOf()
    var mLanguage: AppLanguage? = null
    private var restockMasterSettings: RestockMasterAppSettings? = null


    companion object {
        /** Handles a message posted by the product options web view. */
        private fun onPushJSON(jsonData: String, activity: ProductDetailActivity) {
            Timber.d("PO ==> $jsonData")
            // A null result passes through every check below without any effect, because each
            // condition compares a null-safe value against a non-null one.
            var productOptions: ProductOptionsEvent? = BaseApplication.gson.fromJson(
                jsonData, object : TypeToken<ProductOptionsEvent>() {}.type
            )
            // Runs before the type checks, so a message that disables product options hides the
            // web view even if it also carries a type.
            if (productOptions != null && !productOptions.isEnablePO) {
                activity.binding.poWebView.beGone()
                return
            }
            if (productOptions?.type == "country_flag") {
                activity.isPOWebViewScrollEnabled = true
                return
            }
            if (productOptions?.type == "country_refuse") {
                activity.isPOWebViewScrollEnabled = false
                return
            }
            // The status comparison ignores case, so "SUCCESS" also triggers the add to cart.
            if (productOptions?.properties?.status?.equals(
                    "success", ignoreCase = true
                ) == true
            ) {
                // Missing data becomes an empty map, and a total that does not parse becomes 0.0.
                // For example, "19.99" gives 19.99, but "19,99" gives 0.0.
                activity.propertiesMap = productOptions.properties?.data ?: hashMapOf()
                activity.propertiesPrice = productOptions.totalPrice?.toDoubleOrNull() ?: 0.0
                activity.doSimpleAddToCart()
            } else if (!productOptions?.properties?.message.isNullOrEmpty()) {
                // Only the first message is shown, and a null or empty first entry shows nothing.
                val message = productOptions?.properties?.message?.get(0)
                if (!message.isNullOrEmpty()) {
                    Snackbar.make(
                        activity.binding.root,
                        message,
                        Snackbar.LENGTH_LONG
                    ).apply {
                        // The snackbar text uses the app's subheading font from the dataset font
                        // location.
                        getView().findViewById<TextView>(R.id.snackbar_text).typeface =
                            BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                        show()
                    }
                }
            }
        }
    }

    private fun insertProductToRecentViewDatabase() {
        // The database work runs on the IO dispatcher inside this activity's coroutine scope.
        launch(Dispatchers.IO) {
            val recentlyViewed = RecentlyViewed().apply {
                productId = productData?.id
                title = productData?.title
                // The image is assigned only when the first image has a source, so the row's
                // default image stays otherwise.
                productData?.images?.edges?.firstOrNull()?.node?.originalSrc?.let { image = it }
                // Both prices come from the first variant only.
                currentPrice = productData?.variants?.edges?.get(0)?.node?.price?.amount
                oldPrice = productData?.variants?.edges?.get(0)?.node?.compareAtPrice?.amount
                vendor = productData?.vendor
                storeName = BaseApplication.STORE_NAME
            }
            // Removing the row for this product and store before inserting it means a product
            // viewed again is replaced instead of stored twice.
            recentProductsDatabase.deleteProduct(productData?.id, BaseApplication.STORE_NAME)
            recentProductsDatabase.insertData(recentlyViewed)
        }
    }

    /**
     * With AppFeatures.isRestockMasterEnabled on, a non-empty list limits the restock button to
     * products that share none of these tags. An empty list applies no limit.
     */
    private var restockProductTags: ArrayList<String> = arrayListOf()

    private fun openKiwiWebPage() {
        val collections = ArrayList<String>()
        val data = productData?.collections
        data?.let { it ->
            it.edges?.let { edges ->
                for (edge in edges) {
                    collections.add(edge.node?.id?.decodeShopifyId().toString())
                }
            }
        }
        // Product values are URL-encoded, so a title, vendor or tag containing '&', '#' or spaces
        // stays within its own query parameter.
        val route =
            "https://app.kiwisizing.com/size?shop=${BaseApplication.Companion.DEV_URL}&product=${decodedProductId}&title=${Uri.encode(productData?.title)}&vendor=${Uri.encode(productData?.vendor)}&type=${Uri.encode(productData?.productType)}&tags=${Uri.encode(productData?.tags?.joinToString(
                ","
            ))}&collections=${
                Uri.encode(collections.joinToString(","))
            }&source=storeapp"
        // WebViewActivity receives the built URL under "webUrl" and the product title under
        // "title".
        val intent = Intent(this@ProductDetailActivity, WebViewActivity::class.java).apply {
            putExtra("webUrl", route)
            putExtra("title", productData?.title)
        }
        startActivity(intent)
    }

    /**
     * The branches are checked in order, so sold out wins over available. For example,
     * isAvailable=true with isSoldOut=true shows a disabled "Unavailable" button.
     */
    private fun setButtonsAvailability(isAvailable: Boolean, isSoldOut: Boolean) {
        // True when none of the product's tags is one of the restock tags.
        val isMasterRestock = if (AppFeatures.isRestockMasterEnabled && restockProductTags.isNotEmpty()) {
            // For example, restock tags [preorder] and product tags [preorder, summer] intersect,
            // so this is false. The restock button then appears only if Restock Rocket is enabled.
            restockProductTags.intersect((productData?.tags ?: arrayListOf()).toSet()).isEmpty()
        } else true
        when {
            isSoldOut -> {
                binding.btnRestock.beGone()
                binding.btnAddToCart.isEnabled = false
                binding.btnAddToCart.text = mLanguage?.unavailableButton ?: "Unavailable"
                binding.btnAddToCart.checkAvailability(false)
            }
            isAvailable -> {
                binding.btnRestock.beGone()
                binding.btnAddToCart.isEnabled = true
                binding.btnAddToCart.text = mLanguage?.addToCartButton ?: "ADD TO CART"
                binding.btnAddToCart.checkAvailability(true)
            }
            (AppFeatures.isRestockMasterEnabled && isMasterRestock) || AppFeatures.isRestockRocketEnabled -> {
                binding.btnRestock.beVisible()
                // If the restock settings give no button text, the button shows "Notify Me".
                binding.btnRestock.text = restockMasterSettings?.buttonSetting?.btnText
                    ?: "Notify Me"
                binding.btnAddToCart.text = mLanguage?.soldOut ?: "Out Of Stock"
                binding.btnAddToCart.checkAvailability(false)
            }
            else -> {
                binding.btnRestock.beGone()
                binding.btnAddToCart.text = mLanguage?.soldOut ?: "Out Of Stock"
                binding.btnAddToCart.checkAvailability(false)
            }
        }
    }

    private fun setCartCount(view: TextView): Job {
        // collect keeps running and updates the badge on every emission until the returned Job is
        // cancelled.
        return launch(Dispatchers.Main) {
            getDatabase().getQuantityCountAsFlow().collect { count ->
                view.text = count.toString()
            }
        }
    }

    private fun setupKiwiApp() {

        // Nothing is requested when the sizing feature is off or the device has no connection.
        if (!AppFeatures.isKiwiSizeEnabled || !Utils.checkConnection(this)) return

        val collections = ArrayList<String>()
        productData?.collections?.edges?.let { edges ->
            for (edge in edges) {
                collections.add(edge.node?.id?.decodeShopifyId().toString())
            }
        }
        // Sends the same fields as the sizing web page URL, but as a plain map with no URL
        // encoding. The view model handles the response.
        mViewModel.getSizingChart(
            hashMapOf(
                "shop" to BaseApplication.Companion.DEV_URL,
                "product" to decodedProductId,
                "title" to productData?.title,
                "vendor" to productData?.vendor,
                "type" to productData?.productType,
                "tags" to productData?.tags?.joinToString(","),
                "collections" to collections.joinToString(","),
            )
        )
    }

}
