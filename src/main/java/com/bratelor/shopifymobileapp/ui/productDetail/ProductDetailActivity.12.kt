/*
 * Builds the product detail screen's media slider, its thumbnail strip and pagination dots, plus
 * the volume-discount table and the wishlist icon. setupSliderData reads pageSettings.sliderType,
 * sizes the chosen slider with a ConstraintSet, then hands off to either the ViewPager path
 * (setupSliderPagerData) or the RecyclerView path (setupSliderRecyclerData). When there are
 * several media items, the pager path treats pager position p as list index p - 1, and its
 * page-change listener keeps dots, thumbnails and video playback in step with that mapping.
 * sliderImageList, pageSettings and the two adapters are shared between setup and the listener, so
 * productData and pageSettings must be set before setupSliderData runs.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.strokeColor
import com.bratelor.shopifymobileapp.commons.extensions.tickerTimer
import com.bratelor.shopifymobileapp.commons.views.EndlessPagerAdapter
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyMediaEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.VDOfferLevel
import com.bratelor.shopifymobileapp.repository.models.responseModel.VolumeDiscountInfo
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.customSections.CustomSectionsFragment
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductImageAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductMediaPagerAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductMediaRecyclerAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.VDInformationAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.google.android.exoplayer2.ExoPlayer

@SuppressLint("SetTextI18n", "NotifyDataSetChanged", "SetJavaScriptEnabled")
class ProductDetailActivity : BaseActivity<ActivityProductDetailBinding>(), CoroutineScope, CustomSectionsFragment.SectionsScrollListener {

    /**
     * Swapped onto the dot ImageViews: the active one marks the current page and the inactive one
     * marks every other page.
     */
    private var sliderActiveDot: GradientDrawable? = null
    private var sliderNonActiveDot: GradientDrawable? = null
    /**
     * One ImageView per media item, created only for "dots" pagination with at least two items;
     * while it is null, onPageSelected skips all dot updates.
     */
    private var sliderImages: Array<ImageView?>? = null
    var sliderImageList: ArrayList<ShopifyMediaEdge>? = null
    private var isProductWishListed = false
    private var productData: ShopifyProductNode? = null
    private var pageSettings: AppSectionData? = null

    /**
     * Kept as a field because onPageSelected reads its viewsList to start and stop videos.
     */
    private var productMediaSliderAdapter : ProductMediaPagerAdapter? = null
    private var productImagesAdapter : ProductImageAdapter? = null


    private fun setupSliderData() {
        sliderImageList = productData?.media?.edges
        // A null pageSettings or null sliderType counts as "carousel"; any other value, such as
        // "grid", selects the recycler slider.
        val isCarousel = (pageSettings?.sliderType ?: "carousel") == "carousel"
        val productSlider: View = if (isCarousel) binding.productSliderPager else binding.rvProductSlider

        // Reset dimensions for slider/view.
        val set = ConstraintSet()
        // Cloning copies the layout's existing constraints, so applyTo changes only the slider's
        // ratio and its top, start and end edges.
        set.clone(binding.sliderLayout)
        // ConstraintLayout ratios are width:height, so "1:1.4" makes a 1000px-wide slider 1400px
        // tall.
        set.setDimensionRatio(productSlider.id,
            if (pageSettings?.productImageType == "square") "1:1" else "1:1.4")
        set.connect(productSlider.id, ConstraintSet.TOP, binding.sliderLayout.id, ConstraintSet.TOP, 0)
        set.connect(productSlider.id, ConstraintSet.START, binding.sliderLayout.id, ConstraintSet.START, 0)
        set.connect(productSlider.id, ConstraintSet.END, binding.sliderLayout.id, ConstraintSet.END, 0)
        set.applyTo(binding.sliderLayout)

        // Show the chosen slider and fill it.
        if (isCarousel) {
            binding.rvProductSlider.beGone()
            binding.productSliderPager.beVisible()
            setupSliderPagerData()
        } else {
            binding.rvProductSlider.beVisible()
            binding.productSliderPager.beGone()
            setupSliderRecyclerData()
        }
    }

    private fun setupSliderPagerData() {
        // Setup adapters.
        productMediaSliderAdapter =
            ProductMediaPagerAdapter(
                this,
                sliderImageList,
                pageSettings?.imageViewType,
                sliderPagerItemListener(this)
            )
        when {
            // With more than one item the pager wraps endlessly, and currentItem = 1 opens on list
            // index 0. A single item gets the plain adapter and starts at page 0.
            sliderImageList?.size!! > 1 -> {
                binding.productSliderPager.adapter = EndlessPagerAdapter(productMediaSliderAdapter!!, binding.productSliderPager)
                binding.productSliderPager.currentItem = 1
            }
            else -> binding.productSliderPager.adapter = productMediaSliderAdapter!!
        }
        // Keeps one neighbouring page on each side built, so video views next to the current page
        // exist when it changes.
        binding.productSliderPager.offscreenPageLimit = 1

        // Check automatic slider.
        // ** default  : true
        val isAutoPlay = pageSettings?.isAutoPlay ?: true
        if (isAutoPlay) {
            // Runs in the activity's CoroutineScope, and every tick is handed to
            // sliderTickerCollector for as long as that scope lives.
            launch {
                // A delay of 0 or a missing delay falls back to a 4 tick interval.
                val delay = pageSettings?.delay?.toInt() == 0
                tickerTimer(if (delay) 4 else pageSettings?.delay?.toInt() ?: 4).collect(sliderTickerCollector(this@ProductDetailActivity))
            }
        }

        // Setup Image List adapter.
        productImagesAdapter = ProductImageAdapter(0, sliderImageList = sliderImageList ?: arrayListOf(),
                onSelectedItem = { binding.productSliderPager.currentItem = it + 1 ; productImagesAdapter?.setSelected(it) },
                width = resources.getDimension(R.dimen._50sdp).toInt(),
                selectedIcon = R.drawable.bg_selected_image_black)
        // Captured by the page listener below so the thumbnail strip scrolls along with the pager.
        val layoutManager = LinearLayoutManager(this@ProductDetailActivity, RecyclerView.HORIZONTAL, false)
        binding.rvProductFilmImage.layoutManager = layoutManager
        binding.rvProductFilmImage.adapter = productImagesAdapter

        // Dots are built only when pagination is on and set to "dots"; a null pageSettings
        // builds no dots.
        when {
            (pageSettings?.pager ?: true) && pageSettings?.paginationView == "dots" -> {
                // Set slider pagination.
                val dotsCount = sliderImageList?.size
                if (dotsCount!! > 1) {
                    sliderImages = arrayOfNulls(dotsCount)
                    for (i in 0 until dotsCount) {
                        sliderImages!![i] = ImageView(this@ProductDetailActivity)
                        sliderImages!![i]?.setImageDrawable(sliderNonActiveDot)
                        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        params.setMargins(8, 0, 8, 0)
                        binding.linearDot.addView(sliderImages!![i], params)
                    }
                    // The first dot starts active, matching the initial page, which maps to index
                    // 0.
                    sliderImages!![0]?.setImageDrawable(sliderActiveDot)
                }
            }
            // Reached only when pager is explicitly false, which means pageSettings is non-null
            // there.
            !(pageSettings?.pager ?: true) && pageSettings!!.paginationView == "thumbnails" -> {
                binding.rvProductFilmImage.beVisible()
                binding.linearDot.beGone()
            }
            else -> Unit
        }

        // Hides the thumbnail strip for fewer than two items, even after the thumbnails branch
        // made it visible.
        if (sliderImageList.isNullOrEmpty() || sliderImageList?.size!! < 2) {
            binding.rvProductFilmImage.beGone()
        }

        binding.productSliderPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) = Unit
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

            override fun onPageSelected(selectedPosition: Int) {
                // Maps a pager position to a list index. With 3 items, position 4 (past the last
                // item) gives 0, position 2 gives 1, and position 0 gives -1.
                var pos: Int = if (sliderImageList?.size?:0 < selectedPosition) 0 else selectedPosition - 1
                // Selected slider pagination update.
                sliderImages?.let {
                    if (it.size > 1) {
                        for (i in it.indices) {
                            it[i]?.setImageDrawable(sliderNonActiveDot)
                        }
                        // Index -1 is the page before the first item, so the last dot lights up
                        // and pos becomes the last index. This reassignment happens only when dots
                        // exist; otherwise pos stays -1 and no video below matches it.
                        if (pos != -1) {
                            it[pos]?.setImageDrawable(sliderActiveDot)
                        } else {
                            pos = it.size - 1
                            it[pos]?.setImageDrawable(sliderActiveDot)
                        }
                    }
                }

                // Indexed in step with sliderImageList, and entries are null where no view was
                // created. VIDEO entries are cast to ExoPlayer and EXTERNAL_VIDEO entries to
                // WebView.
                val viewsList = productMediaSliderAdapter!!.viewsList
                sliderImageList?.forEachIndexed { index, mediaEdge ->
                    when {
                        pos == index -> {
                            // Only a native video on the now-selected item is told to play; an
                            // external video there is left alone.
                            if (viewsList[index] != null && mediaEdge.node?.mediaContentType == "VIDEO") {
                                (viewsList[index] as ExoPlayer).apply {
                                    setPlayWhenReady(true)
                                    playbackState
                                    play()
                                }
                            }
                        }
                        // Every other native video is paused, and every other external video's
                        // WebView is reloaded, which restarts its embedded page.
                        pos != index -> {
                            when {
                                viewsList[index] != null && mediaEdge.node?.mediaContentType == "VIDEO" -> {
                                    (viewsList[index] as ExoPlayer).apply {
                                        setPlayWhenReady(false)
                                        playbackState
                                        pause()
                                    }
                                }
                                viewsList[index] != null && mediaEdge.node?.mediaContentType == "EXTERNAL_VIDEO" -> {
                                    (viewsList[index] as WebView).reload()
                                }
                            }
                        }
                    }
                }
                // Uses the raw position minus one rather than pos, so on the wrap pages the strip
                // gets -1 or the list size.
                productImagesAdapter?.setSelected(selectedPosition -1)
                layoutManager.scrollToPositionWithOffset(selectedPosition -1, 0)

            }
        })

    }


    private fun setupSliderRecyclerData() {
        // Visibility is set here as well as in setupSliderData.
        binding.rvProductSlider.beVisible()
        val mediaSliderAdapter =
            ProductMediaRecyclerAdapter(
                this,
                sliderImageList,
                pageSettings?.imageViewType,
                sliderRecyclerItemListener(this)
            )
        binding.rvProductSlider.adapter = mediaSliderAdapter
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvProductSlider.layoutManager = layoutManager
        // The listener is given the adapter and layout manager, because the recycler path has no
        // page-change callback.
        binding.rvProductSlider.addOnScrollListener(
            sliderRecyclerScrollListener(
                mediaSliderAdapter,
                layoutManager, this
            )
        )
    }

    /**
     * Shows the card only for a non-empty offerLevels list; a null list leaves the card's
     * visibility unchanged.
     */
    private fun setupVolumeDiscountInformation(info: VolumeDiscountInfo) {
        info.offerLevels?.apply {
            when {
                isNotEmpty() -> {
                    binding.cardVolumeDiscount.beVisible()
                    val vdLabel = VDOfferLevel()
                    vdLabel.quantity = "Minimum Qty"
                    vdLabel.price = "Discount"
                    // Inserts the header row into info's own list, so calling this twice on the
                    // same info adds two header rows.
                    this.add(0, vdLabel)
                    binding.cardVolumeDiscount.strokeColor("#EEEEEE")
                    // The adapter receives both the list with its header and the full info object.
                    binding.rvVolumeDiscount.adapter = VDInformationAdapter(this, info)
                    binding.rvVolumeDiscount.layoutManager = LinearLayoutManager(this@ProductDetailActivity)
                }
                else -> binding.cardVolumeDiscount.beGone()
            }
        }
    }

    /**
     * Reflects isProductWishListed only at the moment it is called, so it must be called again
     * whenever the flag changes.
     */
    private fun setupWishListIcon() {
        when(isProductWishListed) {
            true -> photoLoader.loadFilledWishListIcon(binding.ivWishList)
            else -> photoLoader.loadBorderedWishListIcon(binding.ivWishList)
        }
    }

}
