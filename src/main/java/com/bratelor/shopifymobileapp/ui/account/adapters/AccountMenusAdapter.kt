/*
 * Shows a list of account menu entries in a RecyclerView, each row getting its entry's icon and
 * title and reporting taps through the callback. The Logout entry gets a fixed color, while every
 * other entry uses the app's sub-heading font color, or "#000000" when that is unset.
 */
package com.bratelor.shopifymobileapp.ui.account.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.setTintColor
import com.bratelor.shopifymobileapp.commons.extensions.textColor
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ItemAccountMenuBinding
import com.bratelor.shopifymobileapp.repository.models.sealedModels.MyAccount

/**
 * Entries are only read by position, never changed; the default callback does nothing, so rows
 * stay inert unless a handler is passed.
 */
class AccountMenusAdapter (
    private val menus: ArrayList<MyAccount>,
    private val onItemClicked: (item: MyAccount) -> Unit = {}
    ) :
    RecyclerView.Adapter<ViewBindingHolder<ItemAccountMenuBinding>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewBindingHolder<ItemAccountMenuBinding> {
        val binding = ItemAccountMenuBinding.inflate(LayoutInflater.from(parent.context),parent, false)
        return ViewBindingHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewBindingHolder<ItemAccountMenuBinding>, position: Int) {
        val item = menus[position]
        // Both branches set the color on every bind, so a recycled holder never keeps the Logout
        // color when it is reused for another entry.
        if( item is MyAccount.Logout) {
            holder.binding.ivAccountIcon.setTintColor(Color.parseColor("#CC122D"))
            holder.binding.ivAccountTitle.textColor("#CC122D")
        } else {
            // The "#000000" fallback covers a null sub-heading font or a null color;
            // Color.parseColor throws on a malformed string.
            holder.binding.ivAccountIcon.setTintColor(Color.parseColor(BaseApplication.appSubHeadingFont?.color ?: "#000000"))
            holder.binding.ivAccountTitle.textColor(BaseApplication.appSubHeadingFont?.color ?: "#000000")
        }
        holder.binding.apply {
            ivAccountIcon.setImageResource(item.iconRes)
            ivAccountTitle.text = item.title
            root.setOnClickListener {
               onItemClicked.invoke(item)
            }
        }
    }

    override fun getItemCount() = menus.size
}
