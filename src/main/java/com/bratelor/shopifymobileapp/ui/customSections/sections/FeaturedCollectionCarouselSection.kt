/*
 * Adds one featured collection as a horizontal pager of product cards to the page column. Two
 * dimensions set how far the neighbouring cards peek in, and they are used both for the page
 * transformer and for the item margins. A card tap opens product detail with the encoded product
 * id. "View all" passes the section link to globalClickManager.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.views.HorizontalMarginItemDecoration
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.databinding.SectionBestSellerCarouselBinding
import com.bratelor.shopifymobileapp.ui.commons.globalClickManager
import com.bratelor.shopifymobileapp.ui.customSections.adapters.FeaturedCollectionCarouselAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity

/**
 * Featured collection shown as a carousel of product cards whose neighbours peek in at the
 * edges, with a "View all" link to the collection.
 */
class FeaturedCollectionCarouselSection(
    private val context: FragmentActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout
) {
    /**
     * Each call inflates a new block and appends it to the end of the column.
     */
    fun showFeaturedCollection(sectionData: AppSectionData) {
        val binding = SectionBestSellerCarouselBinding.inflate(inflater)
        mainView.addView(binding.root)

        // Only a null title hides the label; an empty string is still set as the text.
        sectionData.title?.let { binding.tvTitle.text = it } ?: binding.tvTitle.beGone()

        // The pages are shifted by the peek width plus the current card's margin. For example, 40
        // px plus 16 px gives 56 px.
        val nextItemVisibleOffset: Float =
            context.resources.getDimension(R.dimen.offer_banner_next_item_visible)
        val currentItemHorizontalMargin: Float =
            context.resources.getDimension(R.dimen.offer_banner_current_item_horizontal_margin)
        binding.vpProducts.setPageTransformer(
            SectionPageTransformer(nextItemVisibleOffset + currentItemHorizontalMargin, 0)
        )
        binding.vpProducts.addItemDecoration(
            HorizontalMarginItemDecoration(context, R.dimen.offer_banner_current_item_horizontal_margin)
        )

        // Taps on products with a null id do nothing.
        binding.vpProducts.adapter = FeaturedCollectionCarouselAdapter(BaseApplication.collectionSettings, sectionData) { product ->
            product.id?.let {
                context.startActivity(
                    Intent(context, ProductDetailActivity::class.java).putExtra("ProductKey", it.encodeProductID())
                )
            }
        }
        // Keeps one page on each side laid out, so the peeking neighbours are drawn.
        binding.vpProducts.offscreenPageLimit = 1

        // Falls back to "View all" when no language data or text is loaded.
        binding.tvViewAll.text = BaseApplication.language?.viewAllProducts ?: "View all"
        binding.tvViewAll.setOnClickListener { context.globalClickManager(sectionData.link) }
    }

    companion object {
        /** The neighbouring pages move in by the offset, so they show beside the current one. */
        @JvmStatic
        fun applyPageTransform(pageTranslationX: Float, position: Float, page: View) {
            // A page at position 1 with an offset of 56 moves 56 px left, and one at -1 moves 56
            // px right. The current page at 0 stays in place; scaleY is reset to full height.
            page.translationX = -pageTranslationX * position
            page.scaleY = 1f
        }
    }
}
