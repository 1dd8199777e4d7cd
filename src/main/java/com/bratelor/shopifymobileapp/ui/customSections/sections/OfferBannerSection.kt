/*
 * Adds a single tappable banner image to mainView. The layout is appended even when data.img is
 * null, in which case no image is loaded. Every tap passes data.link to globalClickManager, and
 * the link is read at click time.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.databinding.SectionBannerBinding
import com.bratelor.shopifymobileapp.ui.commons.globalClickManager

class OfferBannerSection(
    private val context: FragmentActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout
) {
    fun showOfferBanner(data: AppSectionData) {
        val mBinding = SectionBannerBinding.inflate(inflater)
        mainView.addView(mBinding.root)
        data.img?.let { mBinding.imageViewBanner.loadImage(it.src) }

        mBinding.imageViewBanner.setOnClickListener {
            context.globalClickManager(data.link)
        }
    }
}
