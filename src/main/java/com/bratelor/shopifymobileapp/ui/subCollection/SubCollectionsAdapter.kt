/*
 * Shows a list of sub-collections in one of three row layouts: round, square or list. The layout
 * is chosen by a type string that is fixed when the adapter is built, so every row uses the same
 * layout. onCreateViewHolder picks the holder for that type, and onBindViewHolder casts back to
 * the same holder class. Each row shows the sub-collection's title and image, and tapping a row
 * passes its item to onClick.
 */
package com.bratelor.shopifymobileapp.ui.subCollection

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.data.models.hulkMobile.CategorySubCollection
import com.bratelor.shopifymobileapp.databinding.ItemListSubCollectionBinding
import com.bratelor.shopifymobileapp.databinding.ItemRoundSubCollectionBinding
import com.bratelor.shopifymobileapp.databinding.ItemSquareSubCollectionBinding
import java.util.ArrayList

/**
 * A type of "round" or "square" selects those layouts, and any other value falls back to the list
 * layout; onClick defaults to doing nothing.
 */
class SubCollectionsAdapter(private val mList : ArrayList<CategorySubCollection>, 
                            private val type : String,
                            private val onClick: (item: CategorySubCollection) -> Unit = {}) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType is ignored, because the fixed type string alone decides which holder is
        // created.
        return when {
            type == "round" -> RoundCollectionViewHolder(ItemRoundSubCollectionBinding.inflate(LayoutInflater.from(parent.context),parent,false))
            type == "square" -> SquareCollectionViewHolder(ItemSquareSubCollectionBinding.inflate(LayoutInflater.from(parent.context),parent,false))
            else -> ListCollectionViewHolder(ItemListSubCollectionBinding.inflate(LayoutInflater.from(parent.context),parent,false))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val subCollection = mList[position]

        if (type == "round") {
            val mHolder= holder as RoundCollectionViewHolder
            mHolder.binding.tvSubCollection.text = subCollection.title
            // Uses img.src when it is present and otherwise link.image; if both are null,
            // loadImage receives null.
            val img = subCollection.img?.src ?: subCollection.link?.image
            // Removes every case-sensitive "_30X" from the URL, so "a_30X.jpg" becomes "a.jpg".
            mHolder.binding.ivCollectionImage.loadImage(img?.replace("_30X",""))

            // The position is captured at bind time, and the item is read from mList only when the
            // row is clicked.
            holder.binding.root.setOnClickListener {
                onClick(mList[position])
            }
        }
        else if (type == "square") {
            val mHolder= holder as SquareCollectionViewHolder
            mHolder.binding.tvSubCollection.text = subCollection.title
            val img = subCollection.img?.src ?: subCollection.link?.image
            mHolder.binding.ivCollectionImage.loadImage(img?.replace("_30X",""))

            holder.binding.root.setOnClickListener {
                onClick(mList[position])
            }
        }
        else {
            val mHolder= holder as ListCollectionViewHolder
            mHolder.binding.tvSubCollection.text = subCollection.title
            val img = subCollection.img?.src ?: subCollection.link?.image
            mHolder.binding.ivImage.loadImage(img?.replace("_30X",""))

            holder.binding.root.setOnClickListener {
                onClick(mList[position])
            }
        }

    }


    // Each holder only keeps its binding so that onBindViewHolder can reach the views.
    class RoundCollectionViewHolder(val binding: ItemRoundSubCollectionBinding) : RecyclerView.ViewHolder(binding.root)
    class SquareCollectionViewHolder(val binding: ItemSquareSubCollectionBinding) : RecyclerView.ViewHolder(binding.root)
    class ListCollectionViewHolder(val binding: ItemListSubCollectionBinding) : RecyclerView.ViewHolder(binding.root)
}
