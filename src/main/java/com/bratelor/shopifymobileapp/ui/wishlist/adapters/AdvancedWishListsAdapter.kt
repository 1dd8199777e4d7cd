/*
 * Shows wish-list models in a RecyclerView with two row kinds: a model whose id is null becomes a
 * create row, and any other model becomes a named wish-list row with an item count.
 * getItemViewType picks the row kind, onCreateViewHolder inflates the matching data-binding
 * layout, and onBindViewHolder hands off to that holder's bind. Taps go back through the three
 * constructor callbacks, and the adapter never changes the list itself.
 */
package com.bratelor.shopifymobileapp.ui.wishlist.adapters

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.dp
import com.bratelor.shopifymobileapp.commons.extensions.setTintColor
import com.bratelor.shopifymobileapp.commons.utils.createImage
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel
import com.bratelor.shopifymobileapp.databinding.ItemAdvancedWishListBinding
import com.bratelor.shopifymobileapp.databinding.ItemCreateWishListBinding


import java.util.ArrayList

class AdvancedWishListsAdapter(
    private var mList: ArrayList<AdvancedWishListModel>,
    private var onItemSelected: (AdvancedWishListModel) -> Unit,
    private var onMoreOptionsSelected: (AdvancedWishListModel) -> Unit,
    private var onWishListCreate: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once when the adapter is built, so later changes to the store settings' language do not
     * reach this adapter.
     */
    private val mLanguage =
        BaseApplication.advancedWishListStoreSettings?.language

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 marks the create row and type 2 a saved list; for example, a first model with a
        // null id puts a create row at position 0.
        return if (mList[position].id == null) {
            1
        } else {
            2
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WishListItemHolder) {
            holder.bind(position)
        } else if (holder is CreateWishListHolder) {
            holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        // Only type 1 is matched explicitly; every other view type, including 2, gets the
        // wish-list row layout.
        return when (viewType) {
            1 -> {
                val binding: ItemCreateWishListBinding = DataBindingUtil.inflate(
                    inflater,
                    R.layout.item_create_wish_list,
                    parent,
                    false
                )
                CreateWishListHolder(binding)
            }
            else -> {
                val binding: ItemAdvancedWishListBinding = DataBindingUtil.inflate(
                    inflater,
                    R.layout.item_advanced_wish_list,
                    parent,
                    false
                )
                WishListItemHolder(binding)
            }
        }
    }

    inner class CreateWishListHolder(private val binding: ItemCreateWishListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // Falls back to a fixed label when no language text for creating is configured.
            val create = mLanguage?.wishList?.create ?: "New Collection"
            binding.tvCreateItem.text = create

            // A bitmap made from 42 dp and a half-transparent white colour is loaded by Glide with
            // a circle crop into the close button's background.
            val bitmap = 42.dp.createImage(42.dp, Color.parseColor("#80FFFFFF"))

            Glide.with(binding.root.context)
                .load(bitmap)
                .circleCrop()
                .into(binding.bgCloseButton)

            // Uses the body font's text colour, otherwise #333333; Color.parseColor throws if the
            // configured string is not a valid colour.
            binding.ivWishListClose.setTintColor(
                Color.parseColor(
                    BaseApplication.appBodyFont?.textColor ?: "#333333"
                )
            )

            binding.root.setOnClickListener {
                onWishListCreate()
            }
        }
    }

    inner class WishListItemHolder(private val binding: ItemAdvancedWishListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(position: Int) {

            // The model is captured here for the click lambdas below, so each tap reports the
            // model that was bound, not a later lookup.
            val data = mList[position]
            binding.tvName.text = data.name.toString()
            // A null total is shown as 0, giving the text "0 items".
            binding.tvCount.text = "${data.totalProducts ?: 0} items"

            // A recycled holder gets new listeners on every bind, which replace the previous row's
            // ones.
            binding.root.setOnClickListener {
                onItemSelected(data)
            }

            binding.ivMoreOptions.setOnClickListener {
                onMoreOptionsSelected(data)
            }
        }
    }
}
