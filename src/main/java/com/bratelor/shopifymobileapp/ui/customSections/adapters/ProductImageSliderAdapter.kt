/*
 * Feeds product images to a ViewPager, one inflated page per image edge. instantiateItem inflates
 * a page, applies center crop and a placeholder when imageType is "fill", and loads the edge's
 * original source. It then wires the tap callback and adds the page to the container, and
 * destroyItem removes it again. The inflated view itself serves as the page key: isViewFromObject
 * compares it by equality, and both it and destroyItem cast it to LinearLayout.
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
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyImageEdge

class ProductImageSliderAdapter(
    private val context: Context,
    private val mList: ArrayList<ShopifyImageEdge>?,
    private var imageType: String?,
    private val onImageClicked: () -> Unit = {},
) :
    PagerAdapter() {
    private var mLayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    // The count is fixed at construction, so later changes to mList leave the page count as it
    // was; a null or empty list gives 0 pages.
    private val size = if (mList.isNullOrEmpty()) 0 else mList.size
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as LinearLayout)
    }

    override fun getCount(): Int {
        return size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView: View = mLayoutInflater.inflate(R.layout.item_featured_product_image, container, false)

        // referencing the image view from the item layout
        val imageView = itemView.findViewById<View>(R.id.imageView) as ImageView

        // Without "fill", the layout's own scale type and image stay in place until loadImage
        // runs.
        if (imageType == "fill") {
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setImageResource(R.drawable.place_holder)
        }
        mList?.get(position)?.node?.originalSrc?.let {
            imageView.loadImage(it)
        }
        itemView.setOnClickListener {
            onImageClicked()
        }

        // Adding the View
        container.addView(itemView)


        return itemView
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object` as LinearLayout
    }
}
