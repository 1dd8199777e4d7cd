/*
 * Builds the product detail screen from fields filled elsewhere: page settings, the product node
 * and edge, the review state and the lists from each review provider. setupLanguage either applies
 * the default language and runs setupProductData at once, or hands off to callMultiLanguage.
 * setupProductData reveals the content and then sets up the slider, variants, related products and
 * custom sections, in that order. The lateinit review and question lists must be assigned before
 * setupReviewsData or setupQuestionsData runs, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getDp
import com.bratelor.shopifymobileapp.commons.extensions.setMargins
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppProductCustomBlock
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.data.models.reviews.ReviewAppState
import com.bratelor.shopifymobileapp.data.models.reviews.yotpo.YotPoReview
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestions
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviews
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReview
import com.bratelor.shopifymobileapp.repository.models.responseModel.SIOResult
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.customSections.CustomSectionsFragment
import com.bratelor.shopifymobileapp.ui.customSections.PageType
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.CustomBlocksAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.MoreProductAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductDetailReviewsAdapter
import kotlinx.coroutines.CoroutineScope

/**
 * Registers itself with the custom sections fragment as its SectionsScrollListener (see
 * setupCustomSections).
 */
@SuppressLint("SetTextI18n", "NotifyDataSetChanged", "SetJavaScriptEnabled")
class ProductDetailActivity : BaseActivity<ActivityProductDetailBinding>(), CoroutineScope,
    CustomSectionsFragment.SectionsScrollListener {

    private var mLanguage: AppLanguage? = null
    private var productData: ShopifyProductNode? = null
    private var productEdge: ShopifyProductEdge? = null
    /**
     * Each lateinit list is read without an initialization check, so it must be assigned before
     * any review method reads it.
     */
    private lateinit var yotPoReviews: ArrayList<YotPoReview>
    private lateinit var judgeMeReviews: ArrayList<JudgeMeReview>
    private lateinit var stampedIoReviews: ArrayList<SIOResult>
    private lateinit var hulkReviews: ArrayList<HulkReviews>
    private lateinit var hulkQuestions: ArrayList<HulkAppsQuestions>
    /**
     * While this is null, setupReviewsData returns without touching any review view.
     */
    private var reviewAppState: ReviewAppState? = null
    private var pageSettings: AppSectionData? = null
    /**
     * Holds the page's custom blocks minus the one that titles the description, and backs
     * customBlocksAdapter.
     */
    private var customBlocksList: ArrayList<AppProductCustomBlock>? = null
    private var customBlocksAdapter: CustomBlocksAdapter? = null
    private var ratingDialogReviewsAdapter: ProductDetailReviewsAdapter? = null
    private var customSectionFragmentInstance: CustomSectionsFragment? = null


    private fun setToolbar() {
        // The `!= false` test sends a null pageSettings or a null flag to the first branch, so
        // only an explicit false selects the transparent binding.appbar toolbar.
        if (pageSettings?.isNavigationEnabled != false) {
            beGone(binding.appbar.toolbar)
            binding.appbarMain.toolbar.setBackgroundColor(Color.parseColor("#FFFFFF"))
            ViewCompat.setElevation(binding.appbarMain.toolbar, 8f)
            setSupportActionBar(binding.appbarMain.toolbar)
            beGone(binding.appbarMain.textViewToolBarTitle)
            beVisible(binding.appbarMain.imageLeftMenu)
            binding.appbarMain.imageLeftMenu.setImageResource(R.drawable.ic_back)
            binding.appbarMain.imageLeftMenu.setOnClickListener {
                onBackPressed()
            }
        } else {
            beGone(binding.appbarMain.toolbar)
            binding.appbar.toolbar.setBackgroundColor(Color.parseColor("#00000000"))
            ViewCompat.setElevation(binding.appbar.toolbar, 0f)
            setSupportActionBar(binding.appbar.toolbar)
            beGone(binding.appbar.textViewToolBarTitle)
            beVisible(binding.appbar.imageLeftMenu)
            binding.appbar.imageLeftMenu.setImageResource(R.drawable.ic_back)
            binding.appbar.imageLeftMenu.setOnClickListener {
                onBackPressed()
            }
            // Only the transparent-toolbar branch moves labelOnSale; the other branch leaves its
            // margins as they were.
            binding.labelOnSale.setMargins(10.getDp(), 64.getDp(), 0.getDp(), 0.getDp())
        }
        // The system title and home icon stay off because imageLeftMenu, wired to onBackPressed,
        // acts as the back button.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    private fun setupCustomBlocks() {
        setupKiwiApp()
        // A fresh list on each call, so calling again does not duplicate blocks.
        customBlocksList = ArrayList()
        if (!pageSettings?.customBlocks.isNullOrEmpty()) {
            customBlocksList?.addAll(pageSettings?.customBlocks!!)
        }
        // A block whose type is "product" and whose field is "description" supplies the heading
        // above the product description.
        val mCustomBlockKeyList =
            customBlocksList?.filter { it.type == "product" && it.field == "description" }
        if (!mCustomBlockKeyList.isNullOrEmpty()) {
            // Example: blocks [A(product, description), B] give the label A.title and leave [B]
            // for the adapter; if several blocks match, only the first is taken out.
            binding.labelDescription.text = mCustomBlockKeyList[0].title
            customBlocksList?.remove(mCustomBlockKeyList[0])
        }else{
            binding.labelDescription.text = "Description"
        }
        customBlocksAdapter = CustomBlocksAdapter(
            customBlocksList ?: arrayListOf()
        ) {
            // The adapter's callback redraws the whole list instead of a single item.
            customBlocksAdapter?.notifyDataSetChanged()
        }
        binding.rvExtraBlocks.layoutManager = LinearLayoutManager(
            this@ProductDetailActivity,
        )
        binding.rvExtraBlocks.adapter = customBlocksAdapter
    }

    @SuppressLint("CommitTransaction")
    private fun setupCustomSections() {
        // Uses replace, so a second call swaps the fragment in the container instead of stacking
        // another on top.
        val customSectionsFragment = CustomSectionsFragment.newInstance(PageType.ProductPage)
        customSectionsFragment.setListener(this)
        customSectionFragmentInstance = customSectionsFragment
        supportFragmentManager
            .beginTransaction()
            .replace(binding.customSectionsContainer.id, customSectionsFragment)
            .commit()
    }

    fun setupDescription() {
        // The click listener is attached even when no description is shown.
        binding.descriptionBlock.setOnClickListener {
            showHideWebViewDescription()
        }
        productData?.let {
            // A null description becomes "", and a blank body leaves the description block and
            // label in whatever state they were in.
            val mHtmlBody = it.descriptionHtml ?: ""
            if (!mHtmlBody.isBlank()) {
                beVisible(binding.descriptionBlock)
                beVisible(binding.labelDescription)
                binding.webviewDescription.settings.javaScriptEnabled = true
                // The font script has to run after the page finishes loading, so it is injected
                // from onPageFinished on each load.
                binding.webviewDescription.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        // Applies the configured description font once the page has loaded
                        view.loadUrl("javascript: " + mViewModel.descriptionFontCSS)
                    }
                }
                // Wraps the store's HTML in a div with class pdp-desc so the injected styling has
                // a hook to target.
                val style = "<html><body><div class=\"pdp-desc\">$mHtmlBody</div></body></html>"
                // Loads the HTML with an empty base URL, the text/html MIME type and utf-8
                // encoding.
                binding.webviewDescription.loadDataWithBaseURL("", style, "text/html", "utf-8", null)
            }
        }
    }

    private fun setupLanguage() {
        // Only the branch with translation disabled calls setupProductData here; the other branch
        // leaves it to callMultiLanguage.
        if (!AppFeatures.isLanguageTranslationEnabled) {
            setDefaultLanguage()
            setupProductData()
        } else {
            callMultiLanguage()
        }
    }
    private fun setupProductData(){
        // The progress bar is hidden before the scroll and sticky views are revealed, and the
        // sub-setups then run against views that are already visible.
        beGone(binding.progressBar)
        beVisible(binding.scrollView)
        beVisible(binding.stickyView)
        setupSliderData()
        initVariants()
        setupRelatedProducts()
        setupCustomSections()
    }
    private fun setupProductErrorView() {
        beGone(binding.progressBar)
        beVisible(binding.layoutPlaceHolder.mainLayout)
        beGone(binding.layoutPlaceHolder.buttonPlaceHolder)
        binding.layoutPlaceHolder.ivPlaceholderImage.setImageResource(R.drawable.ic_box)
        // Falls back to the built-in English text when no language is loaded or it lacks this
        // string.
        binding.layoutPlaceHolder.tvPlaceholderMessage.text =
            mLanguage?.productDetailsNotFound ?: "Product details not available"
    }


    private fun setupQuestionsData() {
        // This method only ever reveals the link and never hides it.
        if (hulkReviews.isNotEmpty()) {
            beVisible(binding.tvViewAllReviews)
        }
    }

    private fun setupRelatedProducts() {
        // Without settings, or with related products turned off, the block is hidden and nothing
        // else runs.
        if (pageSettings != null && pageSettings?.isRelatedProduct == true) {
            if (pageSettings?.relatedProductHeading.isNullOrBlank()) {
                beGone(binding.layoutMoreProductsHeader)
            } else {
                binding.tvAlsoLike.text = pageSettings?.relatedProductHeading
            }
        } else {
            hideRelatedProductsBlock()
            return
        }

        // Recommendations come from the product edge, not the node.
        val mProductRelatedList = productEdge?.productRecommendations
        if (mProductRelatedList.isNullOrEmpty()) {
            hideRelatedProductsBlock()
        } else {
            beVisible(binding.layoutMoreProductsHeader)
            beVisible(binding.rvRelatedProducts)
            setupRelatedProductsAdapter()
        }
    }

    private fun setupRelatedProductsAdapter() {
        // A tap opens another ProductDetailActivity with the item's id under "ProductKey"; items
        // with a null id do nothing.
        val adapter = MoreProductAdapter(productEdge?.productRecommendations ?: arrayListOf()) {

            if (it.id != null) {
                startActivity(
                    Intent(this, ProductDetailActivity::class.java)
                        .putExtra("ProductKey", it.id)
                )
            }
        }
        binding.rvRelatedProducts.adapter = adapter
    }

    private fun setupReviewsData() {
        if (reviewAppState == null) {
            return
        }
        beVisible(binding.layoutReviews)
        // Only the four review lists decide the empty state; hulkQuestions is not part of this
        // check.
        if (yotPoReviews.isEmpty() && judgeMeReviews.isEmpty() && stampedIoReviews.isEmpty() && hulkReviews.isEmpty()) {
            beGone(binding.labelReviews)
            beGone(binding.tvViewAllReviews)
            beVisible(binding.layoutNoReviews)
        } else {
            beVisible(binding.tvViewAllReviews)
            beVisible(binding.rvReviews)
            // Clearing the layout animation, the view animation and the item animator means a
            // refresh does not animate.
            binding.rvReviews.layoutAnimation = null
            binding.rvReviews.animation = null
            binding.rvReviews.itemAnimator = null
            // Reviews scroll horizontally as a single row.
            binding.rvReviews.layoutManager =
                LinearLayoutManager(
                    this,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            binding.rvReviews.isNestedScrollingEnabled = true
            ratingDialogReviewsAdapter =
                ProductDetailReviewsAdapter(
                    this,
                    reviewAppState!!
                ) {
                    ratingDialogReviewsAdapter?.notifyDataSetChanged()
                }
            binding.rvReviews.adapter = ratingDialogReviewsAdapter
        }
        // Keeps the view-all link visible when Hulk questions exist even though no reviews do.
        if (hulkReviews.isNotEmpty() || hulkQuestions.isNotEmpty()) {
            beVisible(binding.tvViewAllReviews)
        }
    }

}
