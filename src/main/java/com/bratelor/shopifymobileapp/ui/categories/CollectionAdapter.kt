/*
 * Shows category collections in a RecyclerView, using one of three row layouts (round, list or
 * rectangle) picked by a string fixed at construction. Every row in one adapter therefore uses the
 * same layout, since viewType is never consulted. Each holder reads its collection from the shared
 * list by position, loads the image and title, and sends row clicks to the callback given to the
 * constructor.
 */
package com.bratelor.shopifymobileapp.ui.categories

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.data.models.hulkMobile.CategoryCollection
import com.bratelor.shopifymobileapp.databinding.ItemListCollectionBinding
import com.bratelor.shopifymobileapp.databinding.ItemRectangleCollectionBinding
import com.bratelor.shopifymobileapp.databinding.ItemRoundCollectionBinding
import java.util.ArrayList

/**
 * The default click callback does nothing, so callers that only display collections can leave it
 * out.
 */
class CollectionAdapter(
    private val type: String,
    private var mList: ArrayList<CategoryCollection>,
    private val onCollectionClick: (collection: CategoryCollection) -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return mList.size
    }

    // Only the three holder classes below are matched, and onCreateViewHolder only ever creates
    // one of them.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RoundCollectionHolder -> holder.bind(position)
            is ListCollectionHolder -> holder.bind(position)
            is RectangleCollectionHolder -> holder.bind(position)
        }
    }

    // viewType is ignored and the layout comes from type alone; any string other than "round",
    // "list" or "rectangle" falls back to the round layout, so "grid" gives round rows.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (type) {
            "round" -> {
                val binding =
                    ItemRoundCollectionBinding.inflate(layoutInflater, parent, false)
                RoundCollectionHolder(binding)
            }

            "list" -> {
                val binding =
                    ItemListCollectionBinding.inflate(layoutInflater, parent, false)
                ListCollectionHolder(binding)
            }

            "rectangle" -> {
                val binding =
                    ItemRectangleCollectionBinding.inflate(layoutInflater, parent, false)
                RectangleCollectionHolder(binding)
            }
            else -> {
                val binding =
                    ItemRoundCollectionBinding.inflate(layoutInflater, parent, false)
                RoundCollectionHolder(binding)
            }
        }
    }


    inner class RoundCollectionHolder(private val binding: ItemRoundCollectionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            // The holder reads the adapter's mList directly, so it sees whatever list the adapter
            // holds at bind time.
            val collection = mList[position]
            binding.ivCollectionImage.loadImage(collection.img?.src)
            // The text is only assigned when the title is non-null, otherwise the text view is
            // left as it is.
            collection.title?.let { binding.tvCollectionName.text = it }
            // The listener captures the collection read in this bind call, so a click reports the
            // item currently bound to this row.
            binding.root.setOnClickListener { onCollectionClick(collection) }
        }
    }

    inner class RectangleCollectionHolder(private val binding: ItemRectangleCollectionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val collection = mList[position]
            binding.ivCollectionImage.loadImage(collection.img?.src)
            collection.title?.let { binding.tvCollectionName.text = it }
            binding.root.setOnClickListener { onCollectionClick(collection) }
        }
    }

    inner class ListCollectionHolder(private val binding: ItemListCollectionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val collection = mList[position]
            // Only the list layout forces CENTER_CROP before loading, while the round and
            // rectangle holders keep the scale type from their layouts.
            binding.ivCollectionImage.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.ivCollectionImage.loadImage(collection.img?.src)
            collection.title?.let { binding.tvCollectionName.text = it }
            binding.root.setOnClickListener { onCollectionClick(collection) }
        }
    }

}
