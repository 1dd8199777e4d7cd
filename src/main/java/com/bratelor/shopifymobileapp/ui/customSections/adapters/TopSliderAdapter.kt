/*
 * Supplies the pages of a ViewPager image slider, one per item, each loading the item's image and
 * passing its navigation link, which may be null, to onItemClick when tapped. instantiateItem
 * inflates the page, adds it to the container and returns the view itself as the page key.
 * isViewFromObject matches that key by identity, and destroyItem removes it. Both cast the key to
 * LinearLayout, so item_top_slider's root must be one.
 */
package com.bratelor.shopifymobileapp.ui.customSections.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionDataItem
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionNavigationLink
import java.util.ArrayList

class TopSliderAdapter(private val context: Context, private val imageType: String, private val mList: ArrayList<AppSectionDataItem>, private val onItemClick: (AppSectionNavigationLink?) -> Unit) :
    PagerAdapter() {

    private var mLayoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * The key is the page view itself, so identity comparison is enough.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view === `object` as LinearLayout

    override fun getCount() = mList.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val itemView = mLayoutInflater.inflate(R.layout.item_top_slider, container, false)

        val imageView = itemView.findViewById<View>(R.id.imageView) as ImageView

        // Only "fill" crops and sets the placeholder; other image types load without one.
        if (imageType == "fill") {
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setImageResource(R.drawable.place_holder)
        }

        imageView.loadImage(mList[position].image?.src)

        itemView.setOnClickListener {
            onItemClick(mList[position].link)
        }

        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as LinearLayout)
    }
}
