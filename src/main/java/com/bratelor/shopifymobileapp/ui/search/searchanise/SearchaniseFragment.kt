/*
 * Runs product searches against an external search service and shows the results in a two-column
 * grid that grows as the user scrolls. A search can start from the keyboard, a suggestion or a
 * category chip. onSearchBoxUpdate hands the term to SearchBoxEventUpdate on the view's lifecycle
 * scope. callSearchAPI then builds the request from the current filters and uses the running
 * fetchedCount as its start index. Each response comes back through the view model's LiveData to
 * handleSearchaniseProductResponse, which appends the page and, while isTextUpdate is set, also
 * rebuilds categories, suggestions and filters. Quick add first fetches full product details, then
 * either adds the product to the cart or opens its detail page.
 */
package com.bratelor.shopifymobileapp.ui.search.searchanise

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.convertToCartModel
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.toGraphQLBody
import com.bratelor.shopifymobileapp.data.models.search.searchanise.Facet
import com.bratelor.shopifymobileapp.data.models.search.searchanise.SearchCategory
import com.bratelor.shopifymobileapp.data.models.search.searchanise.SearchanizeItemResponse
import com.bratelor.shopifymobileapp.ui.filter.FilterBottomSheetDialog
import com.bratelor.shopifymobileapp.ui.filter.SearchaniseFilterType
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
 * Search through Searchanise, paged by start index, with its suggestions, categories and facets.
 */
class SearchaniseFragment : Fragment() {

    /**
     * Backing field for the view binding. It is set only between onCreateView and onDestroyView,
     * so reading binding outside that window throws.
     */
    private var _binding: FragmentSearchBinding? = null
    val binding: FragmentSearchBinding get() = _binding!!

    private val mViewModel: SearchViewModel by viewModel()
    private val pViewModel: ProductDetailsViewModel by viewModel()
    /**
     * Both helpers take the host activity as a parameter, so they must first be used while the
     * fragment is attached; requireActivity throws otherwise.
     */
    private val cartManager: AddToCartController by inject { parametersOf(requireActivity()) }
    private val mLoader: ProgressUtil by inject { parametersOf(requireActivity()) }

    /**
     * Read once, when the fragment is constructed, so a language set on BaseApplication later does
     * not reach this instance.
     */
    var mLanguage: AppLanguage? = BaseApplication.language

    /**
     * Kept so that a filter change can reset its previousTotal to 0 along with the list.
     */
    var scrollListener: SearchaniseScrollListener? = null
    /**
     * Marks that the next response starts a new result set. While it is true, callSearchAPI clears
     * the list before sending, and the response handler clears again, rebuilds the side panels and
     * resets the flag.
     */
    var isTextUpdate = false
    /**
     * Bound checked by loadMoreProducts. It is 0 after a short page, which stops further paging.
     */
    private var totalItems = 0
    /**
     * Raw items received so far in this search, including ones that are hidden later. It is sent
     * as startIndex so that the next page follows on from the last one.
     */
    private var fetchedCount = 0
    private var searchQuery = ""

    /**
     * Shared with productsAdapter by reference, so every change to this list must be followed by a
     * notify call on the adapter.
     */
    val productsList = arrayListOf<ProductModel>()
    /**
     * Categories from the last first-page response, shown as chips in rvFacets.
     */
    val searchanizeFacetList = arrayListOf<SearchCategory>()
    var searchaniseFacetAdapter: SearchaniseFacetAdapter? = null
    private var suggestionsAdapter: SuggestionsAdapter? = null
    /**
     * Facets currently applied. A new term empties this list so that the next response can fill it
     * with the facets that response offers.
     */
    private var searchaniseFilters = arrayListOf<Facet>()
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
        scrollListener = SearchaniseScrollListener(layoutManager, this)
        binding.rvProducts.addOnScrollListener(scrollListener!!)

        // Only the keyboard's search action starts a search. Returning false for any other action
        // leaves it to the default handling.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchQuery = binding.etSearch.text.toString().trim()
                // Filters chosen for the previous term are dropped so they are not applied to the
                // new one.
                searchaniseFilters = arrayListOf()
                onSearchBoxUpdate()
                true
            } else false
        }

        binding.textViewFilter.text = mLanguage?.filterScreenHeading ?: "Filter"
        binding.textViewFilter.setOnClickListener { onFilterClick() }

        // Tapping a chip or a suggestion searches for its text, exactly as if the user had typed
        // it.
        searchaniseFacetAdapter = SearchaniseFacetAdapter(searchanizeFacetList) { onSuggestionSelected(it) }
        binding.rvFacets.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvFacets.adapter = searchaniseFacetAdapter
        suggestionsAdapter = SuggestionsAdapter { onSuggestionSelected(it) }
        binding.rvSuggestions.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSuggestions.adapter = suggestionsAdapter

        // Observing with the view lifecycle means no callback arrives after the binding is
        // released.
        mViewModel.searchaniseProductResponse.observe(viewLifecycleOwner, ViewModelResponseListener(this))
        // On failure the spinner stops, and the empty message appears only if nothing was loaded
        // earlier.
        mViewModel.errorResponse.observe(viewLifecycleOwner) {
            binding.progressBar.beGone()
            showEmptyState()
        }
        pViewModel.productDetailsResponse.observe(viewLifecycleOwner, QuickViewHandler(this))
        pViewModel.productErrorResponse.observe(viewLifecycleOwner) { mLoader.hide() }
    }

    /**
     * Runs a new search for the term in the box, from the first result.
     */
    private fun onSearchBoxUpdate() {
        // The term is copied before launching, so a later change to searchQuery does not alter
        // this search.
        val query = searchQuery
        viewLifecycleOwner.lifecycleScope.launch {
            val scope = this
            // Calls invoke on SearchBoxEventUpdate with the launched coroutine scope as its
            // receiver.
            with(SearchBoxEventUpdate(this@SearchaniseFragment, query)) { scope.invoke() }
        }
    }

    /**
     * The box text is set as well, so the term on screen matches the term being searched.
     */
    private fun onSuggestionSelected(text: String) {
        binding.etSearch.setText(text)
        searchQuery = text
        searchaniseFilters = arrayListOf()
        onSearchBoxUpdate()
    }

    /**
     * An empty term shows the empty state and sends nothing.
     */
    fun callSearchAPI() {
        // Clearing here keeps old results from staying under an empty box.
        if (searchQuery.isEmpty()) {
            clearResults()
            showEmptyState()
            return
        }
        // For a new result set, clearResults resets fetchedCount, so the request asks from index
        // 0. A load-more call keeps both the list and the offset.
        if (isTextUpdate) clearResults()
        binding.tvNoProducts.beGone()
        binding.progressBar.beVisible()
        (activity as? SearchActivity)?.saveSearchQueryForAnalytics(searchQuery)
        val params = mViewModel.getSearchaniseQueryParams(searchQuery, searchaniseFilters)
        // Overrides any start index in the built params with the running count. For example, after
        // one full page of 50 raw items it sends 50.
        params["startIndex"] = fetchedCount
        mViewModel.doSearchaniseSearch(params)
    }

    fun loadMoreProducts() {
        // This holds only after a full page, because that is the only time totalItems exceeds the
        // list size. isTextUpdate is cleared so the existing list is kept.
        if (productsList.size < totalItems) {
            isTextUpdate = false
            callSearchAPI()
        }
    }

    private fun onFilterClick() {
        FilterBottomSheetDialog.Builder(requireContext())
            .filterData(SearchaniseFilterType(searchaniseFilters, searchaniseFilters.firstOrNull()?.buckets ?: arrayListOf()))
            .onSearchaniseFilterApply { facets, _ ->
                searchaniseFilters = facets
                isTextUpdate = true
                // Resets the scroll listener's count together with the list, so paging starts
                // over.
                scrollListener?.previousTotal = 0
                callSearchAPI()
            }
            .onFilterClear {
                // Clearing keeps the facets themselves but deselects every bucket and sets each
                // range bound to -1, then searches again from the first result.
                searchaniseFilters.forEach { facet ->
                    facet.buckets.forEach {
                        it.selected = false
                        it.minValue = -1f
                        it.maxValue = -1f
                    }
                }
                isTextUpdate = true
                scrollListener?.previousTotal = 0
                callSearchAPI()
            }
            .show()
    }

    private fun clearResults() {
        // SearchBoxEventUpdate may have emptied the list already, so the whole list is redrawn.
        productsList.clear()
        // Reset together with the list, so the next request starts from the first result.
        fetchedCount = 0
        productsAdapter.notifyDataSetChanged()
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
    fun handleSearchaniseProductResponse(response: SearchanizeItemResponse?) {
        binding.progressBar.beGone()
        // A null response is treated as an empty page.
        val items = response?.items ?: arrayListOf()
        // A full page means there may be more; the next page starts after what was returned.
        totalItems = if (items.size >= 50) productsList.size + items.size + 1 else 0
        // Paging counts raw items while only the mapped products are shown. A page whose results
        // are all hidden still advances the offset and adds no rows.
        val products = mViewModel.mapSearchaniseProductsForAdapter(
            mViewModel.filterOutSearchaniseResultBasedOnSettings(ArrayList(items))
        )
        // On the first page of a new result set, the old list is cleared here as well, and the
        // facet chips, suggestions and filters are rebuilt from this response.
        if (isTextUpdate) {
            isTextUpdate = false
            clearResults()
            // Response facets are taken only when no filter set is held, so filters the user
            // applied are not replaced.
            if (searchaniseFilters.isEmpty()) response?.facets?.let { searchaniseFilters = it }
            searchanizeFacetList.clear()
            response?.categories?.let { searchanizeFacetList.addAll(it) }
            searchaniseFacetAdapter?.notifyDataSetChanged()
            if (searchanizeFacetList.isEmpty()) binding.rvFacets.beGone() else binding.rvFacets.beVisible()
            val suggestions = response?.suggestions ?: arrayListOf()
            suggestionsAdapter?.setData(suggestions)
            if (suggestions.isEmpty()) binding.rvSuggestions.beGone() else binding.rvSuggestions.beVisible()
            // This only shows the filter button; nothing in this fragment hides it again.
            if (searchaniseFilters.isNotEmpty()) binding.textViewFilter.beVisible()
        }
        // Counted after any clear above, so a new search starts its offset from its own first
        // page.
        fetchedCount += items.size
        val start = productsList.size
        productsList.addAll(products)
        // Only the newly added range is announced, so existing rows stay in place.
        productsAdapter.notifyItemRangeInserted(start, products.size)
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
        // up until showQuickViewDialog or the error observer hides it.
        val id = product.id ?: return
        if (!Utils.checkConnection(requireContext())) return
        mLoader.show()
        // The details arrive on productDetailsResponse, which is observed in onViewCreated.
        val query = GraphQLQuery.productDetailsQuery2(id.encodeProductID()).toString()
        pViewModel.getProductDetails(query.toGraphQLBody())
    }

    /**
     * A product with one variant goes straight to the cart; any other opens its detail page.
     */
    fun showQuickViewDialog(edge: ShopifyProductEdge?) {
        // The loader is hidden first so it never stays up, even when the edge or node is missing.
        mLoader.hide()
        val node = edge?.node ?: return
        val variants = node.variants?.edges
        if (variants?.size == 1) {
            // A null result from convertToCartModel leaves the product out of the cart, and
            // nothing is shown.
            val cart = convertToCartModel(node, variants[0].node, 1) ?: return
            viewLifecycleOwner.lifecycleScope.launch {
                cartManager.performAddToCart(cart.first, cart.second, AddToCartResultCallback(this@SearchaniseFragment))
            }
        } else {
            // The node id is decoded and then encoded in the same form that onProductSelected
            // passes, so the detail screen receives one key format from both paths.
            node.id?.decodeShopifyId()?.let {
                startActivity(Intent(requireContext(), ProductDetailActivity::class.java).putExtra("ProductKey", it.encodeProductID()))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding here lets the view be collected while the fragment itself lives
        // on, for example on the back stack.
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance() = SearchaniseFragment()
    }
}
