/*
 * Fills a product detail screen from separate asynchronous responses: product details, translated
 * labels, reviews from three review services, size guides, metafields, volume discounts and
 * wishlist status. Each handle method takes one response, stores it in the activity's fields and
 * updates the bound views, and several then call shared setup methods such as setupReviewsData or
 * setupWishListIcon. handleProductDetailsResponse starts the chain: it stores the product and
 * calls the setup and request methods whose results come back through the other handlers. Those
 * handlers read productData, customBlocksList and mLanguage, which are filled earlier in that
 * chain.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.annotation.SuppressLint
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductModel
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppProductCustomBlock
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.data.models.kiwi.KiwiSizingResponse
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.MetaField
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.MetaFieldsResponse
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestions
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestionsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsReviewsCustomFields
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsReviewsSettingsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviews
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeProductIdResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReview
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReviewModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.SIOResult
import com.bratelor.shopifymobileapp.repository.models.responseModel.StampedIOReviewResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.VolumeDiscountInfo
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.customSections.CustomSectionsFragment
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.CustomBlocksAdapter
import com.bratelor.shopifymobileapp.ui.wishlist.dialogs.SelectWishListDialog
import kotlinx.coroutines.CoroutineScope

@SuppressLint("SetTextI18n", "NotifyDataSetChanged", "SetJavaScriptEnabled")
class ProductDetailActivity : BaseActivity<ActivityProductDetailBinding>(),
  CoroutineScope,
  CustomSectionsFragment.SectionsScrollListener {

  /**
   * Receives the sku, add-to-cart and size-guide labels in handleLanguageResponse only when it is
   * already non-null; handleKiwiSizingResponse reads kiwiLabel from it.
   */
  private var mLanguage: AppLanguage? = null
  private var productData: ShopifyProductNode? = null
  private var productEdge: ShopifyProductEdge? = null
  private var metaFieldsList: ArrayList<MetaField>? = null
  private var pageSettings: AppSectionData? = null
  private var judgeMeReviews: ArrayList<JudgeMeReview> = ArrayList()
  private var stampedIoReviews: ArrayList<SIOResult> = ArrayList()
  private var hulkReviews: ArrayList<HulkReviews> = ArrayList()
  private var customBlocksAdapter: CustomBlocksAdapter? = null
  /**
   * Shared with customBlocksAdapter: the language, Kiwi and metafield handlers change this list in
   * place and then notify the adapter to redraw.
   */
  private var customBlocksList: ArrayList<AppProductCustomBlock>? = null
  private var hulkReviewCustomFields: ArrayList<HulkAppsReviewsCustomFields> = ArrayList()
  private var hulkQuestions: ArrayList<HulkAppsQuestions> = ArrayList()
  /**
   * Each review service keeps its own total; only the handler that runs writes it into
   * tvTotalRating.
   */
  private var stampedIoTotalReview: Long = 0
  private var judgeMeTotalReview: Long = 0
  private var hulkTotalReview: Long = 0
  private var decodedProductId: String? = null
  private var isProductWishListed: Boolean = false
  private var selectWishListDialog: SelectWishListDialog? = null
  private var wishLists: ArrayList<AdvancedWishListModel> = ArrayList()
  private var wishListIds: ArrayList<String> = ArrayList()
  /**
   * Each service's handler writes its average here and also onto the single ratingBar, so the bar
   * shows whichever review response was handled last.
   */
  private var stampedIOAverage: Float = 0F
  private var judgeMeAverage: Float = 0F
  private var hulkAverage: Float = 0F

  /**
   * Labels are looked up by fixed string codes; title and vendor fall back to the product's own
   * values, but the other labels are set to null when their code is missing.
   */
  private fun handleLanguageResponse(response: HashMap<String, String>) {
    binding.tvProductTitle.text = response["1001"]
      ?: productData?.title
    (response["1002"]
      ?: productData?.vendor)?.run {
      // The vendor view is hidden only when neither a translated vendor nor productData's vendor
      // exists.
      binding.tvVendorName.text = this
    } ?: binding.tvVendorName.beGone()
    binding.labelOnSale.setSaleLabelText(response["1004"])
    mLanguage?.sku = response["1005"]
    binding.labelQuantity.text = response["1006"]
    pageSettings?.relatedProductHeading = response["1007"]
    binding.tvViewAllProducts.text = response["1008"]
    mLanguage?.addToCartButton = response["1009"]
    binding.labelDescription.text = response["1010"]
    mLanguage?.kiwiLabel = response["1011"]
    binding.labelReviews.text = response["1012"]
    binding.tvViewAllReviews.text = response["1013"]
    binding.tvWriteReview.text = response["1014"]
    binding.tvNoReviewAvailable.text = response["1015"]
    // Related Products
    productEdge?.productRecommendations?.let {
      // Recommendation index 2 reads its title from key "2" and its vendor from key "2-2";
      // untranslated fields keep their current value.
      for ((index, language) in it.withIndex()) {
        language.title = response[index.toString()] ?: language.title
        language.vendor = response["$index-$index"] ?: language.vendor
      }
    }
    // Parsing Product options here
    productData?.options?.let {
      for ((index, option) in it.withIndex()) {
        // Option 0 uses key "2000" and its values "2000-0", "2000-1"; option 10 gives "20010", so
        // keys are plain concatenation, not padded.
        val key = "200$index"
        option.translatedName = response[key] ?: option.name
        val values = ArrayList<String>()
        for ((index2, value) in option.values?.withIndex() ?: emptyList()) {
          values.add(response["$key-$index2"] ?: value)
        }
        option.translatedValues = values
      }
    }
    customBlocksList?.run {
      for ((index, block) in withIndex()) {
        // Block 1 reads key "3001"; unlike the options, a missing key sets the title to null with
        // no fallback.
        block.title = response["300$index"]
      }
    }
  }


  /**
   * Questions are appended without clearing, so each handled response adds to the existing list
   * before setupQuestionsData runs; the view-model value is then set to null.
   */
  fun handleHulkAppsQuestionsResponse(response: HulkAppsQuestionsResponse?) {
    response?.data?.let {
      hulkQuestions.addAll(it)
      setupQuestionsData()
      mViewModel.mHulkQuestionsResponse.setValue(null)
    }
  }

  /**
   * A null response keeps the current fields; a response whose data is null still clears them.
   */
  fun handleHulkAppsReviewsCustomFieldsResponse(response: HulkAppsReviewsSettingsResponse?) {
    if (response == null) return
    hulkReviewCustomFields.clear()
    response.data?.let {
      hulkReviewCustomFields.addAll(it)
    }
  }




  /**
   * The total comes from meta.total and becomes 0 when meta is missing; the rating bar and
   * hulkAverage change only when avgRating is present.
   */
  fun handleHulkAppsReviewsResponse(response: HulkReviewResponse?) {
    if (response == null) return
    binding.constraintRating.beVisible()
    response.avgRating?.let {
      binding.ratingBar.rating = it.toFloat()
      hulkAverage = it.toFloat()
    }
    hulkTotalReview = response.meta?.total ?: 0
    binding.tvTotalRating.text = "(${hulkTotalReview} ${mLanguage?.labelAfterReviewCount})"
    hulkReviews.clear()
    response.data?.takeIf { it.isNotEmpty() }?.let {
      hulkReviews.addAll(it)
    }
    setupReviewsData()
    mViewModel.mHulkAppsReviewsResponse.setValue(null)
  }

  /**
   * Only a response carrying a product id triggers the review request, with the id passed as a
   * string.
   */
  fun handleJudgeMeIdResponse(response: JudgeMeProductIdResponse?) {
    response?.let {
      it.product?.id?.also { productId ->
        mViewModel.getJudgeMeProductReviews("1000", "1", "$productId")
      }
    }
  }

  fun handleJudgeMeReviewsResponse(response: JudgeMeReviewModel?) {
    if (response == null) return
    binding.constraintRating.beVisible()
    judgeMeReviews.clear()
    // Spam-curated reviews are dropped before averaging; ratings 5, 4 and 3 give an average of
    // 4.0.
    val reviews = response.reviews?.filter { it.curated != "spam" }
    if (!reviews.isNullOrEmpty()) {
      reviews.map { it.rating }.average().also {
        binding.ratingBar.rating = it.toFloat()
        judgeMeAverage = it.toFloat()
      }
      judgeMeReviews.addAll(reviews)
      // The total here is the count of kept reviews, not a server-reported total as in the other
      // services.
      judgeMeTotalReview = judgeMeReviews.size.toLong()
      binding.tvTotalRating.text = "(${judgeMeTotalReview} ${mLanguage?.labelAfterReviewCount})"
    } else {
      // With no kept reviews the bar is reset to 0, but tvTotalRating keeps its previous text.
      binding.ratingBar.rating = 0F
    }
    setupReviewsData()
  }

  /**
   * A Kiwi block is added only for a non-empty sizing list; if customBlocksList is still null
   * nothing is added.
   */
  fun handleKiwiSizingResponse(response: KiwiSizingResponse?) {
    response?.sizing?.takeIf { it.isNotEmpty() }?.let {
      val block = AppProductCustomBlock()
      block.type = "KIWI"
      block.title = mLanguage?.kiwiLabel ?: "See Size Guides for more details"
      customBlocksList?.add(block)
      customBlocksAdapter?.notifyDataSetChanged()
    }
  }

  /**
   * A null edge or an edge without a node shows the error view instead of any follow-up requests.
   */
  fun handleProductDetailsResponse(productEdge: ShopifyProductEdge?) {
    if (productEdge == null) {
      setupProductErrorView()
      return
    }
    this.productEdge = productEdge
    productData = productEdge.node
    if (productData != null) {
      // decodedProductId is assigned before the analytics, database and API calls that follow.
      decodedProductId = productData?.id?.decodeShopifyId()
      sendAnalytics()
      setupCustomBlocks()
      insertProductToRecentViewDatabase()
      getProductOptionsOrVolumeDiscount()
      callProductSeenApi()
      getProductMetaFields()
      callReviewsApi()
      setupLanguage()
    } else {
      setupProductErrorView()
    }
  }

  /**
   * The loader is hidden here whether or not a response arrived.
   */
  fun handleProductMetaFieldsResponse(response: MetaFieldsResponse?) {
    mLoader.hide()
    metaFieldsList = response?.fields
    if (customBlocksList?.isNotEmpty() == true) {
      // Drop product metafield blocks that have no matching metafield
      customBlocksList?.removeAll { block ->
        block.type.equals("product") && block.field.equals("metafield") &&
            metaFieldsList?.filter {
              // If metaFieldsList is null the filter yields null, isNullOrEmpty is true, and every
              // product-metafield block is removed.
              it.key.equals(block.metaFieldKey) && it.namespace.equals(block.metaFieldNameSpace)
            }.isNullOrEmpty()
      }
      customBlocksAdapter?.notifyDataSetChanged()
    }
  }

  fun handleStampedIOReviewsResponse(response: StampedIOReviewResponse?) {
    if (response == null) return
    binding.constraintRating.beVisible()
    response.results?.apply {
      // Results whose reviewId appears in stampedIOReviewFilter are removed first.
      removeAll { result -> stampedIOReviewFilter.any { it.reviewId == result.reviewId } }
      removeAll {
        val review = it.review
        // Results with a review whose reviewState is 0 or below are removed; results with no
        // review object stay.
        review != null && review.reviewState <= 0L
      }
    }
    response.summary?.let {
      // Without a summary the previous stampedIoTotalReview is shown again.
      stampedIoTotalReview = it.published
    }
    binding.tvTotalRating.text = "(${stampedIoTotalReview} ${mLanguage?.labelAfterReviewCount})"
    stampedIoReviews.clear()
    response.results?.takeIf { it.isNotEmpty() }?.let {
      stampedIoReviews.addAll(it)
      // The reviews are added before the average is computed, so if the average throws they stay
      // listed while the bar and stampedIOAverage keep their old values.
      try {
        val average: Double
        it.map { result -> result.review }.map { review -> review!!.rating }.also { rating ->
          average = rating.average()
          binding.ratingBar.rating = average.toFloat()
          stampedIOAverage = average.toFloat()
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
    setupReviewsData()
  }

  fun handleVolumeDiscountInfo(info: VolumeDiscountInfo?) {
    if (info == null) return
    setupVolumeDiscountInformation(info)
  }

  /**
   * A null response changes nothing, not even the icon.
   */
  fun handleWishListProductsStatusResponse(response: ArrayList<AdvancedWishListProductModel>?) {
    mLoader.hide()
    if (response != null) {
      // For a logged-in customer only the first entry counts: its status marks the product as
      // wishlisted and its wishListIds replace the stored ids.
      if (preferences.isLoggedIn) {
        wishListIds.clear()
        // In case customer is logged in
        if (response.isNotEmpty() && response[0].status) {
          isProductWishListed = true
          wishListIds.addAll(response[0].wishListIds!!)
        } else {
          isProductWishListed = false
        }
      } else {
        // In case customer is Guest
        isProductWishListed = if (response.isEmpty()) {
          false
        } else {
          response[0].isExist
        }
      }
      setupWishListIcon()
    }
  }

  fun handleWishListsResponse(response: ArrayList<AdvancedWishListModel>?) {
    mLoader.hide()
    // A null or empty list leaves any open dialog and the stored wishlists untouched.
    if (response == null || response.isEmpty()) return
    // Any open dialog is dismissed before the list is replaced, and selectWishListDialog() then
    // opens it again with the new data.
    selectWishListDialog?.dismiss()
    wishLists.clear()
    wishLists.addAll(response)
    selectWishListDialog()
  }

  private fun hideRelatedProductsBlock() {
    binding.layoutMoreProductsHeader.beGone()
    binding.rvRelatedProducts.beGone()
  }

  private fun hideSaleViews() {
    binding.tvOldPrice.beGone()
    binding.labelOnSale.beGone()
  }

  companion object {

    /**
     * Fixed review ids left out of Stamped results; only reviewId is compared, the other SIOResult
     * fields are left unset.
     */
    private val stampedIOReviewFilter =
      arrayListOf<SIOResult>()
        .apply {
        add(
          SIOResult(
            reviewId = "AW9YZVTI44iMgC9RxXMn"
          )
        )
        add(
          SIOResult(
            reviewId = "AW9rsyvsbXT6HcmVHNSP"
          )
        )
        add(
          SIOResult(
            reviewId = "AW-iNE62bXT6HcmV71K3"
          )
        )
        add(
          SIOResult(
            reviewId = "AW-PkW8yL6YsE3n6BfTR"
          )
        )
        add(
          SIOResult(
            reviewId = "AW_DocdcL6YsE3n6Cc-i"
          )
        )
        add(
          SIOResult(
            reviewId = "AXDEU9jqbXT6HcmWBRJH"
          )
        )
      }
  }

}
