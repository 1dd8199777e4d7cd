/*
 * Shows sub-collection links in a RecyclerView, drawing every row in one of three layouts picked
 * by the type string: "round", "square", or any other value for a list row. onCreateViewHolder
 * inflates that layout and wraps it in the matching holder class. onBindViewHolder casts the
 * holder back to that class, so both methods must branch on type the same way. Each row shows the
 * link's title and image and passes the link to onClick when tapped.
 */
package com.bratelor.shopifymobileapp.ui.subCollection

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.data.models.hulkMobile.SubCollectionLink
import com.bratelor.shopifymobileapp.databinding.ItemListSubCollectionBinding
import com.bratelor.shopifymobileapp.databinding.ItemRoundSubCollectionBinding
import com.bratelor.shopifymobileapp.databinding.ItemSquareSubCollectionBinding

/**
 * Without a getItemViewType override, every row shares one view type, so the layout depends only
 * on type.
 */
class SubCollection2Adapter(
    private val mList: ArrayList<SubCollectionLink>,
    private val type: String,
    private val onClick: (SubCollectionLink) -> Unit = {}
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = mList.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            "round" -> {
                val viewHolder = holder as RoundCollectionViewHolder
                mList[position].title?.let {
                    viewHolder.binding.tvSubCollection.text = it
                }
                viewHolder.binding.ivCollectionImage.loadImage(mList[position].image)
                // The listener captures the position passed at bind time and looks the item up in
                // mList when tapped.
                viewHolder.binding.root.setOnClickListener {
                    onClick(mList[position])
                }
            }

            "square" -> {
                val viewHolder = holder as SquareCollectionViewHolder
                mList[position].title?.let {
                    viewHolder.binding.tvSubCollection.text = it
                }
                viewHolder.binding.ivCollectionImage.loadImage(mList[position].image)
                viewHolder.binding.root.setOnClickListener {
                    onClick(mList[position])
                }
            }

            else -> {
                // This branch also catches unexpected type strings; the list layout names its
                // image view ivImage, not ivCollectionImage.
                val viewHolder = holder as ListCollectionViewHolder
                mList[position].title?.let {
                    viewHolder.binding.tvSubCollection.text = it
                }
                viewHolder.binding.ivImage.loadImage(mList[position].image)
                viewHolder.binding.root.setOnClickListener {
                    onClick(mList[position])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (type) {
            "round" -> {
                // RecyclerView attaches the row itself, so attachToRoot is false, but parent is
                // still passed so the item layout's params apply.
                val binding = ItemRoundSubCollectionBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return RoundCollectionViewHolder(binding)
            }

            "square" -> {
                val binding = ItemSquareSubCollectionBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return SquareCollectionViewHolder(binding)
            }

            else -> {
                val binding = ItemListSubCollectionBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return ListCollectionViewHolder(binding)
            }
        }
    }

    // Each holder keeps its binding so onBindViewHolder can reach the row's views directly.
    class RoundCollectionViewHolder(val binding: ItemRoundSubCollectionBinding) : RecyclerView.ViewHolder(binding.root)

    class SquareCollectionViewHolder(val binding: ItemSquareSubCollectionBinding) : RecyclerView.ViewHolder(binding.root)

    class ListCollectionViewHolder(val binding: ItemListSubCollectionBinding) : RecyclerView.ViewHolder(binding.root)
}
