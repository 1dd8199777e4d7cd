/*
 * Shows the products of the wishlist in a two-column grid. They load either for the logged-in
 * customer by decoded customer id or for a guest by the stored guest UUID. Adapter events and
 * view-model answers go to listener objects that are built with this fragment. The loader is shown
 * by getWishListProducts, a heart tap or an add to cart. It is hidden by a product answer, a
 * delete answer, a status or lists answer, an error, or a cart model that cannot be built. A
 * removal or a new list triggers a full reload rather than a local edit of productsList.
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
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.showSnackBar
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.convertToCartModel
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.commons.extensions.wishListGuestUUID
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AddProductToWishList
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AddProductToWishListGuest
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProduct
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductModel
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProducts
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.databinding.FragmentWishListBinding
import com.bratelor.shopifymobileapp.ui.commons.AddToCartController
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import com.bratelor.shopifymobileapp.ui.wishlist.adapters.WishListProductsAdapter
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The wishlist tab: the products of the customer's (or the guest's) wishlist, with remove, open
 * and add to cart (which takes the product out of the wishlist).
 */
class WishListFragment : Fragment() {

    /**
     * newInstance returns the same fragment until killInstance clears the field; the next call
     * builds a new one.
     */
    companion object {
        private var instance: WishListFragment? = null

        fun newInstance(): WishListFragment {
            if (instance == null) instance = WishListFragment()
            return instance!!
        }

        fun killInstance() {
            instance = null
        }
    }

    /**
     * _binding is set only between onCreateView and onDestroyView; binding throws outside that
     * window.
     */
    private var _binding: FragmentWishListBinding? = null
    val binding: FragmentWishListBinding get() = _binding!!

    internal val mViewModel: WishListViewModel by viewModel()
    /**
     * Koin resolves these lazily with the activity as parameter, so the first use must come while
     * the fragment is attached, because requireActivity throws otherwise.
     */
    internal val mLoader: ProgressUtil by inject { parametersOf(requireActivity()) }
    private val preferences: SharedPreferences by inject()
    private val photoLoader: PhotoLoader by inject()
    private val addToCartController: AddToCartController by inject { parametersOf(requireActivity()) }

    /**
     * The language is read once, when the fragment is constructed.
     */
    internal var mLanguage: AppLanguage? = BaseApplication.language

    /**
     * The adapter holds this list by reference, so it is always cleared and refilled in place.
     */
    private val productsList = arrayListOf<AdvancedWishListProduct>()
    private lateinit var productsAdapter: WishListProductsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWishListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvWishListProducts.layoutManager = GridLayoutManager(requireContext(), 2)
        productsAdapter = WishListProductsAdapter(
            productsList,
            BaseApplication.collectionSettings,
            photoLoader,
            OpenProductDetailsListener(this),
            ProductWishListedListener(this),
            OnProductAddToCartReference(this)::invoke
        )
        binding.rvWishListProducts.adapter = productsAdapter
        // The empty-state text comes from the store's wishlist settings and is null if those
        // settings are missing.
        binding.tvNoProducts.text = BaseApplication.advancedWishListStoreSettings?.language?.headingText

        // Customer and guest product answers share one handler, so both paths end in the same grid
        // update.
        mViewModel.wishListProducts.observe(viewLifecycleOwner, WishListProductsResponseListener(this))
        mViewModel.allWishListProductsGuestResponse.observe(viewLifecycleOwner, WishListProductsResponseListener(this))
        mViewModel.productStatusResponse.observe(viewLifecycleOwner, WishListProductsStatusListener(this))
        mViewModel.wishListsResponse.observe(viewLifecycleOwner, WishListsResponseListener(this))
        mViewModel.addToWishListResponse.observe(viewLifecycleOwner, AddToWishListListener(this))
        mViewModel.createWishListResponse.observe(viewLifecycleOwner, CreateWishListListener(this))
        mViewModel.deleteFromWishListResponse.observe(viewLifecycleOwner, DeleteFromWishListListener(this))
        mViewModel.subscribeResponse.observe(viewLifecycleOwner, SubscribeToWishListListener(this))
        mViewModel.errorResponse.observe(viewLifecycleOwner, ApiErrorListener(this))

        // Products load each time the view is created, not on resume.
        getWishListProducts()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun getWishListProducts() {
        mLoader.show()
        if (preferences.isLoggedIn) {
            mViewModel.getProductsOfWishList(BaseApplication.DEV_URL, preferences.userId.decodeShopifyId(), null, 1)
        } else {
            // A guest is identified only by the stored UUID.
            mViewModel.getAllWishListProductsGuest(BaseApplication.DEV_URL, preferences.wishListGuestUUID)
        }
    }

    internal fun handleWishListProductsResponse(response: AdvancedWishListProducts?) {
        mLoader.hide()
        // A null answer or null data leaves the grid empty and shows the empty-state text.
        // Example: two products, then an answer with none, gives an empty grid and a visible
        // message.
        productsList.clear()
        response?.data?.let { productsList.addAll(it) }
        productsAdapter.notifyDataSetChanged()
        if (productsList.isEmpty()) binding.tvNoProducts.beVisible() else binding.tvNoProducts.beGone()
    }

    /**
     * Status and lists answers only end the loading state; the grid is untouched.
     */
    internal fun handleWishListProductsStatusResponse(response: ArrayList<AdvancedWishListProductModel>?) {
        mLoader.hide()
    }

    internal fun handleWishListsResponse(response: ArrayList<AdvancedWishListModel>?) {
        mLoader.hide()
    }

    internal fun handleAddToWishListResponse(response: AdvancedWishListResponse?) {
        // A successful add reloads silently, with no message.
        getWishListProducts()
    }

    internal fun handleCreateWishListResponse(response: AdvancedWishListResponse?) {
        showMessage(response?.message)
        getWishListProducts()
    }

    internal fun handleDeleteFromWishListResponse(response: AdvancedWishListResponse?) {
        // The loader is hidden, then shown again at once by the reload it starts.
        mLoader.hide()
        getWishListProducts()
    }

    internal fun handleSubscribeToWishListResponse(response: AdvancedWishListResponse?) {
        // A subscribe answer shows its message without reloading.
        mLoader.hide()
        showMessage(response?.message)
    }

    internal fun handleAPIError(error: Throwable?) {
        mLoader.hide()
        showMessage(error?.message)
    }

    internal fun openProductDetailsScreen(product: AdvancedWishListProduct) {
        // A product without a productId opens nothing.
        product.productId?.let {
            startActivity(Intent(requireContext(), ProductDetailActivity::class.java).putExtra("ProductKey", encodeProductID(it)))
        }
    }

    /**
     * A heart tap on a listed product always removes it; the delete answer then reloads the grid.
     */
    internal fun onProductWishListed(product: AdvancedWishListProduct, position: Int) {
        mLoader.show()
        deleteProductFromWishList(product)
    }

    fun onProductAddToCart(product: AdvancedWishListProduct) {
        // Without a productId this returns before the loader is shown. Otherwise the encoded id
        // and the product are passed to the suspending onProductAddToCart overload.
        val productId = product.productId ?: return
        mLoader.show()
        lifecycleScope.launch { onProductAddToCart(encodeProductID(productId), product) }
    }

    internal fun mapWishListProductToCartModel(details: ShopifyProductNode?, product: AdvancedWishListProduct) {
        // The variant whose decoded id equals product.variantId is taken, otherwise the first
        // variant. Example: variants decoding to 11 and 22 with variantId 22 give the second; with
        // variantId 33 they give the first.
        val variant = details?.variants?.edges?.firstOrNull {
            decodeShopifyId(it.node?.id) == product.variantId
        }?.node ?: details?.variants?.edges?.firstOrNull()?.node
        // One unit is added. When no cart model can be built, the loader is hidden and nothing is
        // sent.
        val cart = convertToCartModel(details, variant, 1)
        if (cart == null) {
            mLoader.hide()
            return
        }
        // The call runs in the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed; the callback receives the product as well.
        lifecycleScope.launch {
            addToCartController.performAddToCart(cart.first, cart.second, AddProductToCartCallback(this@WishListFragment, product))
        }
    }

    internal fun deleteProductFromWishList(product: AdvancedWishListProduct) {
        // The body follows the login state: customer id for a logged-in user, guest UUID
        // otherwise, each with the product and variant ids.
        if (preferences.isLoggedIn) {
            mViewModel.removeProductFromWishList(AddProductToWishList().apply {
                customerId = preferences.userId.decodeShopifyId()
                productId = product.productId
                variantId = product.variantId
                shop = BaseApplication.DEV_URL
            })
        } else {
            mViewModel.removeProductFromWishListGuest(AddProductToWishListGuest().apply {
                uuid = preferences.wishListGuestUUID
                productId = product.productId
                variantId = product.variantId
                shop = BaseApplication.DEV_URL
            })
        }
    }

    private fun showMessage(message: String?) = binding.root.showSnackBar(message)
}
