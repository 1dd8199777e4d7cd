/*
 * Builds the product detail screen by reacting to LiveData from a product view model, a wishlist
 * view model and a utility view model. listenToViewModel registers every observer. The
 * product-details emission derives the price, the description WebView, the variant edges, the
 * option flags and the slider entries, and then calls setupImageSlider. The review responses
 * (Hulk, YotPo, Judge.me, Stamped.io) each replace the rating summary data when their total is
 * positive. The questions observer, the helpful-count updates and onHulkReviewMediaClick all read
 * hulkReviews, which only the reviews observer assigns. Tapping review media goes through
 * onHulkReviewMediaClick into onSliderImageClick, which opens a full-screen viewer.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.snackbar.BaseTransientBottomBar.ANIMATION_MODE_FADE
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.extensions.say
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.views.swipToDismiss.StfalconImageViewer
import com.bratelor.shopifymobileapp.commons.views.swipToDismiss.loader.ImageLoader
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.data.models.reviews.ReviewAppState
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyImageEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyImageNode
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyMediaEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyMediaNode
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyMediaSource
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyVariantEdge
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestions
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviews
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMe
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.customSections.CustomSectionsFragment
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductDetailReviewsAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductMediaPagerAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.SliderImages
import com.bratelor.shopifymobileapp.ui.reviews.ViewAllReviewActivity
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

/**
 * Lint checks are silenced for concatenated text such as the review-count label, for whole-list
 * adapter refreshes after helpful counts change, and for the JavaScript bridge on the description
 * WebView.
 */
@SuppressLint("SetTextI18n", "NotifyDataSetChanged", "SetJavaScriptEnabled")
class ProductDetailActivity : BaseActivity<ActivityProductDetailBinding>(), CoroutineScope,
    CustomSectionsFragment.SectionsScrollListener {

    /**
     * mViewModel supplies product, review, sizing, discount, metafield and restock data, and
     * listenToViewModel observes its LiveData fields.
     */
    private val mViewModel: ProductDetailsViewModel by lazyInjectViewModelFactoryExSingle<ProductDetailsViewModel>()
    /**
     * wViewModel holds the wishlist state; its productStatusResponse value is written here and
     * then read through setWishListStatus.
     */
    private val wViewModel: WishListViewModel by lazyInjectViewModelFactoryExSingle<WishListViewModel>()
    /**
     * Carries the product id and the events that the reviews adapters raise through onHulkReview
     * and onHulkQuestion; listenToViewModel consumes these events and resets them to null.
     */
    private val utilLiveData: UtilLiveData by lazyInjectExistingSharedFactoryViewModel()

    /**
     * Ordered pages of the media slider. The product observer appends one frame entry per size
     * option, then media or image entries, inserting thumbnail-tagged media at index 0, before
     * setupImageSlider reads the list.
     */
    private var sliderImages = ArrayList<SliderImages>()
    /**
     * Edges that wrap each product variant node in API order; the layout choice reads only the
     * first selected option of entry 0.
     */
    private var variants = ArrayList<ShopifyVariantEdge>()
    private var size = HashMap<String, String>()
    /**
     * Count of product options, set only when the product has at least one option; a count of 1
     * combined with a single "Title" value empties the slider list.
     */
    private var optionCount = 0
    private var sizeOptionIndex = 0
    private var isMediaSliderViewClicked = false
    /**
     * isColorSet becomes true for any option not named size, so a "Material" option counts as
     * well; isSizeSet becomes true for an option named size in any letter case. Together the two
     * flags choose the variant layout.
     */
    private var isColorSet = false
    private var isSizeSet = false
    /**
     * True when the product has at least one media node; it is set before the slider list is
     * built.
     */
    private var hasMedia = false

    /**
     * Only its imageViewType is read here, and it is passed to the full-screen viewer builder.
     */
    private var pageSettings: AppSectionData? = null
    /**
     * Both review adapters receive this with a non-null assertion, so it must hold a value before
     * the reviews or questions responses arrive; it is also sent to the all-reviews screen.
     */
    private var reviewAppState: ReviewAppState? = null
    /**
     * Searched by the viewer's image-change listener for the slider view at the current position;
     * while it is null, the transition target is not updated.
     */
    private var productMediaSliderAdapter: ProductMediaPagerAdapter? = null

    // HulkReviews
    private var questionCount = 1
    private var hulkTotalReview: Long = 0
    /**
     * Assigned only by the reviewsResponse observer. Reading a lateinit property before it is
     * assigned throws UninitializedPropertyAccessException, and the YotPo observer tests
     * isInitialized to choose its branch.
     */
    private lateinit var hulkReviews: ArrayList<HulkReviews>
    /**
     * Refers to the same list object that the questions observer then prefixes with converted
     * reviews, so it holds reviews and questions together.
     */
    private lateinit var hulkQuestions: ArrayList<HulkAppsQuestions>
    /**
     * Kept so the helpful-count observer can refresh the rating list after it changes review
     * objects in place.
     */
    private var ratingDialogReviewsAdapter: ProductDetailReviewsAdapter? = null
    /**
     * Rebuilt on each questions response, without a review limit.
     */
    private var questionDialogReviewsAdapter: ProductDetailReviewsAdapter? = null

    // YotPo Reviews
    private var yotPoTotalReview: Long = 0

    // Judge Me Reviews
    private var judgeMeTotalReview: Long = 0

    private var average = 0.0f
    private var yotPoAverage: Float = 0f
    private var judgeMeAverage: Float = 0f
    private var stampedIOAverage: Float = 0f
    private var stampedIoTotalReview: Long = 0
    private var hulkAverage: Float = 0f



    /**
     * Registers every observer of this screen through the observe extension, with this activity
     * passed as owner. Many handlers begin by hiding the loader, so a finished request ends its
     * spinner whatever the outcome.
     */
    private fun listenToViewModel() {

        // The loader and progress bar are hidden before the message check, so they stop even when
        // the message is null or empty and no snackbar appears.
        observe(this, mViewModel.errorResponse) {
            mLoader.hide()
            binding.progressBar.beGone()
            it.message?.let { message ->
                if (message.isNotEmpty()) {
                    val snackbar = Snackbar.make(
                        binding.constraintLayout, message, Snackbar.LENGTH_LONG
                    )
                    // The snackbar's text view is looked up so the configured subheading font can
                    // be applied; a null font assigns a null typeface, which leaves the platform
                    // default.
                    val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                    textView.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                    snackbar.show()
                }
            }

        }
        // A product load failure hides the spinners and swaps in the error view instead of showing
        // a snackbar.
        observe(this, mViewModel.productErrorResponse) {
            mLoader.hide()
            binding.progressBar.beGone()
            setupProductErrorView()
        }
        // A review failure only hides the skeleton placeholder; the rest of the page stays as it
        // is.
        observe(
            this@ProductDetailActivity,
            mViewModel.reviewsErrorResponse
        ) {
            binding.skeletonLayout.beGone()
        }


        // Handled like the general error above, except that the emitted wishlist error may itself
        // be null.
        observe(this@ProductDetailActivity, wViewModel.errorResponse) {
            mLoader.hide()
            binding.progressBar.beGone()
            it?.message?.let { message ->
                if (message.isNotEmpty()) {
                    val snackbar = Snackbar.make(
                        binding.constraintLayout, message, Snackbar.LENGTH_LONG
                    )
                    val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                    textView.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                    snackbar.show()
                }
            }

        }

        // Shows or hides the shared loader directly from the boolean the view model emits.
        observe(this@ProductDetailActivity, mViewModel.loaderLiveData) {
            if (it) mLoader.show() else mLoader.hide()
        }

        // Main render path. A product without variant nodes is treated as an error. Otherwise the
        // price, description, variants, option flags and slider entries are derived in that order.
        // setupImageSlider runs after either branch, so it also runs for the error case.
        observe(this@ProductDetailActivity, mViewModel.productDetailsResponse) { productData ->

            if (productData.productVariants.variantNodes.isEmpty()) {
                setupProductErrorView()
            } else {
                setSlidingValues()
                setWishListStatus()
                hasMedia = productData.productMedia.mediaNodes.isNotEmpty()
                productData.vendor?.let { binding.productVendor.text = it }
                // Options are counted only when at least one exists, so a product without options
                // keeps optionCount at its previous value.
                if (productData.options.isNotEmpty()) {
                    optionCount = productData.options.size
                    sizeOptionIndex = getSizeOptionIndex(productData)
                }

                // Only when price display is enabled; the value shown here is always variant 0's
                // amount and currency code, formatted by LocalizationUtils.
                if (binding.showPrice) {
                    binding.productPrice.text = LocalizationUtils.showPrice(
                        productData.productVariants.variantNodes[0].price.amount,
                        productData.productVariants.variantNodes[0].price.currencyCode
                    )
                }

                // The restock widget starts on the first variant's id; a null id leaves its
                // current value unchanged.
                productData.productVariants.variantNodes[0].id?.let {
                    binding.notifyMe.variantId = it

                }

                // Volume pricing is pushed only when a current SKU exists. The JSON built from the
                // product and variant 0's amount are passed to VolumePricing together with that
                // SKU.
                if (BaseApplication.rocketMile.getCurrentSKU() != null) {
                    var volumePricing = constructVolumeDiscountJson(productData)
                    VolumePricing.updateShopifyPrice(
                        BaseApplication.rocketMile.getCurrentSKU().toString(),
                        productData.productVariants.variantNodes[0].price.amount.v4,
                        volumePricing,
                        false,
                        null,
                    )
                }
                ProductSchema.applyProductSchemaTag(
                    this@ProductDetailActivity, productData, variants
                )
                // The font size is set before the page loads, so the first render already uses it.
                binding.productDescription.settings.defaultFontSize = 12
                // Exposes the description, with noAutoPlayVideos applied, to page scripts under
                // the name "text". The page body holds only the javascript_description string, so
                // the description reaches the page through this bridge instead of being written
                // into the markup.
                binding.productDescription.addJavascriptInterface(
                    productData.descriptionHtml.noAutoPlayVideos(), "text"
                )
                binding.productDescription.apply {
                    // With the asset base URL, relative paths in the page resolve against the
                    // app's assets folder; the inline style fixes the text colour and the
                    // background colour.
                    loadDataWithBaseURL(
                        "file:///android_asset/",
                        "<html><head><style type=\"text/css\">body{color:#202020; background-color: #EDEAEA}"
                                + "</style></head>"
                                + "<body>"
                                + getString(R.string.javascript_description)
                                + "</script></body>"
                                + "</html>",
                        "text/html",
                        "UTF-8",
                        null
                    )

                    // The separator is shown only when description HTML exists; otherwise it keeps
                    // the visibility set by the layout.
                    if (productData.descriptionHtml != null) {
                        binding.lineSeparatorDescription.visibility = View.VISIBLE
                    }
                }
                // A tapped link is loaded into this same WebView instead of being handed to
                // another app.
                binding.productDescription.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView, request: WebResourceRequest
                    ): Boolean {
                        view.loadUrl(request.url.toString())
                        return false
                    }
                }
                // This view exists only in some layouts, which is why the binding field is
                // nullable and the call is a safe call.
                binding.dontConsiderHtml?.setHtml(productData.descriptionHtml)

                // Wraps each variant node in an edge, keeping the order the API returned.
                for (productVariantNode in productData.productVariants.variantNodes) {
                    variants.add(ShopifyVariantEdge(productVariantNode))
                }

                // fromHtml decodes entities and drops tags, so "Tee &amp; Cap" becomes "Tee &
                // Cap".
                binding.productTitle.text = HtmlCompat.fromHtml(
                    productData.title, HtmlCompat.FROM_HTML_MODE_COMPACT
                ).toString()

                // Names are upper-cased with the English locale so the result does not depend on
                // the device locale. For example, options Size and Color add one frame entry and
                // set both isSizeSet and isColorSet.
                for (i in productData.options.indices) productData.options[i].name?.let {
                    if (it.toUpperCase(Locale.ENGLISH) == "SIZE") {
                        isSizeSet = true
                        sliderImages.add(SliderImages(VIEW_FRAME_LAYOUT, null, null, null))
                    } else {
                        isColorSet = true
                    }
                }

                // With only size options, a first selected option named Size on variant 0 gives
                // the size-plus-quantity view and anything else gives the simple view. With
                // options that include no size option, the simple view is used only when that
                // first selected option is Color. With both kinds of option, neither setup method
                // is called here.
                if (variants.isNotEmpty()) {
                    if (!isColorSet) {
                        // product without color

                        if (variants[0].node?.selectedOptions?.get(0)?.name?.toUpperCase(Locale.ENGLISH) == "SIZE"
                        ) {
                            setSizePlusQuantityView()
                        } else {
                            setSimpleProduct()
                        }
                    } else {
                        if (!isSizeSet) {
                            if (variants[0].node?.selectedOptions?.get(0)?.name?.toUpperCase(Locale.ENGLISH) == "COLOR") {
                                setSimpleProduct()
                            }
                        }
                    }
                }

                // A single "Title" option with one value empties the slider list before any media
                // entries are added.
                if (optionCount == 1 && productData.options[0].values.size == 1
                    && productData.options[0].name?.toUpperCase(Locale.ENGLISH) == "TITLE"
                ) sliderImages.clear()

                // If any media alt text is tagged as thumbnail, every media node becomes an entry.
                // Tagged nodes are inserted at index 0, so nodes [a, thumb, b] become [thumb, a,
                // b], and with two tagged nodes the later one ends up first. IMAGE, VIDEO and
                // EXTERNAL_VIDEO map to their own view types, and any other content type falls
                // back to the image view.
                if (productData.productMedia.mediaNodes.isNotEmpty() && productData.productMedia.mediaNodes.any { mediaNode -> Variant.variantContains("thumbnail", mediaNode.alt) }) {
                    for (mediaNode in productData.productMedia.mediaNodes) {
                        if (Variant.variantContains("thumbnail", mediaNode.alt) || Variant.variantEquals(
                                "THUMBNAIL", mediaNode.mediaContentType
                            )
                        ) {
                            sliderImages.add(0,
                                SliderImages(
                                    when (mediaNode.mediaContentType) {
                                        "IMAGE" -> VIEW_IMAGE
                                        "VIDEO" -> VIEW_VIDEO
                                        "EXTERNAL_VIDEO" -> VIEW_YOUTUBE
                                        else -> VIEW_IMAGE
                                    },

                                    ShopifyMediaEdge()
                                        .setMediaNode(mediaNode, mediaNode.mediaContentType),
                                    null,
                                    null

                                )
                            )
                        } else {
                            sliderImages.add(
                                SliderImages(
                                    when (mediaNode.mediaContentType) {
                                        "IMAGE" -> VIEW_IMAGE
                                        "VIDEO" -> VIEW_VIDEO
                                        "EXTERNAL_VIDEO" -> VIEW_YOUTUBE
                                        else -> VIEW_IMAGE
                                    },

                                    ShopifyMediaEdge()
                                        .setMediaNode(mediaNode,mediaNode.mediaContentType),
                                    null,
                                    null

                                )
                            )
                        }
                    }
                    // Dots are counted from media nodes, not from sliderImages: one node hides the
                    // indicator, and four nodes give four dots even when a size frame entry is
                    // also present.
                    when (productData.productMedia.mediaNodes.size) {
                        1 -> {
                            binding.indicator.visibility = View.GONE
                        }

                        else -> {
                            binding.indicator.visibility = View.VISIBLE
                            binding.indicator.count = productData.productMedia.mediaNodes.size
                        }
                    }
                } else {
                    // Without thumbnail-tagged media, the slider uses the product images instead
                    // of the media list, and the indicator stays visible even when there is only
                    // one image.
                    binding.indicator.visibility = View.VISIBLE
                    for (connectionImage in productData.images.nodes) {
                        sliderImages.add(
                            SliderImages(VIEW_IMAGE, null, ShopifyImageEdge().setImageEdge(
                                connectionImage
                            ), null
                            )
                        )
                    }
                }
                // Reports the product view once for each product emission that has variants.
                productData.let { product -> BaseApplication.appEvents.productViewed(product) }
            }
            setupImageSlider()
        }

        // Only the status "calculated" shows a recommendation, and any other status hides the
        // view. Each non-empty part except the message is followed by a newline, so recommended
        // "M", long text "Regular fit" and a null message give M, newline, Regular fit, newline.
        observe(this@ProductDetailActivity, mViewModel.kiwiSizingResponse) {
            when (it.status) {
                "calculated" -> {
                    binding.recommendedSize.beVisible()
                    val recommendText = if (it.recommended.isNullOrEmpty()) "" else "${it.recommended}\n"
                    val recommendLongText = if (it.recommendedLong.isNullOrEmpty()) "" else "${it.recommendedLong}\n"
                    val recommendMessage = if (it.message.isNullOrEmpty()) "" else it.message
                    binding.recommendedSize.text = "$recommendText$recommendLongText$recommendMessage"
                }
                else -> binding.recommendedSize.beGone()
            }
        }

        // Stores the Hulk reviews for later lookups and builds the rating adapter with the review
        // limit on. The summary receives the data with callReviewsApi set to false, because the
        // reviews are supplied here.
        observe(this@ProductDetailActivity, mViewModel.reviewsResponse) { hulkReviewsResponse ->
            hulkReviews = hulkReviewsResponse.edges

            ratingDialogReviewsAdapter =
                ProductDetailReviewsAdapter(this@ProductDetailActivity,
                    binding,
                    hulkReviewsResponse.edges,
                    reviewAppState!!,
                    isDialog = true,
                    shouldLimitReviews = true,
                    ::onHulkReviewMediaClick,
                    utilLiveData::onHulkReview
                )
            binding.reviewRecycler.apply {
                adapter = ratingDialogReviewsAdapter
                itemAnimator = null
            }

            // This listener is attached again on every reviews emission; setOnClickListener
            // replaces any earlier one, so only one is active.
            binding.viewReviewButton.setOnClickListener {
                openAllReviewsScreen()
            }

            binding.ratingsAndReviewsHeading.beVisible()
            binding.ratingSummary.apply {
                reviewsJson = hulkReviewsResponse

                from = "hulkApps"
                Log.e("ReviewID Check", "observe: " + utilLiveData.shopifyProductId.value)
                callReviewsApi = false
                init()

            }
            // Writing a review or asking a question requires login; otherwise the login prompt
            // receives the string for the matching action.
            binding.writeAReview.setOnClickListener {

                if (BaseApplication.application!!.isLoggedIn()) {
                    showWriteReviewDialog()
                } else {
                    BaseApplication.application!!.promptLogin(
                        this@ProductDetailActivity,
                        getString(R.string.write_a_review)
                    )
                }

            }


            binding.askQuestion.setOnClickListener {

                if (BaseApplication.application!!.isLoggedIn()) {
                    showCreateHulkQuestionDialog()
                } else {
                    BaseApplication.application!!.promptLogin(
                        this@ProductDetailActivity,
                        getString(R.string.ask_a_question)
                    )
                }

            }
        }
        // The boolean outcome of review creation selects either the success snackbar or the error
        // snackbar, after the loader is hidden.
        observe(this@ProductDetailActivity, mViewModel.createHulkReviewsResponse) {
            mLoader.hide()
            if (it) {
                Snackbar.make(
                    binding.constraintLayout,
                    R.string.create_review_success_message,
                    Snackbar.LENGTH_LONG
                ).say(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
            } else {
                Snackbar.make(
                    binding.constraintLayout, R.string.error_review_message, Snackbar.LENGTH_LONG
                ).say(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
            }
        }
        // Converted reviews are placed before the questions in the same list, so 3 reviews and 2
        // questions give 5 entries and questionCount 5. hulkReviews is read here, so the reviews
        // response must arrive first.
        observe(this@ProductDetailActivity, mViewModel.hulkQuestionsResponse) {
            mLoader.hide()
            hulkQuestions = it

            // Converted entries copy the body, author, helpful count and the expandable and gold
            // flags, and leave the id and the other fields null.
            it.addAll(0, hulkReviews.map { hulkReviews ->
                HulkAppsQuestions(null, hulkReviews.body, hulkReviews.authorName, hulkReviews.authorEmail,
                    null, null, hulkReviews.helpfuls, null, hulkReviews.isExpandable, hulkReviews.isGoldUser)
            })

            // Media taps in this list do nothing, because the click lambda ignores its arguments.
            questionDialogReviewsAdapter =
                ProductDetailReviewsAdapter(this@ProductDetailActivity,
                    binding,
                    it,
                    reviewAppState!!,
                    isDialog = true,
                    shouldLimitReviews = false,
                    onHulkReviewMediaClick = { _, _, _ -> },
                    utilLiveData::onHulkQuestion
                )
            binding.questionReviewRecycler.apply {
                adapter = questionDialogReviewsAdapter
                itemAnimator = null
            }
            questionCount = it.size
            binding.viewQuestionButton.text = resources.getQuantityString(
                R.plurals.count_questions, questionCount, questionCount
            )

            // The listener captures this emission's list: a non-empty list shows the recycler, and
            // an empty one shows the not-available text instead. The whole toggle runs only when
            // the question recycler exists in the current layout.
            binding.viewQuestionButton.setOnClickListener { view ->
                if (binding.questionRecycler != null) {
                    binding.viewQuestionButton.beGone()
                    binding.questionReviewLayout.beVisible()
                    when {
                        it.isNotEmpty() -> {
                            if (binding.questionReviewLayout.tv_address_not_available_question != null) {
                                binding.questionReviewLayout.tv_address_not_available_question.beGone()
                            }

                            binding.questionRecycler!!.beVisible()
                        }

                        else -> {
                            binding.questionRecycler!!.beGone()
                            if (binding.questionReviewLayout.tv_address_not_available_question != null) {
                                binding.questionReviewLayout.tv_address_not_available_question.beVisible()
                            }

                        }
                    }
                }

                // Runs only when the button is fully transparent and not shown. It then starts one
                // button-height lower and slides up while fading to full opacity over the platform
                // short animation time.
                if (binding.viewQuestionButton.alpha == 0f && !binding.viewQuestionButton.isShown) {
                    binding.viewQuestionButton.translationY = binding.viewQuestionButton.height.toFloat()

                    binding.viewQuestionButton.beVisible()
                    binding.viewQuestionButton.animate()
                        .setDuration(
                            view.resources.getInteger(android.R.integer.config_shortAnimTime)
                                .toLong()
                        ).alpha(1f).translationY(0f).setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                binding.viewQuestionButton.beVisible()
                            }
                        })
                }

            }
        }
        // The boolean outcome of question creation selects the success or error snackbar.
        observe(this@ProductDetailActivity, mViewModel.hulkQuestionResponse) {
            mLoader.hide()
            if (it) {
                Snackbar.make(
                    binding.constraintLayout,
                    R.string.create_question_success_message,
                    Snackbar.LENGTH_LONG
                ).say(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
            } else {
                Snackbar.make(
                    binding.constraintLayout,
                    R.string.error_question_message,
                    Snackbar.LENGTH_LONG
                ).say(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
            }
        }
        // A missing pagination total counts as 0, and nothing changes for a total of 0. Each
        // provider overwrites reviewsJson and from on the summary, so the last response with a
        // positive total decides what the summary shows.
        observe(this@ProductDetailActivity, mViewModel.getYotPoReviews) { yotPoReviewsResponse ->
            mLoader.hide()
            yotPoTotalReview = yotPoReviewsResponse.pagination?.total ?: 0

            if (yotPoTotalReview > 0) {
                // If Hulk reviews are already loaded, the summary switches to the YotPo data.
                // Otherwise Hulk reviews are requested with the YotPo app key and the shared
                // product id, and only when both are non-null.
                if (this@ProductDetailActivity::hulkReviews.isInitialized) {
                    binding.ratingSummary.apply {

                        reviewsJson = yotPoReviewsResponse.toHulkReviewsResponse()
                        from = "yotPo"
                        callReviewsApi = false
                        init()
                    }
                } else {
                    admin.yotpoConfiguration.yotpoAppKey?.let { appKey ->
                        utilLiveData.shopifyProductId.value?.let { id ->
                            mViewModel.getHulkReviews(id, appKey)
                        }
                    }
                }
            }
        }

        // Judge.me first resolves its own product id. Reviews are requested only when the response
        // is non-null, has a product and has an id.
        observe(this@ProductDetailActivity, mViewModel.getJudgeMeIdResponse) {
            mLoader.hide()
            with(it) {
                if (this?.product != null) {
                    this.id?.let { it1 -> mViewModel.getJudgeMeReviews(it1) }
                }
            }
        }

        // A missing total falls back to 0, and only a positive total replaces the summary data.
        observe(this@ProductDetailActivity, mViewModel.getJudgeMeReviewsResponse) { judgeMeReviewsResponse ->
            mLoader.hide()
            judgeMeTotalReview = judgeMeReviewsResponse.pagination?.total?.toLong() ?: 0L

            if (judgeMeTotalReview > 0) {

                binding.ratingSummary.apply {

                    reviewsJson = judgeMeReviewsResponse.toHulkReviewsResponse()
                    from = "judgeMe"
                    callReviewsApi = false
                    init()
                }
            }
        }
        // Stamped.io follows the same rule: a missing total counts as 0, and only a positive count
        // replaces the summary.
        observe(this@ProductDetailActivity, mViewModel.stampedIOProductReviews) { stampedIOProductReviews ->
            mLoader.hide()
            stampedIoTotalReview = stampedIOProductReviews.total?.toLong() ?: 0L


            if (stampedIoTotalReview > 0) {
                binding.ratingSummary.apply {
                    reviewsJson = stampedIOProductReviews.toHulkReviewsResponse()
                    from = "stampedIO"
                    callReviewsApi = false
                    init()

                }
            }
        }
        // The label comes from the number of edges, so 7 edges give "View 7 Reviews"; a null
        // response or null edges leave the button unchanged.
        observe(this@ProductDetailActivity, mViewModel.hulkAppsReviewsResponse) { hulkAppsReviewsResponse ->
            mLoader.hide()
            // after getting the reviews by default   view all review btn will show in component
            if (hulkAppsReviewsResponse != null && hulkAppsReviewsResponse.edges != null) {
                binding.viewReviewButton.apply {
                    beVisible()

                    text = "View ${hulkAppsReviewsResponse.edges!!.size} Reviews"
                }
            }
        }
        observe(this@ProductDetailActivity, mViewModel.productMetaFieldsResponse) {
            mLoader.hide()

            // add specifications
            binding.addSpecificationSection?.addSpecificationSection(it)
        }

        // Messages tagged "cart" or "checkout" are dropped, and only the last remaining one is
        // shown: [A cart, B untagged, C checkout] shows B. A null entry passes the filter, and if
        // it comes last, nothing is shown.
        observe(this@ProductDetailActivity, mViewModel.volumeDiscountInfo) {
            val filterOpt = it.asSequence().filter { s -> (!(s?.payload?.tags?.any { tag -> tag == "cart" || tag == "checkout" } == true)) }
            val lastMessage = filterOpt.lastOrNull()
            lastMessage?.let {
                binding.volumeDiscount.apply {
                    this.volumeDiscountInfo = it
                    this.init()
                }
            }
        }

        observe(this@ProductDetailActivity, mViewModel.hulkAppsReviewsCustomFieldResponse) {
            mLoader.hide()
        }

        observe(this@ProductDetailActivity, mViewModel.judgeMeCustomFormQuestionResponse) {
        }

        // The status is compared as the string "200". Success fills in the email, switches the
        // button to unsubscribe and marks the widget subscribed; any other status shows the
        // updating message.
        observe(this@ProductDetailActivity, mViewModel.restockNotifyMeResponse) {

            if (it.status == "200") {
                binding.notifyMe.value = it.member?.email ?: ""
                binding.notifyMe.postButtonText = getString(R.string.unsubscribe)
                binding.notifyMe.isSubscribed = true

                Snackbar.make(
                    binding.constraintLayout,
                    R.string.restock_sub_success,
                    Snackbar.LENGTH_LONG
                ).setText(R.string.restock_sub_success)
                    .say(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
            } else {
                Snackbar.make(
                    binding.constraintLayout,
                    R.string.updating_product,
                    Snackbar.LENGTH_LONG
                ).setText(R.string.updating_product)
                    .say(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
            }
        }

        // An empty result refreshes the identity instead. A failed first item triggers one retry
        // with the first entry of notifyMeList, and a second failure clears the flag and shows the
        // failure snackbar. A success also clears the flag, so the next failure is retried again.
        observe(this@ProductDetailActivity, mViewModel.restockRocketResponse) {
            if (it.isNotEmpty()) {
                if (it[0].success) {
                    retryRestockFlag = false
                    handleNotifyMeSubs(true)

                    BaseApplication.application!!.firebaseEventsLogger.logEvent(
                        AnalyticsEvents.SEND_RESTOCK_NOTIFICATIONS.string,
                        BaseApplication.application!!.createProductIdBundle(
                            binding.notifyMe.getProductId()
                        )
                    )
                } else {
                    if (!retryRestockFlag) {
                        retryRestockFlag = true
                        onSubscribeToRestock(notifyMeList[0])
                    } else {
                        retryRestockFlag = false
                        Snackbar.make(
                            binding.constraintLayout,
                            R.string.restock_sub_failure,
                            Snackbar.LENGTH_LONG
                        ).say(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                    }
                }
            } else {
                BaseApplication.rocketMile.refreshIdentity()
            }
        }

        // live data to get the wishlistFlag from wishList component
        observe(this@ProductDetailActivity, wViewModel.productStatusResponse) {
            setWishListStatus()
        }
        // The create-a-list button is shown only to logged-in users, whenever the wishlists
        // change.
        observe(this@ProductDetailActivity, wViewModel.wishListsResponse) {
            binding.buttonCreateAList.apply {
                if (BaseApplication.application!!.isLoggedIn()) beVisible() else beGone()
            }
        }
        // A 200 response marks the product as not wishlisted and logs the removal. Any other
        // success code keeps it marked as wishlisted, and an unsuccessful call only shows its
        // message and hides the loader.
        observe(this@ProductDetailActivity, wViewModel.deleteFromWishListResponse) {
            when {
                it.wasSuccess -> {
                    if (it.responseCode == 200) {
                        wViewModel.productStatusResponse.value = false
                        setWishListStatus()
                        val snack = Snackbar.make(
                            binding.layoutProductDetail,
                            R.string.deleted_wish_list,
                            Snackbar.LENGTH_LONG
                        )
                        snack.animationMode = ANIMATION_MODE_FADE
                        snack.say(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                        BaseApplication.application!!.firebaseAnalytics.logEvent(
                            AppConstants.EVENT_REMOVE_FROM_WISHLIST,
                            BaseApplication.application!!.createProductIdBundle(
                                binding.notifyMe.getProductId()
                            )
                        )
                    } else {
                        wViewModel.productStatusResponse.value = true
                        setWishListStatus()
                        val snack = Snackbar.make(
                            binding.layoutProductDetail,
                            R.string.generic_error_message,
                            Snackbar.LENGTH_LONG
                        )
                        snack.animationMode = ANIMATION_MODE_FADE
                        snack.say(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                    }
                }

                else -> {
                    it.errorMessage?.let { message ->
                        Snackbar.make(
                            binding.layoutProductDetail,
                            message,
                            Snackbar.LENGTH_LONG
                        ).say(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                    }
                    mLoader.hide()
                }
            }
        }
        // A 200 response refreshes the wishlists, marks the product as wishlisted and logs the
        // addition; any other success code marks it as not wishlisted. An unsuccessful call only
        // shows its message, when one exists.
        observe(this@ProductDetailActivity, wViewModel.addToWishListResponse) {

            when {
                it.wasSuccess -> {

                    if (it.responseCode == 200) {

                        it.responseModel?.id?.let { it1 ->
                            wViewModel.getWishLists(
                                BaseApplication.application!!.savedCustomerID(),
                                it1.length,
                                it1
                            )
                        }
                        wViewModel.productStatusResponse.value = true
                        setWishListStatus()
                        binding.buttonCreateAList.beVisible()
                        binding.notifyMe.value = it.member?.email ?: ""
                        val snack = Snackbar.make(
                            binding.layoutProductDetail,
                            R.string.added_to_wish_list,
                            Snackbar.LENGTH_LONG
                        )
                        snack.animationMode = ANIMATION_MODE_FADE
                        snack.say(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                        BaseApplication.application!!.firebaseAnalytics.logEvent(
                            AppConstants.EVENT_ADD_TO_WISHLIST,
                            BaseApplication.application!!.createProductIdBundle(
                                binding.notifyMe.getProductId()
                            )
                        )
                    } else {
                        wViewModel.productStatusResponse.value = false
                        setWishListStatus()
                        val snack = Snackbar.make(
                            binding.layoutProductDetail,
                            R.string.generic_error_message,
                            Snackbar.LENGTH_LONG
                        )
                        snack.animationMode = ANIMATION_MODE_FADE
                        snack.say(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))

                    }
                }

                else -> {
                    it.errorMessage?.let { message ->
                        Snackbar.make(
                            binding.layoutProductDetail,
                            message,
                            Snackbar.LENGTH_LONG
                        ).say(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                    }
                }
            }
        }
        // A newly created list triggers a wishlist reload and marks the product as wishlisted.
        observe(this@ProductDetailActivity, wViewModel.createWishListResponse) {
            wViewModel.getWishLists(
                BaseApplication.application!!.savedCustomerID(),
                it.id.length,
                it.id
            )
            wViewModel.productStatusResponse.value = true
            setWishListStatus()


            binding.notifyMe.value = it.member.email
        }
        // true opens the review dialog and false opens the question dialog. The value is then
        // reset to null, so the same click is not handled again when the last value is delivered
        // anew; the null emission this reset causes falls into the empty branch.
        observe(this@ProductDetailActivity, utilLiveData.buttonWriteAReviewClick) {
            when (it) {
                true -> {
                    showWriteReviewDialog()
                    utilLiveData.buttonWriteAReviewClick.value = null
                }

                false -> {
                    showCreateHulkQuestionDialog()
                    utilLiveData.buttonWriteAReviewClick.value = null
                }

                null -> {}

            }
        }
        // The helpful count of each updated review is copied onto every stored review with the
        // same id, and then the rating list is redrawn. The reset to null keeps the update from
        // being applied twice.
        observe(this@ProductDetailActivity, utilLiveData.hulkReview) {
            if (it != null) {
                it.forEach { hulkReviews1 ->
                    hulkReviews.filter { hulkReviews ->
                        hulkReviews.id == hulkReviews1.id
                    }.forEach { hulkReviews ->
                        hulkReviews.helpfuls = hulkReviews1.helpfuls
                    }
                }
                ratingDialogReviewsAdapter?.notifyDataSetChanged()
                utilLiveData.hulkReview.value = null
            }
        }
        // Same id matching for questions. The new helpful counts are written into hulkQuestions,
        // but this handler does not refresh the question adapter.
        observe(this@ProductDetailActivity, utilLiveData.hulkQuestion) {
            if (it != null) {
                it.forEach { hulkQuestions1 ->
                    hulkQuestions.filter { hulkAppsQuestions ->
                        hulkAppsQuestions.id == hulkQuestions1.id
                    }.forEach { hulkAppsQuestions ->
                        hulkAppsQuestions.helpful = hulkQuestions1.helpful
                    }
                }
                utilLiveData.hulkQuestion.value = null
            }
        }
    }

    // Converts the media of a Hulk review into media edges for the full-screen viewer
    private fun onHulkReviewMediaClick(position: Int, reviewPosition: Int, view: View) {
        val mediaEdges = ArrayList<ShopifyMediaEdge>()
        // reviewPosition indexes hulkReviews directly; a review without media opens the viewer
        // with an empty list.
        val media = hulkReviews[reviewPosition].media
        if (media != null) {
            for (reviewMedia in media) {
                val imageNode = ShopifyImageNode()
                // The same src fills both the image URL and the single source URL, so loadImage
                // finds it whichever content type is set below.
                imageNode.originalSrc = reviewMedia.src
                val mediaSource = ShopifyMediaSource()
                mediaSource.url = reviewMedia.src
                val mediaSources = ArrayList<ShopifyMediaSource>()
                mediaSources.add(mediaSource)
                val mediaNode = ShopifyMediaNode()
                // The type comparison ignores case, so "Video" or "VIDEO" gives VIDEO and any
                // other type gives IMAGE.
                mediaNode.mediaContentType = if (reviewMedia.type.equals("video", true)) "VIDEO" else "IMAGE"
                mediaNode.image = imageNode
                mediaNode.sources = mediaSources
                val mediaEdge = ShopifyMediaEdge()
                mediaEdge.node = mediaNode
                mediaEdges.add(mediaEdge)
            }
        }
        onSliderImageClick(position, view, mediaEdges)
    }

    /**
     * Opens the full-screen viewer at the given position, with the tapped view as the origin of
     * the transition; a null list opens nothing.
     */
    private fun onSliderImageClick(position: Int, view: View, mediaEdges: ArrayList<ShopifyMediaEdge>?) {
        if (mediaEdges == null) {
            return
        }
        // Declared before it is assigned so that the image-change listener, which is built inside
        // the same expression, can refer to the viewer after show returns.
        var viewer: StfalconImageViewer? = null
        viewer = StfalconImageViewer.Builder(
            this,
            pageSettings?.imageViewType,
            mediaEdges,
            object : ImageLoader {
                override fun loadImage(imageView: ImageView, image: ShopifyMediaEdge) {
                    val mediaNode = image.node
                    if (mediaNode != null) {
                        // VIDEO uses the first source URL, IMAGE uses the original image URL,
                        // EXTERNAL_VIDEO uses originUrl, and any other type gets an empty string.
                        val url = when (mediaNode.mediaContentType) {
                            "VIDEO" -> mediaNode.sources?.get(0)?.url
                            "IMAGE" -> mediaNode.image?.originalSrc
                            "EXTERNAL_VIDEO" -> mediaNode.originUrl
                            else -> ""
                        }
                        // Glide cross-fades over 300 ms, caches both the source data and the
                        // decoded result on disk, and shows the grey placeholder until loading
                        // completes.
                        Glide.with(binding.root.context)
                            .load(url)
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.media_gray_bg)
                            .into(imageView)
                    }
                }
            }
        ).withStartPosition(position)
            .withTransitionFrom(view)
            .withImageChangeListener { changedPosition ->
                // Keeps the closing transition pointed at the slider view of the current image
                val matchingImages = productMediaSliderAdapter?.views?.filter { sliderImage ->
                    sliderImage.i == changedPosition
                }
                // When no slider view matches the new position, the transition target stays on the
                // previous view.
                if (!matchingImages.isNullOrEmpty()) {
                    viewer?.updateTransitionImage(matchingImages[0].v)
                }
            }
            .show()
    }

    /**
     * Shows the loader and then asks the view model to register the restock subscription.
     */
    private fun onSubscribeToRestock(notifyMe: NotifyMe) {
        mLoader.show()
        mViewModel.callRestockMasterNotifyMe(notifyMe)
    }

    /**
     * Passes the review state and each provider's totals and averages as extras. The keys are
     * plain strings, so the receiving activity must read them with exactly these spellings.
     */
    private fun openAllReviewsScreen() {
        startActivity(
            Intent(this, ViewAllReviewActivity::class.java).putExtra("review_state", reviewAppState)
                .putExtra("yotPoTotalReview", yotPoTotalReview).putExtra("judgeMeTotalReview", judgeMeTotalReview)
                .putExtra("stampedIoTotalReview", stampedIoTotalReview).putExtra("hulkTotalReview", hulkTotalReview)
                .putExtra("yotPoAverage", yotPoAverage).putExtra("judgeMeAverage", judgeMeAverage)
                .putExtra("stampedIOAverage", stampedIOAverage).putExtra("hulkAverage", hulkAverage)
        )
    }
}
