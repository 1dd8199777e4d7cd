/*
 * Lists the logged-in customer's wishlists and lets them open, create, delete, share and subscribe
 * to or unsubscribe from each one. Every change goes through WishListViewModel. An action shows
 * the loader and calls the view model. The create, delete or subscribe answer then reaches
 * handleWishListChanged, which shows the server message and reloads all lists.
 * handleWishListsResponse rebuilds the shared wishLists array that the adapter reads. Lists also
 * reload on every onResume, so coming back from a list's own screen refreshes them, and the loader
 * is hidden only when the lists arrive or an error is reported.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.showSnackBar
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.userEmail
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.data.models.advancedWishList.DeleteAWishList
import com.bratelor.shopifymobileapp.data.models.advancedWishList.SubscribeToWishList
import com.bratelor.shopifymobileapp.databinding.ActivityAdvancedWishListsBinding
import com.bratelor.shopifymobileapp.repository.models.sealedModels.WishListOptions
import com.bratelor.shopifymobileapp.ui.wishlist.WishListActivity
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import com.bratelor.shopifymobileapp.ui.wishlist.adapters.AdvancedWishListsAdapter
import com.bratelor.shopifymobileapp.ui.wishlist.dialogs.CreateWishListDialog
import com.bratelor.shopifymobileapp.ui.wishlist.dialogs.DeleteWishListCallback
import com.bratelor.shopifymobileapp.ui.wishlist.dialogs.DeleteWishListDialog
import com.bratelor.shopifymobileapp.ui.wishlist.dialogs.SubscribeToWishListCallback
import com.bratelor.shopifymobileapp.ui.wishlist.dialogs.SubscribeToWishListDialog
import com.bratelor.shopifymobileapp.ui.wishlist.dialogs.WishListMoreOptionsDialog
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The wishlist tab for a logged-in customer when the store has several lists: the same screen as
 * AdvancedWishListsActivity, without its toolbar.
 */
class AdvancedWishListsFragment : Fragment() {

    /**
     * newInstance returns the same fragment on every call until killInstance sets the field back
     * to null; the next call then builds a new one.
     */
    companion object {
        private var instance: AdvancedWishListsFragment? = null

        fun newInstance(): AdvancedWishListsFragment {
            if (instance == null) instance = AdvancedWishListsFragment()
            return instance!!
        }

        fun killInstance() {
            instance = null
        }
    }

    internal val mViewModel: WishListViewModel by viewModel()
    private val preferences: SharedPreferences by inject()

    /**
     * The adapter is given this list by reference, so it is always refilled in place; assigning a
     * new list would leave the adapter showing the old entries.
     */
    private val wishLists = arrayListOf<AdvancedWishListModel>()
    private lateinit var wishListsAdapter: AdvancedWishListsAdapter

    /**
     * _binding is non-null only between onCreateView and onDestroyView; reading binding outside
     * that window throws.
     */
    private var _binding: ActivityAdvancedWishListsBinding? = null
    val binding: ActivityAdvancedWishListsBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ActivityAdvancedWishListsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appbar.root.beGone()

        wishListsAdapter = AdvancedWishListsAdapter(wishLists, ::openWishList, ::showMoreOptions, ::showCreateWishListDialog)
        binding.rvWishLists.layoutManager = LinearLayoutManager(requireContext())
        binding.rvWishLists.adapter = wishListsAdapter

        // The observers are tied to the view's lifecycle, so they stop when the view is destroyed
        // and are added again by the next onViewCreated. Create, delete and subscribe answers all
        // take the same path: show the message, then reload.
        mViewModel.wishListsResponse.observe(viewLifecycleOwner) { handleWishListsResponse(it) }
        mViewModel.createWishListResponse.observe(viewLifecycleOwner) { handleWishListChanged(it) }
        mViewModel.deleteWishListResponse.observe(viewLifecycleOwner) { handleWishListChanged(it) }
        mViewModel.subscribeResponse.observe(viewLifecycleOwner) { handleWishListChanged(it) }
        mViewModel.errorResponse.observe(viewLifecycleOwner) { handleAPIError(it) }
    }

    override fun onResume() {
        super.onResume()
        // This is also the first load, because onViewCreated does not fetch; every return to the
        // tab fetches again.
        getWishLists()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun getWishLists() {
        binding.layoutLoader.beVisible()
        // The customer id is the stored userId decoded; the same decoded id is used in the delete
        // and subscribe bodies below.
        mViewModel.getListOfWishLists(BaseApplication.DEV_URL, preferences.userId.decodeShopifyId())
    }

    private fun handleWishListsResponse(list: ArrayList<AdvancedWishListModel>?) {
        binding.layoutLoader.beGone()
        // The list is cleared first so that repeated answers never stack up. Example: three lists
        // arrive, so wishLists holds those three plus the trailing create entry, four rows. A null
        // answer still leaves the single create row.
        wishLists.clear()
        list?.let { wishLists.addAll(it) }
        // the adapter's create row is the entry without an id
        wishLists.add(AdvancedWishListModel())
        wishListsAdapter.notifyDataSetChanged()
    }

    private fun handleWishListChanged(response: AdvancedWishListResponse?) {
        // The loader stays on: getWishLists shows it again and only the list answer or an error
        // hides it.
        showMessage(response?.message)
        getWishLists()
    }

    private fun handleAPIError(error: Throwable?) {
        // On an error nothing is reloaded, so wishLists keeps its last contents.
        binding.layoutLoader.beGone()
        showMessage(error?.message)
    }

    private fun openWishList(item: AdvancedWishListModel) {
        // The whole model is passed under the "wishList" extra.
        startActivity(Intent(requireContext(), WishListActivity::class.java).putExtra("wishList", item))
    }

    private fun showCreateWishListDialog() {
        CreateWishListDialog.Builder(requireActivity())
            .onCreateWishList {
                // The list the dialog returns goes to the view model as is; the loader shown here
                // is hidden by the reload or by an error.
                binding.layoutLoader.beVisible()
                mViewModel.createAWishList(it)
            }
            .show()
    }

    private fun showMoreOptions(item: AdvancedWishListModel) {
        WishListMoreOptionsDialog.Builder(requireActivity())
            .wishListItem(item)
            .onOpenCreateWishlistDialog { option ->
                when (option) {
                    WishListOptions.Remove -> showDeleteDialog(item)
                    WishListOptions.Share -> shareWishList(item)
                    WishListOptions.Subscribe -> subscribeToWishList(item)
                }
            }
            .show()
    }

    private fun showDeleteDialog(item: AdvancedWishListModel) {
        val dialog = DeleteWishListDialog.newInstance()
        dialog.setCallback(object : DeleteWishListCallback {
            override fun onDelete() {
                binding.layoutLoader.beVisible()
                // The delete body carries the decoded customer id, the list id and
                // BaseApplication.DEV_URL as the shop.
                mViewModel.deleteAWishList(DeleteAWishList().apply {
                    customerId = preferences.userId.decodeShopifyId()
                    wishListId = item.id
                    shop = BaseApplication.DEV_URL
                })
            }
        })
        // The dialog is shown on the child fragment manager, so it belongs to this fragment.
        dialog.show(childFragmentManager, "DeleteWishListDialog")
    }

    private fun subscribeToWishList(item: AdvancedWishListModel) {
        // A subscribed list is unsubscribed at once with the stored e-mail and no dialog; the
        // return keeps the subscribe dialog from opening as well.
        if (item.isSubscribed) {
            binding.layoutLoader.beVisible()
            mViewModel.unsubscribeToWishList(SubscribeToWishList().apply {
                customerId = preferences.userId.decodeShopifyId()
                wishListId = item.id
                email = preferences.userEmail
                shop = BaseApplication.DEV_URL
            })
            return
        }
        val dialog = SubscribeToWishListDialog.newInstance()
        dialog.setCallback(object : SubscribeToWishListCallback {
            // Subscribing uses the e-mail typed in the dialog, not the stored one.
            override fun onSubscribe(email: String) {
                binding.layoutLoader.beVisible()
                mViewModel.subscribeToWishList(SubscribeToWishList().apply {
                    customerId = preferences.userId.decodeShopifyId()
                    wishListId = item.id
                    this.email = email
                    shop = BaseApplication.DEV_URL
                })
            }
        })
        dialog.show(childFragmentManager, "SubscribeToWishListDialog")
    }

    private fun shareWishList(item: AdvancedWishListModel) {
        // With item.id 42 the link ends in /apps/wishlist?wishlist_id=42, under
        // BaseApplication.DEV_URL as host; the chooser is titled with the list's name.
        val link = "https://${BaseApplication.DEV_URL}/apps/wishlist?wishlist_id=${item.id}"
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, link)
        }, item.name))
    }

    private fun showMessage(message: String?) = binding.root.showSnackBar(message)
}
