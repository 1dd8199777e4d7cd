/*
 * Renders a list of collection items as cards in one of three shapes. A single shape setting in
 * sectionData picks the shape, so every card in one adapter has the same shape. onCreateViewHolder
 * inflates the card and sizes its width from the parent's inner width and sectionData.size. Each
 * holder's bind then applies the shared overlay color and alpha, label color, label position,
 * image and title. A tap on a card is passed to onCollectionSelected with that card's item.
 */
package com.bratelor.shopifymobileapp.ui.customSections.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.bgColor
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.extensions.textColor
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionDataItem
import com.bratelor.shopifymobileapp.databinding.ItemRectangleCollectionLargeBinding
import com.bratelor.shopifymobileapp.databinding.ItemRoundCollectionLargeBinding
import com.bratelor.shopifymobileapp.databinding.ItemSquareCollectionLargeBinding

class DashboardCollectionAdapter(
    private var collectionList: ArrayList<AppSectionDataItem>,
    private var sectionData: AppSectionData,
    private val onCollectionSelected: (AppSectionDataItem) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once when the adapter is built, so alpha below stays fixed for the adapter's life; for
     * example "40" gives 0.4, and null or "abc" gives 0.5.
     */
    private val overlayOpacity: String? = sectionData.overlayOpacity

    // Overlay opacity is given as a percentage; falls back to half transparency
    private val alpha: Float = overlayOpacity?.toFloatOrNull()?.div(100) ?: 0.5f

    inner class LargeSquareCollectionHolder(
        private val binding: ItemSquareCollectionLargeBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Reads the item by adapter position, so collectionList must still hold at least position
         * + 1 entries when RecyclerView binds.
         */
        fun bind(position: Int) {
            val item = collectionList[position]

            // alpha is set after bgColor, so if applying the color throws, the configured alpha is
            // skipped, the error is printed and the overlay gets 0.5 instead.
            try {
                binding.overlay.bgColor(sectionData.overlayColor)
                binding.overlay.alpha = alpha
            } catch (e: Exception) {
                e.printStackTrace()
                binding.overlay.alpha = 0.5f
            }
            binding.tvCollectionBelow.textColor(sectionData.labelColor)
            binding.tvCollectionOver.textColor(sectionData.labelColor)

            // Only the exact string "over" puts the label on the image; any other value, including
            // null, shows the label below and hides the overlay.
            if (sectionData.textPosition == "over") {
                binding.tvCollectionOver.beVisible()
                binding.tvCollectionBelow.beGone()
            } else {
                binding.overlay.beGone()
                binding.tvCollectionOver.beGone()
                binding.tvCollectionBelow.beVisible()
            }

            binding.ivCollectionImage.loadImage(item.image?.src)
            // Both labels get the title so either position can be shown; a null title leaves
            // whatever text the layout inflated with.
            if (item.title != null) {
                binding.tvCollectionBelow.text = item.title
                binding.tvCollectionOver.text = item.title
            }

            // The lambda captures the item read at bind time, so the callback receives that item
            // object.
            binding.root.setOnClickListener {
                onCollectionSelected.invoke(item)
            }
        }
    }

    inner class RectangleCollectionLargeHolder(
        private val binding: ItemRectangleCollectionLargeBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val item = collectionList[position]

            try {
                binding.overlay.bgColor(sectionData.overlayColor)
                binding.overlay.alpha = alpha
            } catch (e: Exception) {
                e.printStackTrace()
                binding.overlay.alpha = 0.5f
            }
            binding.tvCollectionBelow.textColor(sectionData.labelColor)
            binding.tvCollectionOver.textColor(sectionData.labelColor)

            // Unlike the square card, this branch also makes the overlay visible explicitly.
            if (sectionData.textPosition == "over") {
                binding.overlay.beVisible()
                binding.tvCollectionOver.beVisible()
                binding.tvCollectionBelow.beGone()
            } else {
                binding.overlay.beGone()
                binding.tvCollectionOver.beGone()
                binding.tvCollectionBelow.beVisible()
                // Below-label rectangle cards lose their shadow; holders are never recycled, so
                // this never carries over to a card that shows its label over the image.
                binding.mainCard.elevation = 0.0f

            }

            binding.imageViewCollectionImage.loadImage(item.image?.src)
            if (item.title != null) {
                binding.tvCollectionOver.text = item.title
                binding.tvCollectionBelow.text = item.title
            }

            binding.root.setOnClickListener {
                onCollectionSelected.invoke(item)
            }

            // The inner card gets its own listener because a tap on it goes to the card's
            // listener, not the root's. Both listeners send the same item.
            binding.mainCard.setOnClickListener {
                onCollectionSelected.invoke(item)
            }
        }
    }

    inner class LargeRoundCollectionHolder(
        private val binding: ItemRoundCollectionLargeBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val item = collectionList[position]

            try {
                binding.overlay.bgColor(sectionData.overlayColor)
                binding.overlay.alpha = alpha
            } catch (e: Exception) {
                e.printStackTrace()
                binding.overlay.alpha = 0.5f
            }
            binding.tvCollectionBelow.textColor(sectionData.labelColor)
            binding.tvCollectionOver.textColor(sectionData.labelColor)

            if (sectionData.textPosition == "over") {
                binding.overlay.beVisible()
                binding.tvCollectionOver.beVisible()
                binding.tvCollectionBelow.beGone()
            } else {
                binding.overlay.beGone()
                binding.tvCollectionOver.beGone()
                binding.tvCollectionBelow.beVisible()
            }
            binding.ivCollectionImage.loadImage(item.image?.src)
            if (item.title != null) {
                binding.tvCollectionBelow.text = item.title
                binding.tvCollectionOver.text = item.title
            }

            binding.root.setOnClickListener {
                onCollectionSelected.invoke(item)
            }
        }
    }


    /**
     * One card per list entry; an empty list shows nothing.
     */
    override fun getItemCount() = collectionList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are marked non-recyclable, so each bind works on freshly inflated views. That is
        // why the bind methods never reset visibility or elevation left over from an earlier item.
        holder.setIsRecyclable(false)
        // Dispatches on the concrete holder type; onCreateViewHolder only ever creates these three
        // types.
        if (holder is LargeRoundCollectionHolder) {
            holder.bind(position)
        } else if (holder is LargeSquareCollectionHolder) {
            holder.bind(position)
        } else if (holder is RectangleCollectionLargeHolder)
            holder.bind(position)
    }

    /**
     * viewType is ignored; the shape comes from sectionData. Any shape other than "square" or
     * "rectangle", including null, produces a round card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            sectionData.shape == "square" -> {
                val view = ItemSquareCollectionLargeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // Width is a fraction of the parent's width minus its padding, so the parent must
                // already be measured. For example, 1080 wide with 24 padding on each side gives
                // 1032; "large" gives 1032 × 0.42 = 433.44, truncated to 433.
                view.root.layoutParams.width = when (sectionData.size) {
                    "large" -> {
                        ((parent.measuredWidth - parent.paddingStart - parent.paddingEnd) * 0.42).toInt()
                    }
                    "medium" -> {
                        ((parent.measuredWidth - parent.paddingStart - parent.paddingEnd) * 0.30).toInt()
                    }
                    else -> {
                        ((parent.measuredWidth - parent.paddingStart - parent.paddingEnd) * 0.22).toInt()
                    }
                }
                LargeSquareCollectionHolder(view)
            }
            sectionData.shape == "rectangle" -> {
                val view = ItemRectangleCollectionLargeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // Rectangles use wider fractions than the other shapes for "medium" and smaller
                // sizes; for example "medium" with 1032 inner width gives 381.
                view.root.layoutParams.width = when (sectionData.size) {
                    "large" -> {
                        ((parent.measuredWidth - parent.paddingStart - parent.paddingEnd) * 0.42).toInt()
                    }
                    "medium" -> {
                        ((parent.measuredWidth - parent.paddingStart - parent.paddingEnd) * 0.37).toInt()
                    }
                    else -> {
                        ((parent.measuredWidth - parent.paddingStart - parent.paddingEnd) * 0.28).toInt()
                    }
                }
                RectangleCollectionLargeHolder(view)
            }
            else -> {
                val view = ItemRoundCollectionLargeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // Round cards use the same fractions as square ones: 0.42, 0.30, and 0.22 for any
                // other size.
                view.root.layoutParams.width = when (sectionData.size) {
                    "large" -> {
                        ((parent.measuredWidth - parent.paddingStart - parent.paddingEnd) * 0.42).toInt()
                    }
                    "medium" -> {
                        ((parent.measuredWidth - parent.paddingStart - parent.paddingEnd) * 0.30).toInt()
                    }
                    else -> {
                        ((parent.measuredWidth - parent.paddingStart - parent.paddingEnd) * 0.22).toInt()
                    }
                }
                LargeRoundCollectionHolder(view)

            }
        }
    }
}
