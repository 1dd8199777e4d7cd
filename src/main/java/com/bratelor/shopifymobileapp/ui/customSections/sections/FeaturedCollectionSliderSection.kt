/*
 * Builds one featured-collection block and appends it to the end of mainView on every call, so
 * calling it twice adds two blocks. The adapter gets the shared collection settings and the whole
 * section data. Its click callback opens product detail for the tapped product, while the "View
 * all" text hands the section link to globalClickManager.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections

import android.content.Intent
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.databinding.SectionFeaturedCollectionBinding
import com.bratelor.shopifymobileapp.ui.commons.globalClickManager
import com.bratelor.shopifymobileapp.ui.customSections.adapters.FeaturedCollectionSliderAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity

/**
 * Featured collection shown as a horizontal row of product cards, with a "View all" link to the
 * collection.
 */
class FeaturedCollectionSliderSection(
    private val context: FragmentActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout
) {
    fun showFeaturedCollection(sectionData: AppSectionData) {
        val binding = SectionFeaturedCollectionBinding.inflate(inflater)
        mainView.addView(binding.root)

        // A null title hides the title view rather than leaving it blank; an empty string is still
        // set and shown.
        sectionData.title?.let { binding.tvTitle.text = it } ?: binding.tvTitle.beGone()

        val adapter = FeaturedCollectionSliderAdapter(BaseApplication.collectionSettings, sectionData) { product ->
            product.id?.let {
                context.startActivity(
                    Intent(context, ProductDetailActivity::class.java).putExtra("ProductKey", it.encodeProductID())
                )
            }
        }
        binding.rvProducts.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvProducts.adapter = adapter

        // Falls back to the literal "View all" when no language is loaded or its viewAllProducts
        // text is null.
        binding.tvViewAll.text = BaseApplication.language?.viewAllProducts ?: "View all"
        binding.tvViewAll.setOnClickListener { context.globalClickManager(sectionData.link) }
    }
}
