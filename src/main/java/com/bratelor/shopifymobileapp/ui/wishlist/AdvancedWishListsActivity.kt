/*
 * Lists the logged-in customer's wishlists. Every change follows one cycle: a dialog collects the
 * input, the activity shows the loader and calls the WishListViewModel, and the matching response
 * LiveData shows the server's message and reloads the whole list. The list is fetched again on
 * every onResume, so changes made while another screen was in front appear on return. The adapter
 * shares the wishLists array with the activity. Each response replaces that array's contents in
 * place and ends with one empty model, which the adapter shows as the create row. Errors only hide
 * the loader and show their message.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.R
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
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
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
 * The logged-in customer's wishlists: open one, create one, and for each list delete, share or
 * subscribe by e-mail.
 */
class AdvancedWishListsActivity : BaseActivity<ActivityAdvancedWishListsBinding>() {

    /**
     * Every observer registered in onCreate reads from this ViewModel. Koin scopes it to this
     * activity, so it survives a rotation, while the observers are registered again.
     */
    internal val mViewModel: WishListViewModel by viewModel()
    /**
     * Supplies the customer id (userId) and the e-mail that the requests send, read through the
     * extension properties.
     */
    private val preferences: SharedPreferences by inject()

    /**
     * Handed to the adapter by reference. It is changed in place and followed by
     * notifyDataSetChanged, never reassigned, so the adapter always sees the same instance.
     */
    private val wishLists = arrayListOf<AdvancedWishListModel>()
    /**
     * Created in onCreate before any observer is registered, so the response handlers can always
     * use it.
     */
    private lateinit var wishListsAdapter: AdvancedWishListsAdapter

    /**
     * The lazy delegate takes no lock, because the binding is only read on the main thread; the
     * first read inflates the layout.
     */
    override val binding: ActivityAdvancedWishListsBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAdvancedWishListsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        // Falls back to the fixed title when the store settings or their language block are null.
        binding.appbar.textViewToolBarTitle.text =
            BaseApplication.advancedWishListStoreSettings?.language?.headingText ?: "Wishlists"

        // Method references give the adapter its three actions. Tapping a list opens it, its menu
        // opens the options dialog, and the create row opens the create dialog.
        wishListsAdapter = AdvancedWishListsAdapter(wishLists, ::openWishList, ::showMoreOptions, ::showCreateWishListDialog)
        binding.rvWishLists.layoutManager = LinearLayoutManager(this)
        binding.rvWishLists.adapter = wishListsAdapter

        mViewModel.wishListsResponse.observe(this) { handleWishListsResponse(it) }
        // Create, delete and subscribe all end in handleWishListChanged. Each of them shows the
        // server's message and fetches the lists again rather than patching the local list.
        mViewModel.createWishListResponse.observe(this) { handleWishListChanged(it) }
        mViewModel.deleteWishListResponse.observe(this) { handleWishListChanged(it) }
        mViewModel.subscribeResponse.observe(this) { handleWishListChanged(it) }
        mViewModel.errorResponse.observe(this) { handleAPIError(it) }
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than in onCreate reloads the lists each time the screen comes back
        // to the front, including the first start.
        getWishLists()
    }

    override fun sendScreenEvent() {
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(firebaseAnalytics, "Wish Lists")
        }
    }

    private fun getWishLists() {
        // The loader stays visible until handleWishListsResponse or handleAPIError hides it.
        binding.layoutLoader.beVisible()
        // The stored user id is decoded before it is sent, and the shop is always
        // BaseApplication.DEV_URL.
        mViewModel.getListOfWishLists(BaseApplication.DEV_URL, preferences.userId.decodeShopifyId())
    }

    private fun handleWishListsResponse(list: ArrayList<AdvancedWishListModel>?) {
        binding.layoutLoader.beGone()
        // Clearing first makes a refetch replace the rows rather than append to them. A null list
        // leaves only the create row.
        wishLists.clear()
        list?.let { wishLists.addAll(it) }
        // the adapter's create row is the entry without an id
        wishLists.add(AdvancedWishListModel())
        // A full refresh is needed because the size and every position may have changed.
        wishListsAdapter.notifyDataSetChanged()
    }

    /**
     * This handler does not hide the loader itself: getWishLists shows it again, and
     * handleWishListsResponse hides it.
     */
    private fun handleWishListChanged(response: AdvancedWishListResponse?) {
        showMessage(response?.message)
        getWishLists()
    }

    /**
     * Hides the loader that the failed call left showing; the lists stay as they were.
     */
    private fun handleAPIError(error: Throwable?) {
        binding.layoutLoader.beGone()
        showMessage(error?.message)
    }

    private fun openWishList(item: AdvancedWishListModel) {
        // The whole model goes as the "wishList" extra, and WishListActivity reads it back with
        // getSerializableExtra.
        startActivity(Intent(this, WishListActivity::class.java).putExtra("wishList", item))
    }

    private fun showCreateWishListDialog() {
        CreateWishListDialog.Builder(this)
            .onCreateWishList {
                binding.layoutLoader.beVisible()
                // Whatever the dialog passes to onCreateWishList goes unchanged to
                // createAWishList; the result arrives on createWishListResponse.
                mViewModel.createAWishList(it)
            }
            .show()
    }

    private fun showMoreOptions(item: AdvancedWishListModel) {
        WishListMoreOptionsDialog.Builder(this)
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
        // Nothing is sent until the dialog calls onDelete.
        val dialog = DeleteWishListDialog.newInstance()
        dialog.setCallback(object : DeleteWishListCallback {
            override fun onDelete() {
                binding.layoutLoader.beVisible()
                // The request carries the decoded customer id, the list id and the shop. The reply
                // arrives on deleteWishListResponse and triggers a reload.
                mViewModel.deleteAWishList(DeleteAWishList().apply {
                    customerId = preferences.userId.decodeShopifyId()
                    wishListId = item.id
                    shop = BaseApplication.DEV_URL
                })
            }
        })
        dialog.show(supportFragmentManager, "DeleteWishListDialog")
    }

    private fun subscribeToWishList(item: AdvancedWishListModel) {
        // Subscribing works as a toggle. A list that is already subscribed is unsubscribed at
        // once, using the stored e-mail and no dialog.
        if (item.isSubscribed) {
            binding.layoutLoader.beVisible()
            mViewModel.unsubscribeToWishList(SubscribeToWishList().apply {
                customerId = preferences.userId.decodeShopifyId()
                wishListId = item.id
                email = preferences.userEmail
                shop = BaseApplication.DEV_URL
            })
            // Returning here keeps the subscribe dialog from opening after an unsubscribe.
            return
        }
        // For a new subscription the dialog supplies the e-mail, which can differ from the stored
        // one.
        val dialog = SubscribeToWishListDialog.newInstance()
        dialog.setCallback(object : SubscribeToWishListCallback {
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
        dialog.show(supportFragmentManager, "SubscribeToWishListDialog")
    }

    private fun shareWishList(item: AdvancedWishListModel) {
        // Builds the link from the shop domain and the list id; for example, list id 42 makes the
        // link end in wishlist_id=42.
        val link = "https://${BaseApplication.DEV_URL}/apps/wishlist?wishlist_id=${item.id}"
        // A chooser titled with the list's name lets the user pick the app that sends the
        // plain-text link.
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, link)
        }, item.name))
    }

    private fun showMessage(message: String?) {
        // Null or empty messages are dropped, so responses without a message show nothing.
        if (message.isNullOrEmpty()) return
        val snackbar = Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
        // Applies the app's subheading font to the snackbar's text view. With no font configured,
        // the typeface is set to null, which is the view's default.
        snackbar.view.findViewById<TextView>(R.id.snackbar_text).typeface =
            BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
        snackbar.show()
    }
}
