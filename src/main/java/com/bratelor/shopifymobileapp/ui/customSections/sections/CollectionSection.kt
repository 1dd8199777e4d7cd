/*
 * Appends a horizontal list of collection items from sectionData.items to the host layout, using
 * an empty list when items is null. Taps are routed by link type. External URLs open in
 * WebViewActivity with the item title. Every other link opens the product list screen for the
 * collection id taken from the link.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections

import android.content.Intent
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.startProductListScreen
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.databinding.SectionRecyclerViewBinding
import com.bratelor.shopifymobileapp.ui.customSections.adapters.DashboardCollectionAdapter
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity

class CollectionSection(
    private val context: FragmentActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout
) {

    fun showCollection(sectionData: AppSectionData) {

        val viewBinding = SectionRecyclerViewBinding.inflate(inflater)
        mainView.addView(viewBinding.root)

        val collectionList = sectionData.items ?: arrayListOf()
        // The adapter receives the whole sectionData alongside the items. The lambda here runs
        // with the tapped item, which may be null.
        val adapter = DashboardCollectionAdapter(collectionList, sectionData) {
            // An external link opens only when Utils.isValidUrl accepts the URL. Otherwise the tap
            // does nothing.
            if (it?.link?.type == "external") {
                it?.link?.url?.run {
                    if (Utils.isValidUrl(this)) context.startActivity(
                        Intent(
                            context,
                            WebViewActivity::class.java
                        ).putExtra("webUrl", this).putExtra("title", it?.title)
                    )
                }
            } else {
                it?.link?.id?.let { id ->
                    // the collection id is the last path segment of the link id
                    val coll = id.split("/").lastOrNull()
                    coll?.let { collection ->
                        context.startProductListScreen(
                            collection,
                            it.link?.handle,
                            it.title
                        )
                    }
                }
            }
        }

        viewBinding.rvCollection.adapter = adapter
        viewBinding.rvCollection.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

}
