/*
 * Runs product searches through the Shopify Storefront GraphQL API and shows the results in a
 * two-column grid that grows as the user scrolls. The keyboard's search action stores the trimmed
 * term and launches listenToSearchBoxEvent on the view lifecycle scope. callSearchAPI sends a
 * relevance-sorted query starting from the current cursor, and the answer reaches
 * handleShopifySearchResultResponse through the view model's LiveData. That handler appends the
 * page and keeps cursor and hasNextPage, which loadMoreProducts uses when the scroll listener
 * calls it. Quick add fetches product details, then either adds the single variant to the cart or
 * opens the detail page.
 */
package com.bratelor.shopifymobileapp.ui.search.shopify

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.convertToCartModel
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.toGraphQLBody
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProducts
import com.bratelor.shopifymobileapp.databinding.FragmentSearchBinding
import com.bratelor.shopifymobileapp.repository.models.local.ProductModel
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.ui.commons.AddToCartController
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailsViewModel
import com.bratelor.shopifymobileapp.ui.productList.adapters.ProductListAdapter
import com.bratelor.shopifymobileapp.ui.search.SearchActivity
import com.bratelor.shopifymobileapp.ui.search.SearchViewModel
import com.shopify.buy3.Storefront
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Search through the store's own Storefront API, paged by cursor.
 */
class ShopifySearchFragment : Fragment() {

    private var _binding: FragmentSearchBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    val binding: FragmentSearchBinding get() = _binding!!

    private val mViewModel: SearchViewModel by viewModel()
    private val pViewModel: ProductDetailsViewModel by viewModel()
    /**
     * Both helpers take the host activity as a parameter, so they must first be used while the
     * fragment is attached.
     */
    private val cartManager: AddToCartController by inject { parametersOf(requireActivity()) }
    private val mLoader: ProgressUtil by inject { parametersOf(requireActivity()) }

    /**
     * Read once, at construction, so later language changes do not reach this instance.
     */
    var mLanguage: AppLanguage? = BaseApplication.language

    /**
     * Cursor of the last raw result received. A null value makes callSearchAPI treat the next
     * request as a first page and clear the grid.
     */
    var cursor: String? = null
    var scrollListener: ShopifySearchScrollListener? = null
    /**
     * Copied from the response's page info. Only a true value lets loadMoreProducts ask for
     * another page.
     */
    private var hasNextPage = false
    private var searchQuery = ""

    /**
     * Shared with productsAdapter by reference, so every change must be followed by a notify call
     * on the adapter.
     */
    private val productsList = arrayListOf<ProductModel>()
    private lateinit var productsAdapter: ProductListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.etSearch.hint = mLanguage?.search ?: "Search"

        val layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvProducts.layoutManager = layoutManager
        productsAdapter = ProductListAdapter(
            productsList,
            BaseApplication.collectionSettings,
            false,
            ProductQuickAddHandler(this),
            ProductSelectedHandler(this)
        )
        binding.rvProducts.adapter = productsAdapter
        scrollListener = ShopifySearchScrollListener(layoutManager, this)
        binding.rvProducts.addOnScrollListener(scrollListener!!)

        // Only the keyboard's search action starts a search; returning false passes other actions
        // on.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchQuery = binding.etSearch.text.toString().trim()
                viewLifecycleOwner.lifecycleScope.launch { listenToSearchBoxEvent() }
                true
            } else false
        }

        // Observed with the view lifecycle, so no callback arrives after the binding is released.
        mViewModel.searchProductResponse.observe(viewLifecycleOwner, ShopifyProductsHandler(this))
        mViewModel.errorResponse.observe(viewLifecycleOwner) {
            binding.progressBar.beGone()
            showEmptyState()
        }
        pViewModel.productDetailsResponse.observe(viewLifecycleOwner, OnQuickAddHandler(this))
        pViewModel.productErrorResponse.observe(viewLifecycleOwner) { mLoader.hide() }
    }

    /**
     * An empty term shows the empty state and sends nothing.
     */
    fun callSearchAPI() {
        if (searchQuery.isEmpty()) {
            clearResults()
            showEmptyState()
            return
        }
        // A null cursor marks the first page, so the old rows are removed before the request is
        // sent.
        if (cursor == null) clearResults()
        binding.tvNoProducts.beGone()
        binding.progressBar.beVisible()
        (activity as? SearchActivity)?.saveSearchQueryForAnalytics(searchQuery)
        // Results are sorted by relevance. A non-null cursor continues after the last page
        // received, while null starts from the top.
        val query = GraphQLQuery.searchQuery(searchQuery, false, Storefront.ProductSortKeys.RELEVANCE, cursor).toString()
        mViewModel.callGraphQLSearch(query.toGraphQLBody())
    }

    fun loadMoreProducts() {
        if (hasNextPage) {
            // Cleared before the request, so repeated scroll callbacks cannot send the same page
            // again until a response sets it.
            hasNextPage = false
            callSearchAPI()
        }
    }

    private fun clearResults() {
        // The size is read before clearing so the exact removed range can be announced. On an
        // empty list the range is 0.
        val count = productsList.size
        productsList.clear()
        productsAdapter.notifyItemRangeRemoved(0, count)
    }

    private fun showEmptyState() {
        if (productsList.isEmpty()) {
            binding.tvNoProducts.text = mLanguage?.noDataFound ?: "No products found"
            binding.tvNoProducts.beVisible()
        } else binding.tvNoProducts.beGone()
    }

    /**
     * Hidden results are dropped before the page is mapped for the list.
     */
    fun handleShopifySearchResultResponse(response: ShopifyProducts?) {
        binding.progressBar.beGone()
        // A null response is treated as an empty page, and hidden results are removed from a copy
        // of the edges.
        val edges = mViewModel.filterOutSearchBasedOnSettings(ArrayList(response?.edges ?: arrayListOf()))
        // The original page info is kept alongside the filtered edges, so hasNextPage reflects the
        // server's page and not the filtered count.
        val page = mViewModel.mapSearchProductsForAdapter(ShopifyProducts(edges, response?.pageInfo))
        // The cursor comes from the last edge of the raw page, so dropped results do not stop paging.
        cursor = response?.edges?.lastOrNull()?.cursor
        // If every result on a page is hidden, no rows are added, yet the cursor still moves and
        // more pages may still load.
        hasNextPage = page.hasNextPage
        val start = productsList.size
        productsList.addAll(page.products)
        productsAdapter.notifyItemRangeInserted(start, page.products.size)
        showEmptyState()
    }

    fun onProductSelected(product: ProductModel) {
        // A product without an id does nothing when tapped.
        product.id?.let {
            startActivity(Intent(requireContext(), ProductDetailActivity::class.java).putExtra("ProductKey", it.encodeProductID()))
        }
    }

    fun onQuickAdd(product: ProductModel) {
        // Returns without feedback if there is no id or no connection. Otherwise the loader stays
        // up until the details or the error observer arrive.
        val id = product.id ?: return
        if (!Utils.checkConnection(requireContext())) return
        mLoader.show()
        val query = GraphQLQuery.productDetailsQuery2(id.encodeProductID()).toString()
        pViewModel.getProductDetails(query.toGraphQLBody())
    }

    /**
     * A product with one variant goes straight to the cart; any other opens its detail page.
     */
    fun showQuickViewDialog(edge: ShopifyProductEdge?) {
        // The loader is hidden first so it is never left showing, even when the edge or node is
        // missing.
        mLoader.hide()
        val node = edge?.node ?: return
        val variants = node.variants?.edges
        if (variants?.size == 1) {
            // A null result from convertToCartModel leaves the product out of the cart, and
            // nothing is shown.
            val cart = convertToCartModel(node, variants[0].node, 1) ?: return
            viewLifecycleOwner.lifecycleScope.launch {
                cartManager.performAddToCart(cart.first, cart.second, AddProductToCartResultHandler(this@ShopifySearchFragment))
            }
        } else {
            // The decoded id is encoded again in the same form that onProductSelected passes.
            node.id?.decodeShopifyId()?.let {
                startActivity(Intent(requireContext(), ProductDetailActivity::class.java).putExtra("ProductKey", it.encodeProductID()))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding lets the view be collected while the fragment survives, for
        // example on the back stack.
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance() = ShopifySearchFragment()
    }
}
