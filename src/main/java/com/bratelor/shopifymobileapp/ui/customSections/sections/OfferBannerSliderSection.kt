/*
 * Shows section items as a horizontally scrolling list of offer banners, and skips the section
 * entirely when items are null or empty. showOfferBanner appends a RecyclerView binding to
 * mainView. It attaches an adapter whose tap callback forwards the tapped item's link to
 * globalClickManager.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.databinding.SectionRecyclerViewBinding
import com.bratelor.shopifymobileapp.ui.commons.globalClickManager
import com.bratelor.shopifymobileapp.ui.customSections.adapters.OfferBannerCollectionAdapter

class OfferBannerSliderSection(private val context: FragmentActivity, private val inflater: LayoutInflater, private val mainView: LinearLayout) {
    fun showOfferBanner(data: AppSectionData) {
        val items = data.items ?: return
        if (items.isEmpty()) return

        val mBinding = SectionRecyclerViewBinding.inflate(inflater)
        mainView.addView(mBinding.root)

        val collectionCarouselAdapter =
            OfferBannerCollectionAdapter(items) {
                context.globalClickManager(it.link)
            }
        mBinding.rvCollection.adapter = collectionCarouselAdapter
        // A non-reversed horizontal LinearLayoutManager lays items out left to right; RecyclerView
        // lays out nothing until both adapter and layout manager are set.
        mBinding.rvCollection.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }
}
