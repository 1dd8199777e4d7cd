/*
 * Runs a paged product search through the view model's callBoostSearch and shows the results in a
 * two-column grid. A search-key action stores the trimmed term and drops the old filters.
 * callSearchAPI builds the query string from the term, the page and the selected facet values, and
 * handleBoostSearchProductResponse appends each returned page. Paging state is page, totalProduct
 * and the scroll listener's previous total, and resetPagination zeroes all three together. Quick
 * add fetches full product details first, then either adds a single-variant product to the cart or
 * opens its detail page.
 */
package com.bratelor.shopifymobileapp.ui.search.boost

import android.content.Intent
import android.net.Uri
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
import com.bratelor.shopifymobileapp.data.models.search.boost.BoostFilterOption
import com.bratelor.shopifymobileapp.data.models.search.boost.BoostSearchData
import com.bratelor.shopifymobileapp.ui.filter.BoostFilterType
import com.bratelor.shopifymobileapp.ui.filter.FilterBottomSheetDialog
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge
import com.bratelor.shopifymobileapp.databinding.FragmentSearchBinding
import com.bratelor.shopifymobileapp.repository.models.local.ProductModel
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.ui.commons.AddToCartController
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailsViewModel
import com.bratelor.shopifymobileapp.ui.productList.adapters.ProductListAdapter
import com.bratelor.shopifymobileapp.ui.search.SearchActivity
import com.bratelor.shopifymobileapp.ui.search.SearchViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Search through Boost's search route, paged by page number, with Boost's facets as filters.
 */
class BoostSearchFragment : Fragment() {

    private var _binding: FragmentSearchBinding? = null
    /**
     * Valid only from onCreateView to onDestroyView; reading it outside that window throws.
     */
    val binding: FragmentSearchBinding get() = _binding!!

    private val mViewModel: SearchViewModel by viewModel()
    private val pViewModel: ProductDetailsViewModel by viewModel()
    /**
     * Resolved on first use with the host activity as its parameter, so it must not be read before
     * the fragment is attached.
     */
    private val cartManager: AddToCartController by inject { parametersOf(requireActivity()) }
    private val mLoader: ProgressUtil by inject { parametersOf(requireActivity()) }

    var mLanguage: AppLanguage? = BaseApplication.language

    internal var scrollListener: BoostSearchScrollListener? = null
    /**
     * 1-based page number sent with each request. resetPagination sets it back to 1 and
     * loadMoreProducts raises it.
     */
    private var page = 1
    private val pageLimit = 20
    /**
     * Total number of matches reported by the last response; loadMoreProducts stops once the list
     * holds that many.
     */
    private var totalProduct = 0
    /**
     * Empty means no facets are held yet, so the options in the next response are adopted.
     */
    private var boostFilters = arrayListOf<BoostFilterOption>()
    private var searchQuery = ""

    /**
     * Shared with ProductListAdapter and changed in place, with range notifications after each
     * change.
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
        scrollListener = BoostSearchScrollListener(layoutManager, this)
        binding.rvProducts.addOnScrollListener(scrollListener!!)

        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchQuery = binding.etSearch.text.toString().trim()
                // A new term discards the old facets, so its first answer supplies fresh ones.
                boostFilters = arrayListOf()
                reportSearchBoxConnection(this)
                // Returning true consumes the search action; any other action falls through to
                // default handling.
                true
            } else false
        }

        binding.textViewFilter.text = mLanguage?.filterScreenHeading ?: "Filter"
        binding.textViewFilter.setOnClickListener { onFilterClick() }

        mViewModel.boostSearchProductResponse.observe(viewLifecycleOwner, BoostSearchDataHandler(this))
        // On error the spinner goes away, and the empty message appears only if no earlier results
        // are listed.
        mViewModel.errorResponse.observe(viewLifecycleOwner) {
            binding.progressBar.beGone()
            showEmptyState()
        }
        pViewModel.productDetailsResponse.observe(viewLifecycleOwner, QuickViewDialogHandler(this))
        // A failed detail fetch for quick add only hides the loader.
        pViewModel.productErrorResponse.observe(viewLifecycleOwner) { mLoader.hide() }
    }

    /**
     * An empty term shows the empty state and sends nothing.
     */
    fun callSearchAPI() {
        if (searchQuery.isEmpty()) {
            clearResults()
            binding.progressBar.beGone()
            showEmptyState()
            return
        }
        // Page 1 replaces earlier results; later pages are appended to them.
        if (page == 1) clearResults()
        binding.tvNoProducts.beGone()
        binding.progressBar.beVisible()
        (activity as? SearchActivity)?.saveSearchQueryForAnalytics(searchQuery)
        // For the term "red shoes" on page 2, the string reads
        // shop=<DEV_URL>&q=red%20shoes&page=2&limit=20, with the shop value taken from
        // BaseApplication.DEV_URL.
        val filter = StringBuilder("shop=${BaseApplication.DEV_URL}")
            .append("&q=${Uri.encode(searchQuery)}")
            .append("&page=$page&limit=$pageLimit")
        // Only selected values are sent. A value with either bound becomes a range, id=min:max,
        // with a missing side left blank, so min 10 and no max give id=10:. Any other value
        // becomes a repeated id[]=key entry with the key URL-encoded; the option id itself is not
        // encoded.
        boostFilters.forEach { option ->
            option.data.filter { it.selected }.forEach { value ->
                if (value.minValue != null || value.maxValue != null) {
                    filter.append("&${option.filterOptionId}=${value.minValue ?: ""}:${value.maxValue ?: ""}")
                } else {
                    filter.append("&${option.filterOptionId}[]=${Uri.encode(value.key ?: "")}")
                }
            }
        }
        mViewModel.callBoostSearch(filter.toString())
    }

    /**
     * Starts the results again from the first page, as for a new term or new filters.
     */
    fun resetPagination() {
        page = 1
        totalProduct = 0
        // The scroll listener's previous total is zeroed together with page and totalProduct, so
        // its count starts again from an empty list.
        scrollListener?.setPreviousTotal(0)
        callSearchAPI()
    }

    fun loadMoreProducts() {
        // With 40 listed of 57 in total, page goes to 3; at 60 of 57 nothing more is requested.
        if (productsList.size < totalProduct) {
            page++
            callSearchAPI()
        }
    }

    private fun onFilterClick() {
        FilterBottomSheetDialog.Builder(requireContext())
            .filterData(BoostFilterType(boostFilters))
            .onBoostFilterApply {
                // Apply replaces the facets with the dialog's list, while clear keeps the facets
                // and unselects every value in place. Either way, results restart from page 1.
                boostFilters = it
                resetPagination()
            }
            .onFilterClear {
                boostFilters.forEach { option -> option.data.forEach { it.selected = false } }
                resetPagination()
            }
            .show()
    }

    private fun clearResults() {
        // The size is read before clearing, because the removal notice needs the old count.
        val count = productsList.size
        productsList.clear()
        productsAdapter.notifyItemRangeRemoved(0, count)
    }

    private fun showEmptyState() {
        if (productsList.isEmpty()) {
            // Uses the translated text, or its English fallback when no language is loaded.
            binding.tvNoProducts.text = mLanguage?.noDataFound ?: "No products found"
            binding.tvNoProducts.beVisible()
        } else binding.tvNoProducts.beGone()
    }

    /**
     * Hidden results are dropped before the page is mapped for the list.
     */
    fun handleBoostSearchProductResponse(response: BoostSearchData?) {
        binding.progressBar.beGone()
        // A null response counts as a total of 0, which stops further paging.
        totalProduct = response?.totalProduct ?: 0
        // Facets are taken only while none are held, so later pages and re-runs keep the user's
        // selections.
        if (boostFilters.isEmpty()) response?.filter?.options?.let { boostFilters = it }
        // The filter button appears once any facet exists and is not hidden again here.
        if (boostFilters.isNotEmpty()) binding.textViewFilter.beVisible()
        val products = mViewModel.mapSearchProductsForAdapter(
            mViewModel.filterOutBoostSearchBasedOnSettings(response?.products ?: arrayListOf())
        )
        // New rows are inserted after the existing ones: 20 listed plus 18 new gives
        // notifyItemRangeInserted(20, 18).
        val start = productsList.size
        productsList.addAll(products)
        productsAdapter.notifyItemRangeInserted(start, products.size)
        showEmptyState()
    }

    fun onProductSelected(product: ProductModel) {
        // A product with no id does nothing.
        product.id?.let {
            startActivity(Intent(requireContext(), ProductDetailActivity::class.java).putExtra("ProductKey", it.encodeProductID()))
        }
    }

    fun onQuickAdd(product: ProductModel) {
        // With no id or no connection, the method returns before the loader is shown, so the
        // loader is never left up.
        val id = product.id ?: return
        if (!Utils.checkConnection(requireContext())) return
        mLoader.show()
        // The answer comes back on productDetailsResponse, observed in onViewCreated.
        val query = GraphQLQuery.productDetailsQuery2(id.encodeProductID()).toString()
        pViewModel.getProductDetails(query.toGraphQLBody())
    }

    /**
     * A product with one variant goes straight to the cart; any other opens its detail page.
     */
    fun showQuickViewDialog(edge: ShopifyProductEdge?) {
        // The loader from onQuickAdd is hidden first, even when the edge is null.
        mLoader.hide()
        val node = edge?.node ?: return
        val variants = node.variants?.edges
        if (variants?.size == 1) {
            // A single variant is added with quantity 1. A null conversion ends here without
            // adding anything.
            val cart = convertToCartModel(node, variants[0].node, 1) ?: return
            viewLifecycleOwner.lifecycleScope.launch {
                // Launched on the view's lifecycle, so the coroutine is cancelled along with the
                // view.
                cartManager.performAddToCart(cart.first, cart.second, AddProductToCartResultHandler(this@BoostSearchFragment))
            }
        } else {
            // Node ids go through decodeShopifyId before encodeProductID, whereas ProductModel ids
            // in onProductSelected are encoded directly.
            node.id?.decodeShopifyId()?.let {
                startActivity(Intent(requireContext(), ProductDetailActivity::class.java).putExtra("ProductKey", it.encodeProductID()))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment, which can outlive its view, holds no destroyed views.
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance() = BoostSearchFragment()
    }
}
