/*
 * Renders customer addresses from a list of AddressEdge, one row per edge, with a name line, an
 * address line, optional state and mobile lines, edit and delete buttons and a radio icon. Colours
 * and labels come from the app's language and button settings. Row taps, edit and delete report
 * the row position back through the constructor callbacks, and binding the last row asks the
 * caller for more data. The radio icon shows only in selection mode, and the default badge is
 * managed only outside it.
 */
package com.bratelor.shopifymobileapp.ui.address.adapters

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.textColor
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppButton
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.AddressEdge
import com.bratelor.shopifymobileapp.databinding.ItemYourAddressBinding

/**
 * The list is used as passed, not copied, so a caller that changes it must notify the adapter
 * itself. A selectedAddressPosition of -1 means no explicit choice, and the radio icon then
 * follows the default row.
 */
class AddressesAdapter(
    private val addressList: ArrayList<AddressEdge>,
    private val isSelectionEnabled: Boolean,
    private val selectedAddressPosition: Int,
    private var onAddressSelect: (position: Int) -> Unit,
    private var onAddressEdit: (position: Int, isDefaultAddress: Boolean) -> Unit = {_,_ ->},
    private var onAddressDelete: (position: Int) -> Unit,
    private val onLoadMore: () -> Unit = {}
) :
    RecyclerView.Adapter<ViewBindingHolder<ItemYourAddressBinding>>() {

    // Both values are read once when the adapter is built, so language or button changes made
    // afterwards do not reach this adapter.
    private val mLanguage: AppLanguage? = BaseApplication.language
    private var mAppButton: AppButton? = BaseApplication.appButton
    // The id of the row that the list screen flagged as the customer's default, or null if none is.
    private val defaultAddressId: String? get() = addressList.firstOrNull { it.node?.defaultAddress == true }?.node?.id

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewBindingHolder<ItemYourAddressBinding> {
        val binding =
            ItemYourAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewBindingHolder(binding)
    }

    override fun getItemCount(): Int {
        return addressList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: ViewBindingHolder<ItemYourAddressBinding>,
        position: Int
    ) {
        val yourAddressItem = addressList[position].node
        holder.binding.ivSelect.viewVisibility(isSelectionEnabled)

        // The default badge is set only outside selection mode; in selection mode layoutDefault is
        // never touched here.
        if (isSelectionEnabled.not()) {
            if (defaultAddressId == yourAddressItem?.id) {
                val drawable =
                    holder.binding.labelDefault.background as GradientDrawable?
                mAppButton?.bgColor?.let {
                    // Color.parseColor throws IllegalArgumentException when the stored colour
                    // string cannot be parsed.
                    drawable?.setColor(Color.parseColor(it))
                }
                mAppButton?.textColor?.let { holder.binding.labelDefault.textColor(it) }
                holder.binding.labelDefault.text =
                    mLanguage?.defaultTag ?: "Default"
                holder.binding.layoutDefault.beVisible()
            } else {
                holder.binding.layoutDefault.beGone()
            }
        }


        when {
            // An explicit choice wins over the default: with selectedAddressPosition 2, only row 2
            // is checked even if row 0 is the default; with -1, the default row is checked.
            selectedAddressPosition != -1 -> if (selectedAddressPosition == position) holder.binding.ivSelect.setImageResource(R.drawable.ic_radio_button_checked) else holder.binding.ivSelect.setImageResource(
                R.drawable.ic_radio_button_unchecked
            )

            defaultAddressId == yourAddressItem?.id -> holder.binding.ivSelect.setImageResource(R.drawable.ic_radio_button_checked)
            else -> holder.binding.ivSelect.setImageResource(R.drawable.ic_radio_button_unchecked)
        }


        if (yourAddressItem != null) {
            // First and last name are joined with ", ", so "Ann" and "Lee" give "Ann, Lee"; null
            // or blank parts are skipped.
            val tile = StringBuilder()
            if (!yourAddressItem.firstName.isNullOrBlank()) {
                tile.append(yourAddressItem.firstName + ", ")
            }
            if (!yourAddressItem.lastName.isNullOrBlank()) {
                tile.append(yourAddressItem.lastName)
            }
            holder.binding.tvPersonFullName.text = tile

            // The address uses the same scheme: "1 Main St", "Apt 2" and "Springfield" give "1
            // Main St, Apt 2, Springfield".
            val address = StringBuilder()
            if (!yourAddressItem.address1.isNullOrBlank()) {
                address.append(yourAddressItem.address1 + ", ")
            }
            if (!yourAddressItem.address2.isNullOrBlank()) {
                address.append(yourAddressItem.address2 + ", ")
            }
            if (!yourAddressItem.city.isNullOrBlank()) {
                address.append(yourAddressItem.city)
            }
            holder.binding.tvFullAddress.text = address
            yourAddressItem.province?.let {
                if (it != "") {
                    holder.binding.tvState.text = it
                    holder.binding.tvState.beVisible()
                } else {
                    holder.binding.tvState.beGone()
                }
            } ?: holder.binding.tvState.beGone()
            // The country text is written only when non-null; a null country leaves the view's
            // current text.
            yourAddressItem.country?.let {
                holder.binding.tvCountry.text = it
            }
            yourAddressItem.phone?.let {

                if (it != "") {
                    // tvMobile is hidden on empty or null phone and shown again here. With no
                    // language loaded the label prints as "null".
                    holder.binding.tvMobile.text =
                        "${mLanguage?.mobile}: $it"
                    holder.binding.tvMobile.beVisible()
                } else {
                    holder.binding.tvMobile.beGone()
                }
            } ?: holder.binding.tvMobile.beGone()
        }

        /** apply language */
        mLanguage?.editButton?.let { holder.binding.tvEdit.text = it }
        mLanguage?.deleteButton?.let { holder.binding.tvDelete.text = it }

        /** handle clicks */
        holder.binding.root.setOnClickListener { onAddressSelect(position) }
        holder.binding.tvEdit.setOnClickListener {
            // The second argument tells the editor whether this row is the default, found by
            // comparing its id with defaultAddressId.
            onAddressEdit(position, defaultAddressId == yourAddressItem?.id)
        }
        holder.binding.tvDelete.setOnClickListener { onAddressDelete(position) }

        // This runs on every bind of the last row, including rebinds after scrolling back, so
        // onLoadMore must tolerate repeated calls for the same list.
        if (position == addressList.lastIndex) onLoadMore()

    }
}
