/*
 * Renders a horizontally paged banner carousel, but only when the section data has at least one
 * item. showOfferBanner appends a ViewPager2 binding to mainView. It sets a page transformer and
 * an item decoration that share the current-item margin dimension, so neighbouring pages peek in
 * at the edges. The adapter forwards each tapped item's link to globalClickManager.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.views.HorizontalMarginItemDecoration
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.databinding.SectionSliderBannerBinding
import com.bratelor.shopifymobileapp.ui.commons.globalClickManager
import com.bratelor.shopifymobileapp.ui.customSections.adapters.OfferBannerCollectionCarouselAdapter

class OfferBannerCarouselSection(
    private val context: FragmentActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout
) {
    fun showOfferBanner(data: AppSectionData) {
        // A null or empty item list adds nothing to the layout.
        val items = data.items ?: return
        if (items.isEmpty()) return

        val mBinding = SectionSliderBannerBinding.inflate(inflater)
        mainView.addView(mBinding.root)

        val nextItemVisibleOffset: Float =
            context.resources.getDimension(R.dimen.offer_banner_next_item_visible)
        val currentItemHorizontalMargin: Float =
            context.resources.getDimension(R.dimen.offer_banner_current_item_horizontal_margin)
        // Each page shifts left by offset plus margin per unit of position. For example, an offset
        // of 20 and a margin of 16 give 36 px, so a page at position 1 draws at -36 px.
        val pageTranslationX: Float = nextItemVisibleOffset + currentItemHorizontalMargin
        mBinding.slideList.setPageTransformer(OfferBannerPageTransformer(pageTranslationX))

        val itemDecoration = HorizontalMarginItemDecoration(
            context,
            R.dimen.offer_banner_current_item_horizontal_margin
        )
        mBinding.slideList.addItemDecoration(itemDecoration)

        val collectionCarouselAdapter =
            OfferBannerCollectionCarouselAdapter(items) {
                context.globalClickManager(it.link)
            }
        mBinding.slideList.adapter = collectionCarouselAdapter
        // Keeping one page laid out on each side lets the peeking neighbours be drawn.
        mBinding.slideList.offscreenPageLimit = 1

        // ViewPager2 clamps this index to the adapter's range, so a one-item adapter stays at
        // index 0.
        mBinding.slideList.setCurrentItem(1)
    }

    private class OfferBannerPageTransformer(private val pageTranslationX: Float) :
        ViewPager2.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            page.translationX = -pageTranslationX * position
            // Resetting scaleY keeps every page at full height while only its horizontal position
            // changes.
            page.scaleY = 1f
        }
    }

}
