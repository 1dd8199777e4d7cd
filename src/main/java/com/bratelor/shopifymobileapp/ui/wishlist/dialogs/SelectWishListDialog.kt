/*
 * Shows the store's wishlists in a horizontal bottom sheet, with the ones already holding the
 * product pre-selected, and reports the chosen wishlist ids when Done is tapped. Builder gathers
 * the wishlists, per-product status records, a product id or a ready-made pair, and writes them
 * into the arguments bundle. It attaches the two listeners as plain fields and, on show(), finds a
 * FragmentManager from the context. onViewCreated reads the bundle back, preferring the pair and
 * otherwise deriving the product's memberships from the status records.
 */
package com.bratelor.shopifymobileapp.ui.wishlist.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductModel
import com.bratelor.shopifymobileapp.databinding.BottomSheetSelectWishListBinding
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.WishListSelectionAdapter

/**
 * Bottom sheet that lets the user pick which wishlists a product belongs to; instances are meant
 * to come from Builder, which packs all inputs into the arguments bundle.
 */
class SelectWishListDialog constructor() : BottomSheetDialogFragment() {

    /**
     * Bundle keys; build() writes all four and onViewCreated reads them back.
     */
    companion object {
        private const val ARGS_PAIR = "ARGS_PAIR"
        private const val ARGS_LISTS = "ARGS_LISTS"
        private const val ARGS_STATUS = "ARGS_STATUS"
        private const val ARGS_PRODUCT_ID = "ARGS_PRODUCT_ID"
    }

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: BottomSheetSelectWishListBinding? = null
    private val binding get() = _binding!!
    /**
     * Only invoked when the add-collection icon is tapped; the dialog itself opens nothing.
     */
    var onOpenCreateWishlistDialog: (() -> Unit)? = null
    /**
     * Receives the selected wishlist ids on Done; the dialog does not dismiss itself afterwards.
     */
    var onUpdateWishlists: ((List<String>) -> Unit)? = null

    // Safe way to check if dialog is currently being displayed
    fun isShowing(): Boolean = dialog?.isShowing ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BottomSheetSelectWishListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment does not hold a destroyed view tree.
        _binding = null
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no arguments nothing is bound, so the lists stay empty and no buttons get
        // listeners.
        arguments?.let { arg ->

            val (wishLists, productWishListsIds) = (arg.getSerializable(ARGS_PAIR) as Pair<ArrayList<AdvancedWishListModel>, ArrayList<String>>?)?.let {
                // A stored pair is used as is and the status lookup below is skipped.
                it.first to it.second
            }?: run {
                val wishListIds = arg.getString(ARGS_PRODUCT_ID)
                val wishListStatuses = (arg.getSerializable(ARGS_STATUS) as ArrayList<AdvancedWishListProductModel>?) ?: arrayListOf()
                val wishListsData = (arg.getSerializable(ARGS_LISTS) as ArrayList<AdvancedWishListModel>?) ?: arrayListOf()
                // Only the first status record whose productId equals the stored id counts. With
                // records for products A and B and id B, B's wishListIds are pre-selected; with no
                // match the list is empty and nothing starts selected.
                val productWishListsIdsData = wishListStatuses.filter { it.productId == wishListIds }.let {
                    if (it.isNotEmpty()) {
                        it[0].wishListIds
                    } else ArrayList()
                }
                wishListsData to productWishListsIdsData
            }

            // The adapter gets every wishlist plus the ids to mark as selected.
            val mAdapter = WishListSelectionAdapter(wishLists, productWishListsIds!!)
            binding.rvWishList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.rvWishList.adapter = mAdapter

            // The title changes only when wishlist store settings carry a language; the fallback
            // text applies only when that language has no heading.
            BaseApplication.advancedWishListStoreSettings?.language?.let { language ->
                language.headingText?.let { mList ->
                    binding.tvSheetTitle.text = mList
                } ?:run {
                    binding.tvSheetTitle.text = "Add To Wishlist"
                }
            }

            binding.buttonDone.text = BaseApplication.language?.doneButton?:"Done"
            binding.ivClose.setOnClickListener { dismiss() }
            binding.ivAddCollection.setOnClickListener { onOpenCreateWishlistDialog?.invoke() }
            binding.buttonDone.setOnClickListener {
                // Sends the ids of every currently selected item, the full selection rather than
                // only the changes.
                onUpdateWishlists?.invoke(mAdapter.selectedData.filter { it.isSelected }.map { it.id })
            }
        }
    }

    class Builder(context: Context) {
        /**
         * An activity yields its supportFragmentManager; any other context leaves this null, so
         * show() displays nothing.
         */
        private val manager: FragmentManager? = when(context as Any) {
            is FragmentActivity -> (context as FragmentActivity).supportFragmentManager
            is Fragment -> (context as Any as Fragment).parentFragmentManager
            else -> null
        }
        private var wishLists: ArrayList<AdvancedWishListModel> = arrayListOf()
        private var wishListsStatus: ArrayList<AdvancedWishListProductModel> = arrayListOf()
        private var productId: String? = null
        private var pdpWishListPair : Pair<out ArrayList<AdvancedWishListModel>, out ArrayList<String>>? = null
        private var updateWishlistsListener: ((List<String>) -> Unit)? = null
        private var openCreateWishListDialogListener: (() -> Unit)? = null


        fun wishLists(items: ArrayList<AdvancedWishListModel>) = apply { wishLists = items }

        fun wishListsStatus(items: ArrayList<AdvancedWishListProductModel>) = apply { wishListsStatus = items }

        fun productId(productId: String?) = apply { this.productId = productId }

        fun pdpWishListPair(pdpWishListPair: Pair<out ArrayList<AdvancedWishListModel>, out ArrayList<String>>?) = apply { this.pdpWishListPair = pdpWishListPair }

        fun onUpdateWishlists(listener: ((List<String>) -> Unit)) = apply { this.updateWishlistsListener = listener }

        fun onOpenCreateWishlistDialog(listener: (() -> Unit)) = apply { this.openCreateWishListDialogListener = listener }

        /**
         * Usable without a manager; the caller then shows the returned dialog itself.
         */
        fun build(): SelectWishListDialog {
            val dialog = SelectWishListDialog()
            val args = Bundle().apply {
                putSerializable(ARGS_STATUS, wishListsStatus)
                putSerializable(ARGS_LISTS, wishLists)
                putSerializable(ARGS_PAIR, pdpWishListPair)
                putString(ARGS_PRODUCT_ID, productId)
            }
            dialog.arguments = args
            // Listeners live in fields, not the bundle, so an instance the framework re-creates
            // from its arguments has both set to null.
            dialog.onOpenCreateWishlistDialog = openCreateWishListDialogListener
            dialog.onUpdateWishlists = updateWishlistsListener
            return dialog
        }

        /**
         * Returns null when no FragmentManager was found.
         */
        fun show(): SelectWishListDialog? = manager?.let {
            val dialog = build()
            dialog.show(it, "SelectWishListDialog")
            dialog
        }
    }
}
