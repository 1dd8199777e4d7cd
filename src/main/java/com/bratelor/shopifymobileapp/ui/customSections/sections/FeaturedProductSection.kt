/*
 * Shows one store product as a section inside a parent LinearLayout: it inflates the layout,
 * fetches the product's details with a GraphQL query on an IO coroutine, then fills titles,
 * vendor, price, a variant picker and an image slider on the UI thread. showFeaturedProduct must
 * be called first, because it initialises the lateinit binding and the dot drawables that every
 * other method reads. The variant picker's callback drives the add-to-cart button state, the price
 * labels and, when the page setting allows, the slider's current image. The add-to-cart button
 * turns the selected variant into a cart model, passes it to the injected AddToCartController and
 * reports the result in a Snackbar.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.checkAvailability
import com.bratelor.shopifymobileapp.commons.extensions.convertToCartModel
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.getLastComponent
import com.bratelor.shopifymobileapp.commons.extensions.toGraphQLBody
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.commons.views.EndlessPagerAdapter
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyVariantNode
import com.bratelor.shopifymobileapp.data.repository.ShopifyGraphQLRepository
import com.bratelor.shopifymobileapp.databinding.SectionFeaturedProductBinding
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.ui.commons.AddToCartController
import com.bratelor.shopifymobileapp.ui.customSections.adapters.ProductImageSliderAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * One instance serves one section. The activity is used to load drawables, start the detail screen
 * and post results back to the main thread.
 */
class FeaturedProductSection(
    private val context: FragmentActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout
) : KoinComponent {

    /**
     * Koin's inject is lazy, so the controller is built with this activity as its parameter only
     * on the first add to cart.
     */
    private val cartManager: AddToCartController by inject {
        parametersOf(context)
    }

    private val currencyUtils: CurrencyUtils by inject()
    private lateinit var binding: SectionFeaturedProductBinding

    /**
     * Both dots are mutated copies of the same drawable resource, so setColor on one does not
     * change the other or any other user of that resource.
     */
    private var sliderActiveDot: GradientDrawable? = null
    private var sliderNonActiveDot: GradientDrawable? = null
    private var preference: SharedPreferences? = null

    private var productData: ShopifyProductNode? = null

    /**
     * The language is read once, at construction, so later changes to BaseApplication.language do
     * not reach this section's texts.
     */
    private var mLanguage: AppLanguage? = BaseApplication.language
    private var pageSettings: AppSectionData? = null

    /**
     * When no product page settings exist, pageSettings stays null and every setting falls back to
     * its default: black and grey dots, no image change on variant change, and hidden dots,
     * because a null paginationView never equals "dots".
     */
    init {
        val data = BaseApplication.productPage
        pageSettings = data?.data
    }

    /**
     * Inflates the section and loads the featured product
     */
    @SuppressLint("InflateParams", "ResourceType", "SetTextI18n")
    fun showFeaturedProduct(
        sectionData: AppSectionData,
        mDatabase: CartContract,
        mPreference: SharedPreferences
    ) {
        // The view is inflated without a parent and then appended, so it takes the parent
        // LinearLayout's default layout params.
        binding = SectionFeaturedProductBinding.inflate(inflater)
        mainView.addView(binding.root)

        // Property initialisers, including the one for isChangeImageOnVariantChange further down,
        // run at construction, so the settings value assigned here is not later reset.
        pageSettings?.let {
            isChangeImageOnVariantChange = it.changeImageOnVariantChange
        }

        // OR-ing the flag keeps the paint flags already on the view and adds strike-through.
        binding.tvOldPrice.paintFlags = binding.tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        database = mDatabase
        preference = mPreference
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        sliderActiveDot =
            ContextCompat.getDrawable(context, R.drawable.dot_active)?.mutate() as GradientDrawable

        // Each dot color depends on its own setting having the 7-character "#RRGGBB" form.
        if (pageSettings?.activePagerColor != null && pageSettings?.activePagerColor?.length == 7) {
            sliderActiveDot?.setColor(Color.parseColor(pageSettings?.activePagerColor))
        } else {
            sliderActiveDot?.setColor(Color.parseColor("#000000"))
        }

        // The same drawable resource is loaded a second time and mutated so the two dots can carry
        // different colors.
        sliderNonActiveDot =
            ContextCompat.getDrawable(context, R.drawable.dot_active)?.mutate() as GradientDrawable
        if (pageSettings?.pagerColor != null && pageSettings?.pagerColor?.length == 7) {
            sliderNonActiveDot?.setColor(Color.parseColor(pageSettings?.pagerColor))
        } else {
            sliderNonActiveDot?.setColor(Color.parseColor("#555555"))
        }

        // Without a product id, no request is made and the section is removed from the parent
        // straight away.
        sectionData.product?.id?.let { id ->
            CoroutineScope(Dispatchers.IO).launch {
                val query =
                    GraphQLQuery.productDetailsQueryFeaturedProduct(
                        id.encodeProductID()
                    ).toString()
                val body = query.toGraphQLBody()

                try {
                    val response = repository.getProductDetailsAsResponseBody(body)
                    if (response.isSuccessful) {
                        context.runOnUiThread {
                            // The picker and button are shown before the node is checked. A
                            // response with no product node then removes the whole section
                            // instead.
                            onSuccess()
                            val productResponse = response.body()?.data as ShopifyProductEdge?
                            productData = productResponse?.node
                            if (productData != null) {
                                // setupProductData runs before initImagesSlider, so the variant
                                // picker is set up before the slider's adapter exists.
                                setupProductData(sectionData)
                                initImagesSlider(sectionData)
                            } else {
                                mainView.removeView(binding.root)
                            }
                        }
                    } else {
                        context.runOnUiThread { onError() }
                    }
                } catch (e: Throwable) {
                    context.runOnUiThread {
                        onError()
                        val error = e.message ?: e.toString()
                        if (error != "") print(error)
                    }
                }
            }
        } ?: kotlin.run {
            mainView.removeView(binding.root)
        }

        // The listener is attached whatever the fetch outcome. doSimpleAddToCart does nothing
        // while productData is still null.
        binding.btnAddToCart.setOnClickListener { doSimpleAddToCart() }
    }

    private val repository by inject<ShopifyGraphQLRepository>()
    private lateinit var database: CartContract
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private var isChangeImageOnVariantChange = false

    /**
     * Change Main Image of slider on Variant change
     */
    private fun changeSliderImageOnVariantChange(imageSrc: String) {
        // Images are matched by comparing getLastComponent of each source, not the full source
        // strings.
        val lastComponent = imageSrc.getLastComponent()

        val images = productData?.images?.edges
        val productImage = images?.filter {
            lastComponent == it.node?.originalSrc?.getLastComponent()
        }

        // Example with three images: a match at raw index 2 gives currentItem 3, because of the
        // endless adapter. With a single image, index 0 is used as is, since that case uses the
        // plain adapter.
        val indexOfToLoad = images?.indexOf(productImage?.get(0))
        if (images != null && productImage != null) {
            // This index is into the raw image list. The endless adapter shifts real images by one
            // page, so the index is shifted to match when that adapter is in use.
            binding.imageContainer.currentItem =
                if (images.size > 1) (indexOfToLoad as Int) + 1 else indexOfToLoad as Int
        }
    }

    /**
     * Send add to cart request
     */
    private fun doSimpleAddToCart() {
        val selectedVariantName = binding.layoutProductVariant.selectVariantName
        // With no selection, or a selected name that matches no variant title, the first variant
        // is used. When several variants share a title, the first match is used.
        val mProduct = if (selectedVariantName == null) {
            productData?.variants?.edges?.get(0)?.node
        } else {
            val variant =
                productData?.variants?.edges?.filter { it.node?.title == selectedVariantName }

            if (variant.isNullOrEmpty()) {
                productData?.variants?.edges?.get(0)?.node
            } else {
                variant[0].node
            }
        }
        // Exactly one unit is added. A null result from convertToCartModel skips the add, and its
        // first and second values are cast to CartModel and Boolean.
        productData?.let { product ->
            convertToCartModel(product, mProduct, 1)?.let {
                addProductToCart(
                    it.first as CartModel,
                    it.second as Boolean
                )
            }
        }
    }

    private fun addProductToCart(cart: CartModel, availableForSale: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            // On success the localised success message is shown, otherwise the controller's error
            // message. A null or empty message shows no Snackbar at all.
            cartManager.performAddToCart(cart, availableForSale) { response ->
                val msg =
                    if (response.successful) mLanguage?.addCartSuccessMessage else response.errorMessage
                when {
                    msg.isNullOrEmpty() -> return@performAddToCart

                    else -> {
                        val bar = Snackbar.make(mainView, msg, Snackbar.LENGTH_LONG)
                        // The Snackbar's own text view is looked up by its id so that the app's
                        // sub-heading font can be applied to it.
                        val textView: TextView = bar.view.findViewById(R.id.snackbar_text)
                        textView.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(
                            Dataset.fontLocation
                        )
                        bar.show()
                    }
                }
            }
        }
    }


    /**
     * Initialise product images slider
     *
     * @param sectionData section settings
     */
    private fun initImagesSlider(sectionData: AppSectionData) {
        // If the product has no image list, the slider and dot row are left untouched.
        val imagesList = productData?.images?.edges ?: return

        // The current constraints are cloned, only the image container is changed, and the result
        // is applied back: below the section title, stretched to both parent edges.
        val set = ConstraintSet()
        set.clone(binding.constraintLayout)
        // Only "square" gives 1:1. Any other value, including null, gives a width to height ratio
        // of 1:1.45, so the image is taller than it is wide.
        val ratio = if (sectionData.imageType == "square") "1:1" else "1:1.45"
        set.setDimensionRatio(binding.imageContainer.id, ratio)
        set.connect(
            binding.imageContainer.id,
            ConstraintSet.TOP,
            binding.tvTitle.id,
            ConstraintSet.BOTTOM,
            0
        )
        set.connect(
            binding.imageContainer.id,
            ConstraintSet.START,
            binding.constraintLayout.id,
            ConstraintSet.START,
            0
        )
        set.connect(
            binding.imageContainer.id,
            ConstraintSet.END,
            binding.constraintLayout.id,
            ConstraintSet.END,
            0
        )
        set.applyTo(binding.constraintLayout)

        // Tapping any image opens the product detail screen, with the encoded product id under
        // "ProductKey".
        val imageSliderAdapter = ProductImageSliderAdapter(
            context,
            imagesList,
            sectionData.imageViewType
        ) {
            context.startActivity(
                Intent(
                    context,
                    ProductDetailActivity::class.java
                ).putExtra(
                    "ProductKey",
                    sectionData.product?.id?.encodeProductID()
                )
            )
        }

        // Wrapping pages and dots are used only with two or more images. A single image gets the
        // plain adapter and no indicator.
        if (imagesList.size > 1) {
            val dotsCounts = imagesList.size
            val sliderImages = arrayOfNulls<ImageView>(dotsCounts)
            var isDots = true

            // Dots need pager not to be explicitly false and paginationView to be exactly "dots".
            // Otherwise the dot row is hidden and sliderImages stays all null, so the page
            // listener's updates do nothing.
            if (pageSettings?.pager != null) {
                if (!pageSettings?.pager!!) isDots = false
            }

            if (isDots && pageSettings?.paginationView == "dots") {
                for (i in sliderImages.indices) {
                    sliderImages[i] = ImageView(context)

                    sliderImages[i]?.setImageDrawable(sliderNonActiveDot)

                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.setMargins(8, 0, 8, 0)
                    binding.linearDot.addView(sliderImages[i], params)
                }
                sliderImages[0]?.setImageDrawable(sliderActiveDot)
            } else {
                binding.linearDot.beGone()
            }

            val endlessAdapter = EndlessPagerAdapter(imageSliderAdapter, binding.imageContainer)
            binding.imageContainer.adapter = endlessAdapter
            // Page 1 is the first real image, because the endless adapter puts one extra page
            // before it.
            binding.imageContainer.currentItem = 1
            binding.imageContainer.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // The endless pager adds one extra page at each end, so pages are shifted by one
                    val pos = if (dotsCounts < position) 0 else position - 1

                    if (dotsCounts > 1) {
                        for (i in 0 until dotsCounts) {
                            sliderImages[i]?.setImageDrawable(sliderNonActiveDot)
                        }
                        if (pos != -1) {
                            sliderImages[pos]?.setImageDrawable(sliderActiveDot)
                        } else {
                            sliderImages[dotsCounts - 1]?.setImageDrawable(sliderActiveDot)
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })

        } else {
            binding.imageContainer.adapter = imageSliderAdapter
        }
    }

    private fun initVariantUI(node: ShopifyProductNode) {
        // The callback gets the chosen variant edge, or null when no valid variant is chosen. In
        // that case the button is disabled and the old price hidden, but the current price keeps
        // its previous text.
        binding.layoutProductVariant.initVariantUI(node) {
            if (it == null) {
                setButtonsAvailability(hasError = true)
                binding.tvOldPrice.beGone()
            } else {
                setButtonsAvailability(it.node?.isAvailableForSale == true)
                setProductPrice(it.node)

                if (it.node != null && isChangeImageOnVariantChange) {
                    it.node?.image?.originalSrc?.let { it1 -> changeSliderImageOnVariantChange(it1) }
                }
            }
        }
    }

    private fun onError() {
        binding.layoutProductVariant.beGone()
        binding.btnAddToCart.beGone()
    }

    private fun onSuccess() {
        binding.layoutProductVariant.beVisible()
        binding.btnAddToCart.beVisible()
    }

    /**
     * hasError takes priority over isAvailable. With both false, only the sold-out text and the
     * availability styling are set.
     */
    private fun setButtonsAvailability(isAvailable: Boolean = false, hasError: Boolean = false) {
        when {
            hasError -> {
                binding.btnAddToCart.isEnabled = false
                binding.btnAddToCart.text = mLanguage?.unavailableButton ?: "Unavailable"
                binding.btnAddToCart.checkAvailability(false)
            }

            isAvailable -> {
                binding.btnAddToCart.isEnabled = true
                binding.btnAddToCart.text = mLanguage?.addToCartButton ?: "ADD TO CART"
                binding.btnAddToCart.checkAvailability(true)
            }

            else -> {
                binding.btnAddToCart.text = mLanguage?.soldOut ?: "Out Of Stock"
                binding.btnAddToCart.checkAvailability(false)
            }
        }
    }

    private fun setProductPrice(node: ShopifyVariantNode?) {
        // A missing or unparsable amount becomes 0.0, so a missing compare-at price never shows
        // the old price.
        val price = node?.price?.amount?.toDoubleOrNull() ?: 0.0
        val comparePrice = node?.compareAtPrice?.amount?.toDoubleOrNull() ?: 0.0

        // The price is formatted from Double.toString, so an amount of "20" reaches the formatter
        // as "20.0".
        binding.tvCurrentPrice.text = currencyUtils.getFormattedPrice(price.toString())
        // Example: a price of 20.0 with a compare-at price of 25.0 shows 25.0 struck through.
        // Equal or lower compare-at prices hide the old price.
        if (price < comparePrice) {
            binding.tvOldPrice.text = currencyUtils.getFormattedPrice(comparePrice.toString())
            binding.tvOldPrice.beVisible()
        } else
            binding.tvOldPrice.beGone()
    }

    /**
     * The section title comes from the section settings and the product title from the fetched
     * node. The vendor comes from the section's product data, not from the fetch, and any blank
     * value hides its view.
     */
    private fun setupProductData(data: AppSectionData) {
        if (data.title.isNullOrBlank())
            binding.tvTitle.beGone()
        else
            binding.tvTitle.text = data.title

        if (productData?.title.isNullOrBlank())
            binding.tvProductTitle.beGone()
        else
            binding.tvProductTitle.text = productData?.title

        if (data.product?.vendor.isNullOrBlank())
            binding.tvProductVendor.beGone()
        else
            binding.tvProductVendor.text = data.product?.vendor

        productData?.let { initVariantUI(it) }
    }
}
