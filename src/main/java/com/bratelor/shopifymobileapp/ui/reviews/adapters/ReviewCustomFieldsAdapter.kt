/*
 * Shows a review's custom fields as name/value rows in one of two layouts, chosen by a flag the
 * caller sets. With the flag on, each row shows the horizontal layout's tvTitle2/tvValue2 pair and
 * hides the stacked tvTitle/tvValue. With it off, the horizontal layout is hidden and the stacked
 * views get the text.
 */
package com.bratelor.shopifymobileapp.ui.reviews.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.databinding.ItemReviewCustomFieldBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewCustomField

class ReviewCustomFieldsAdapter(
    private val mContext: Context,
    private val mList: ArrayList<HulkReviewCustomField>,
) : RecyclerView.Adapter<BindingHolder<out ItemReviewCustomFieldBinding>>() {

    /**
     * Read at every bind; it is false by default, which gives the stacked layout.
     */
    private var showHorizontalView = false

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BindingHolder<out ItemReviewCustomFieldBinding>, position: Int) {
        // A null name or value shows as an empty string rather than leaving old text in a recycled
        // row.
        val data = mList[position]
        if (showHorizontalView){
            holder.binding.horizontalLayout.beVisible()
            holder.binding.tvTitle.beGone()
            holder.binding.tvValue.beGone()
            holder.binding.tvTitle2.text = data.name ?: ""
            holder.binding.tvValue2.text = data.value ?: ""
        }
        else{
            holder.binding.horizontalLayout.beGone()
            holder.binding.tvTitle.text = data.name ?: ""
            holder.binding.tvValue.text = data.value ?: ""
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingHolder<ItemReviewCustomFieldBinding> {
        // Inflated through DataBindingUtil from the item_review_custom_field layout and not
        // attached to the parent, since RecyclerView does that.
        val binding: ItemReviewCustomFieldBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_review_custom_field,
            parent,
            false
        )
        return BindingHolder(binding)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Only stores the flag and triggers no refresh, so call it before the list is bound, or notify
     * the adapter afterwards so rows already shown pick it up.
     */
    fun showHorizontalView(showHorizontalView: Boolean) {
        this.showHorizontalView = showHorizontalView
    }

}
