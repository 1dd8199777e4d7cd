/*
 * Inflates a trust badge section, appends it to mainView and shows the section's items in a
 * horizontal RecyclerView. The items are passed through orEmptyList, and each click is handed to
 * globalClickManager.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.commons.extensions.orEmptyList
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.databinding.SectionTrustBadgeBinding
import com.bratelor.shopifymobileapp.ui.commons.globalClickManager
import com.bratelor.shopifymobileapp.ui.customSections.adapters.TrustBadgeAdapter

class TrustBadgeSection(
    private val context: FragmentActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout
) {
    fun showTrustBadge(sectionData: AppSectionData) {
        val trustBadgeView = SectionTrustBadgeBinding.inflate(inflater)
        val trustBadgeAdapter = TrustBadgeAdapter(
            sectionData.items.orEmptyList()
        ) { context.globalClickManager(it) }

        mainView.addView(trustBadgeView.root)
        // The adapter and the horizontal LinearLayoutManager are set after the view is attached;
        // without a layout manager the RecyclerView would lay out no items.
        trustBadgeView.rvTrustBadge.adapter = trustBadgeAdapter
        trustBadgeView.rvTrustBadge.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }
}
