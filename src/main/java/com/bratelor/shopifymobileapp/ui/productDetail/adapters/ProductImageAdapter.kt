/*
 * Binds each product media entry to a square thumbnail cell and highlights the cell whose index
 * equals pos with the background drawable resId. Thumbnails come from the Koin-injected
 * PhotoLoader for image, external video and video entries, and other content types get a
 * placeholder. A tap reports the cell's adapter position through onClick. setSelected moves the
 * highlight by storing the new index and rebinding every cell.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyMediaEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyMediaNode
import com.bratelor.shopifymobileapp.databinding.ItemProductImageBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * pos is the highlighted index, and a value outside 0 until mList.size highlights no cell;
 * sizeWidth is used for both width and height of every thumbnail.
 */
class ProductImageAdapter(
    var pos: Int, private val mList: ArrayList<ShopifyMediaEdge>,
    private val onClick: (Int) -> Unit, private val sizeWidth: Int, private val resId: Int = R.drawable.bg_selected_image
) :
    RecyclerView.Adapter<ViewBindingHolder<ItemProductImageBinding>>(), 
        KoinComponent {
    private val photoLoader by inject<PhotoLoader>()
    /**
     * Glide resizes image and external-video thumbnails to 130 by 130 pixels, while the VIDEO
     * branch loads without these options.
     */
    private val myOptions = RequestOptions().override(130, 130)

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewBindingHolder<ItemProductImageBinding>, position: Int) {
        // Fresh params on each bind keep the thumbnail a sizeWidth square, pinned to the top,
        // bottom and start of constraintLayout.
        val layoutParams = ConstraintLayout.LayoutParams(sizeWidth, sizeWidth).apply {
            topToTop = R.id.constraintLayout
            bottomToBottom = R.id.constraintLayout
            startToStart = R.id.constraintLayout
        }

        holder.binding.ivSmallImage.layoutParams = layoutParams
        // Passing 0 clears the background, so a recycled cell that was highlighted before loses
        // its highlight.
        if (pos == position) {
            holder.binding.constraintLayout.setBackgroundResource(resId)
        } else {
            holder.binding.constraintLayout.setBackgroundResource(0)

        }
        val model: ShopifyMediaNode? = mList[position].node
        // When node is null, nothing below runs, so this bind sets neither an image nor a click
        // listener for the cell.
        model?.apply {
            when (mediaContentType) {
                "IMAGE" -> {
                    photoLoader.loadImageUrlWithOptions(image?.originalSrc, holder.binding.ivSmallImage, myOptions)
                }

                "EXTERNAL_VIDEO" -> {
                    photoLoader.loadImageUrlWithOptions(originUrl, holder.binding.ivSmallImage, myOptions)


                }

                "VIDEO" -> {
                    // VIDEO entries load the URL of their first source, and if sources is null or
                    // empty a null URL is passed.
                    photoLoader.loadImageUrl(sources?.firstOrNull()?.url, holder.binding.ivSmallImage)
                }

                else -> {
                    holder.binding.ivSmallImage.setImageResource(R.drawable.place_holder)

                }
            }
            holder.binding.root.setOnClickListener {
                // The position captured at bind time is reported, for example 2 for the third
                // cell.
                onClick.invoke(position)
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<ItemProductImageBinding> {
        return ViewBindingHolder(ItemProductImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setSelected(pos: Int) {
        this.pos = pos
        // Every cell is rebound, so both the old and the new highlighted cells are redrawn.
        notifyDataSetChanged()
    }
}
