/*
 * Lists purchase plans, one row per RechargePlan. Each row shows either a localized one-time
 * purchase label or the plan's name with its discount percent. A tap hands that row's plan to
 * onItemSelected, which by default does nothing.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.databinding.ItemSubscriptionBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargePlan
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProductSubscriptionAdapter(
    private val mList: ArrayList<RechargePlan>,
    private val productPrice: Double,
    private val onItemSelected: (RechargePlan) -> Unit = {}
) :
    RecyclerView.Adapter<ViewBindingHolder<ItemSubscriptionBinding>>(), KoinComponent {

    private val currencyUtils by inject<CurrencyUtils>()
    // create new views
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewBindingHolder<ItemSubscriptionBinding> {
        val binding = ItemSubscriptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ViewBindingHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewBindingHolder<ItemSubscriptionBinding>, position: Int) {
        val itemView = mList[position]



        // Only the exact type "onetime" gets the fixed label; any other type, null included, shows
        // the plan name.
        if (itemView.type == "onetime") {
            holder.binding.textViewSort.text = holder.binding.root.context.getString(R.string.subscription_onetime_purchase)
        } else {
            // A plan named Monthly with discountAmount 10 reads "Monthly (10% Discount)".
            holder.binding.textViewSort.text =
                itemView.planName + " (" + itemView.discountAmount + "% Discount)"
        }



        holder.binding.mainLayout.setOnClickListener() {
            // Reads the plan at the position captured when the row was bound.
            onItemSelected.invoke(mList[position])
        }

    }

    // return the number of the items in the list
    override fun getItemCount(): Int {
        return mList.size
    }
}
