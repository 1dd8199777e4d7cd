/*
 * Inflates a brand section, appends it to mainView, and fills it from the section data. Heading
 * and subheading go into their text views. viewType chooses between a horizontal slider list and a
 * grid list, and the unused list is hidden. In both layouts, a tapped item's link goes to
 * globalClickManager.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.databinding.SectionBrandBinding
import com.bratelor.shopifymobileapp.ui.commons.globalClickManager
import com.bratelor.shopifymobileapp.ui.customSections.adapters.BrandAdapter
import com.bratelor.shopifymobileapp.ui.customSections.adapters.GridBrandAdapter

class PopularBrandSection (
    private val context: FragmentActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout
) {

    fun showPopularBrand(sectionData: AppSectionData) {
        val sectionBrandBinding = SectionBrandBinding.inflate(inflater)

        // The section is appended before its content is set, so sections appear in mainView in the
        // order these calls are made.
        mainView.addView(sectionBrandBinding.root)

        // Only an empty heading hides the label; a null heading leaves it as the layout defines
        // it. The subheading below follows the same rule.
        if (sectionData.heading != null) {
            if (sectionData.heading != "") {
                sectionBrandBinding.tvLabelBrand.text = sectionData.heading
            } else {
                sectionBrandBinding.tvLabelBrand.beGone()
            }
        }
        if (sectionData.subHeading != null) {
            if (sectionData.subHeading != "") {
                sectionBrandBinding.tvDescription.text = sectionData.subHeading
            } else {
                sectionBrandBinding.tvDescription.beGone()
            }
        }

        // Only the exact string "slider" picks the horizontal list; any other value, including
        // null, falls to the grid.
        if (sectionData.viewType == "slider") {
            sectionBrandBinding.listBrand.beGone()
            sectionBrandBinding.listBrandSlider.beVisible()
            // Both adapters take bgColor as is, null included; a null items list becomes an empty
            // list in both branches.
            val brandAdapter = BrandAdapter(sectionData.items ?: arrayListOf() , sectionData.bgColor, sectionData.viewType) { item ->
                context.globalClickManager(item.link)
            }
            sectionBrandBinding.listBrandSlider.apply {
                // The label is needed because inside apply a bare context would resolve to the
                // RecyclerView's own context.
                layoutManager = LinearLayoutManager(this@PopularBrandSection.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = brandAdapter
            }
        } else {
            sectionBrandBinding.listBrand.beVisible()
            sectionBrandBinding.listBrandSlider.beGone()

            val brandAdapter = GridBrandAdapter(context, sectionData.items ?: arrayListOf(), sectionData.bgColor){item ->
                context.globalClickManager(item.link)
            }

            sectionBrandBinding.listBrand.adapter = brandAdapter
            sectionBrandBinding.listBrand.isExpanded = true

        }
    }

}
