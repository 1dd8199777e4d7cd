/*
 * Lists store pages as blue clickable titles in a RecyclerView and passes a page's online store
 * URL to onItemClick when its title is tapped. The URL is checked with Utils.isValidUrl only at
 * tap time, so a title whose URL fails the check does nothing when tapped.
 */
package com.bratelor.shopifymobileapp.ui.customSections.adapters

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.getClickableSpan
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.StorePage
import com.bratelor.shopifymobileapp.databinding.LayoutMetafieldSingleTextViewBinding

class MetafieldURLsAdapter(private var pageList: ArrayList<StorePage>, var onItemClick: (String) -> Unit) :
    RecyclerView.Adapter<ViewBindingHolder<LayoutMetafieldSingleTextViewBinding>>() {


    override fun onBindViewHolder(holder: ViewBindingHolder<LayoutMetafieldSingleTextViewBinding>, position: Int) {
        // A new builder is made on each bind, so spans from an earlier binding of this holder are
        // not carried over.
        var tvSpannable = SpannableStringBuilder()

        pageList[position].also { page ->
            page.title?.let { value ->
                tvSpannable.append(getClickableSpan(value, value, Color.parseColor("#0000FF"), true, false,
                    onClick = {
                        if (Utils.isValidUrl(page.onlineStoreUrl)) onItemClick(page.onlineStoreUrl!!)
                    }))
                holder.binding.tvTitle.text = tvSpannable
            }
        }
        // LinkMovementMethod routes touches on the TextView to the clickable span; without it the
        // span's onClick never fires.
        holder.binding.tvTitle.movementMethod = LinkMovementMethod.getInstance()

    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int,
    ): ViewBindingHolder<LayoutMetafieldSingleTextViewBinding> {
        val binding = LayoutMetafieldSingleTextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewBindingHolder(binding)
    }

    override fun getItemCount(): Int = pageList.size


}
