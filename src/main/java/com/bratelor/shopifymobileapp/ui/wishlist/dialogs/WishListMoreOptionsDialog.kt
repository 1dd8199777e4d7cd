/*
 * Shows a bottom sheet of actions for one wish list and reports the tapped action to a callback
 * supplied by the caller. The nested Builder collects the list and the callback, puts the list
 * into the fragment arguments and shows the sheet on the fragment manager it finds from its
 * context. When the view is created, the list is read back from the arguments and the title is
 * set. The options are then built from the store settings and handed to the adapter, which
 * forwards each selection to the callback.
 */
package com.bratelor.shopifymobileapp.ui.wishlist.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel
import com.bratelor.shopifymobileapp.databinding.BottomSheetSortingBinding
import com.bratelor.shopifymobileapp.repository.models.sealedModels.WishListOptions
import com.bratelor.shopifymobileapp.ui.wishlist.adapters.WishListMenusAdapter

class WishListMoreOptionsDialog : BottomSheetDialogFragment() {
    /**
     * Both flags are read once, when the dialog is constructed. A null anywhere in the settings
     * chain leaves the option out, because initMenus adds it only when the flag equals true.
     */
    private val shareEnabled = BaseApplication.advancedWishListStoreSettings?.general?.canShareWishList
    private val subscribeEnabled = BaseApplication.advancedWishListStoreSettings?.general?.canSubscribeWishList
    var onSelectWishListOption: ((WishListOptions) -> Unit)? = null
    private lateinit var menusAdapter: WishListMenusAdapter

    var wishListItem: AdvancedWishListModel? = null
    private var menus: ArrayList<WishListOptions> = arrayListOf()

    private var _binding: BottomSheetSortingBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    class Builder(context: Context) {

        private var onSelectWishListOption: ((WishListOptions) -> Unit)? = null

        /**
         * Any other kind of context gives null, and show then does nothing and returns null.
         */
        private val manager = when (context) {
            is FragmentActivity -> context.supportFragmentManager
            is Fragment -> context.parentFragmentManager
            else -> null
        }
        private var wishListItem: AdvancedWishListModel? = null

        fun wishListItem(item: AdvancedWishListModel?) : Builder = apply {
            wishListItem = item
        }
        fun onOpenCreateWishlistDialog(listener:(WishListOptions) -> Unit) = apply {
            onSelectWishListOption = listener
        }


        /**
         * The item travels through the arguments bundle, while the callback is assigned directly
         * on the new instance.
         */
        fun build() = WishListMoreOptionsDialog().apply {
            arguments = Bundle().apply {
                putSerializable(ARGS_ITEM, this@Builder.wishListItem)
            }

            this.onSelectWishListOption = this@Builder.onSelectWishListOption
        }

        fun show() = manager?.let { build().apply { show(it, "WishListMoreOptionsDialog") } }
    }


    private fun initAdapter() {
        menusAdapter = WishListMenusAdapter(menus,wishListItem, onItemSelect = {
            onSelectWishListOption?.invoke(it)
        })
        binding.bottomSheetList.adapter = menusAdapter
        binding.bottomSheetList.layoutManager = LinearLayoutManager(requireContext())
    }

    /**
     * Remove always comes first. For example, share true and subscribe null gives Remove, Share.
     */
    private fun initMenus(){
        menus.add(WishListOptions.Remove)

        if (shareEnabled==true)
            menus.add(WishListOptions.Share)

        if (subscribeEnabled==true)
            menus.add(WishListOptions.Subscribe)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = BottomSheetSortingBinding.inflate(inflater, container, false)
        val view: View = binding.root
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The item must be restored before initAdapter, because the adapter receives it. The title
     * falls back to WishList when the item or its name is null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            wishListItem = it.getSerializable(ARGS_ITEM) as AdvancedWishListModel?
            binding.tvSheetTitle.text = wishListItem?.name?: "WishList"
        }
        initMenus()
        initAdapter()
    }

    companion object {
        private const val ARGS_ITEM: String = "ARGS_ITEM"
    }
}
