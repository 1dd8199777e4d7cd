/*
 * Supplies brand tiles to a BaseAdapter-backed view, one per item in mList, each showing the
 * item's image over a container colored from bgColor. getView reuses convertView when given,
 * otherwise it inflates item_brand_grid. It then looks up the card, image container and image, and
 * a tap on the card passes that position's item to onBrandClick.
 */
package com.bratelor.shopifymobileapp.ui.customSections.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.bgColor
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionDataItem

class GridBrandAdapter(
    private val applicationContext: Context,
    private val mList: ArrayList<AppSectionDataItem>,
    private val bgColor: String?,
    private val onBrandClick: (AppSectionDataItem) -> Unit
) : BaseAdapter() {

    override fun getItem(position: Int): AppSectionDataItem {
        return mList[position]
    }

    override fun getCount(): Int {
        return mList.size
    }

    /**
     * Item IDs are simply positions, so they follow the list order rather than the items.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView

        if (view == null) {
            val layoutInflater =
                LayoutInflater.from(applicationContext).inflate(R.layout.item_brand_grid, parent, false)
            view = layoutInflater
        }

        // Holds because a null view was replaced by a freshly inflated one just above.
        view!!

        val mainLayout = view.findViewById(R.id.main_layout) as MaterialCardView

        val imageLayout = view.findViewById(R.id.image_layout) as ConstraintLayout
        val imageView = view.findViewById(R.id.iv_brand) as ImageView

        imageLayout.bgColor(bgColor)

        imageView.loadImage(mList[position].image?.src)
        // The listener is set again on every call, so a reused view always reports the item at its
        // current position.
        mainLayout.setOnClickListener {
            onBrandClick(mList[position])
        }

        return view
    }
}
