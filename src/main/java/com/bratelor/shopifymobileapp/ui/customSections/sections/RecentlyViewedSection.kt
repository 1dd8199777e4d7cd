/*
 * Reads the stored recently viewed products for the current store name and, if there are any,
 * appends one section view that holds three alternative layouts. Only the layout chosen by
 * viewType is made visible: "grid", "carousel", or a slider for anything else. Each layout gets
 * the same product list, collection settings, item count, product click handler and "View all"
 * listener, which opens RecentViewsActivity with the section title. The product source is resolved
 * through Koin on first use, so a Koin container that provides RecentlyViewedProductsContract must
 * be running before showRecentlyViewed is called.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.views.HorizontalMarginItemDecoration
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.databinding.SectionRecentlyViewedBinding
import com.bratelor.shopifymobileapp.db.contracts.RecentlyViewedProductsContract
import com.bratelor.shopifymobileapp.db.pojo.RecentlyViewed
import com.bratelor.shopifymobileapp.ui.customSections.adapters.RecentViewsCarouselAdapter
import com.bratelor.shopifymobileapp.ui.customSections.adapters.RecentViewsGridAdapter
import com.bratelor.shopifymobileapp.ui.customSections.adapters.RecentViewsSliderAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.recentViews.RecentViewsActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The products this store's customer opened last, from the local recently viewed table, as a
 * slider, grid or carousel by viewType. With none viewed the section adds no view.
 */
class RecentlyViewedSection(
    private val context: FragmentActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout
) : KoinComponent {

    /**
     * Resolved lazily from Koin the first time showRecentlyViewed reads it.
     */
    private val recentlyViewedContract: RecentlyViewedProductsContract by inject()

    fun showRecentlyViewed(sectionData: AppSectionData) {
        val products = recentlyViewedContract.getRecentlyViewedProducts(BaseApplication.STORE_NAME)
        // Returning before inflating means an empty history leaves mainView untouched.
        if (products.isEmpty()) return

        val binding = SectionRecentlyViewedBinding.inflate(inflater)
        mainView.addView(binding.root)

        // Without itemsPerRow, every stored product is passed as the count; with it, the adapters
        // receive that number instead, for example 4 with 10 viewed products.
        val itemToDisplay = sectionData.itemsPerRow ?: products.size
        val settings = BaseApplication.collectionSettings
        val title = sectionData.title
        // Products without an id ignore the tap; otherwise the encoded id opens product detail.
        val onItemClicked: (RecentlyViewed) -> Unit = { item ->
            item.productId?.let {
                context.startActivity(Intent(context, ProductDetailActivity::class.java).putExtra("ProductKey", it.encodeProductID()))
            }
        }
        val onViewAll = View.OnClickListener {
            context.startActivity(Intent(context, RecentViewsActivity::class.java).putExtra("title", title))
        }

        // All three layouts are hidden first, so exactly one of them ends up visible after the
        // when.
        binding.sliderLayout.root.beGone()
        binding.gridLayout.root.beGone()
        binding.carouselLayout.root.beGone()
        when (sectionData.viewType) {
            "grid" -> with(binding.gridLayout) {
                root.beVisible()
                title?.let { tvTitle.text = it } ?: tvTitle.beGone()
                // Always two columns, whatever itemsPerRow says.
                rvProducts.layoutManager = GridLayoutManager(context, 2)
                rvProducts.adapter = RecentViewsGridAdapter(products, settings, itemToDisplay, onItemClicked)
                tvViewAll.text = BaseApplication.language?.viewAllProducts ?: "View all"
                tvViewAll.setOnClickListener(onViewAll)
            }

            "carousel" -> with(binding.carouselLayout) {
                root.beVisible()
                title?.let { tvTitle.text = it } ?: tvTitle.beGone()
                // The visible width of the next page plus the current page's margin make up the
                // offset given to SectionPageTransformer.
                val nextItemVisibleOffset: Float =
                    context.resources.getDimension(R.dimen.offer_banner_next_item_visible)
                val currentItemHorizontalMargin: Float =
                    context.resources.getDimension(R.dimen.offer_banner_current_item_horizontal_margin)
                vpProducts.setPageTransformer(
                    SectionPageTransformer(nextItemVisibleOffset + currentItemHorizontalMargin, 1)
                )
                // The decoration adds the same current-item margin dimension that was counted in
                // the transformer offset.
                vpProducts.addItemDecoration(
                    HorizontalMarginItemDecoration(context, R.dimen.offer_banner_current_item_horizontal_margin)
                )
                vpProducts.adapter = RecentViewsCarouselAdapter(products, settings, itemToDisplay, onItemClicked)
                // Keeps one page built on each side of the current one, so the neighbours exist to
                // be drawn beside it.
                vpProducts.offscreenPageLimit = 1
                tvViewAll.text = BaseApplication.language?.viewAllProducts ?: "View all"
                tvViewAll.setOnClickListener(onViewAll)
            }

            else -> with(binding.sliderLayout) {
                // Any viewType other than grid or carousel, null included, gets the horizontal
                // slider.
                root.beVisible()
                title?.let { tvTitle.text = it } ?: tvTitle.beGone()
                rvProducts.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                rvProducts.adapter = RecentViewsSliderAdapter(products, settings, itemToDisplay, onItemClicked)
                tvViewAll.text = BaseApplication.language?.viewAllProducts ?: "View all"
                tvViewAll.setOnClickListener(onViewAll)
            }
        }
    }

    companion object {
        /** The neighbouring pages move in by the offset, so they show beside the current one. */
        @JvmStatic
        fun applyPageTransform(pageTranslationX: Float, position: Float, page: View) {
            // Position is the page's distance from the current page in pages, so with a 36 px
            // offset the page at 1 moves 36 px left, the page at -1 moves 36 px right, and the
            // current page at 0 stays put.
            page.translationX = -pageTranslationX * position
            // Keeps every page at full height, whatever vertical scale it had before.
            page.scaleY = 1f
        }
    }
}
