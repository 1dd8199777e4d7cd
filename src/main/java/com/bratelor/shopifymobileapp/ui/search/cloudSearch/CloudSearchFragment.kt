/*
 * Runs a product search through the view model's callCloudSearch and shows all results in a
 * two-column grid at once, with no paging. Every trigger goes through callSearchAPI, whether it is
 * a new term or filters being applied or cleared. callSearchAPI empties the list and sends the
 * term with the selected facet values. The spinner follows the view model's loaderLiveData, the
 * answer replaces the list, and the facets from the first answer are kept. Quick add fetches full
 * product details, then adds a single-variant product to the cart or opens the detail page.
 */
package com.bratelor.shopifymobileapp.ui.search.cloudSearch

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
import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchProduct
import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchRequestBody
import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchResponse
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge
import com.bratelor.shopifymobileapp.databinding.FragmentSearchBinding
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.ui.commons.AddToCartController
import com.bratelor.shopifymobileapp.ui.filter.CloudSearchFilterType
import com.bratelor.shopifymobileapp.ui.filter.FilterBottomSheetDialog
import com.bratelor.shopifymobileapp.ui.filter.cloudSearch.model.CloudSearchFacet
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailsViewModel
import com.bratelor.shopifymobileapp.ui.search.SearchActivity
import com.bratelor.shopifymobileapp.ui.search.SearchViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Search through the cloud search service; its request carries the term and the chosen facet
 * values, and one answer holds all results with the term's facets.
 */
class CloudSearchFragment : Fragment() {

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

    /**
     * The trimmed term. When it is empty, callSearchAPI sends nothing.
     */
    private var searchQuery = ""

    /**
     * Shared with CloudProductListAdapter and changed in place, with range notifications after
     * each change.
     */
    private val productsList = arrayListOf<CloudSearchProduct>()
    /**
     * Empty means no facets are held yet, so the facets in the next answer are adopted.
     */
    private var cloudFilters = arrayListOf<CloudSearchFacet>()
    private lateinit var productsAdapter: CloudProductListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.etSearch.hint = mLanguage?.search ?: "Search"

        val layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvProducts.layoutManager = layoutManager
        productsAdapter = CloudProductListAdapter(
            productsList,
            BaseApplication.collectionSettings,
            false,
            OnQuickAddFunction(this),
            OnProductSelectedFunction(this),
            ProductSelectionCallback
        )
        binding.rvProducts.adapter = productsAdapter

        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchQuery = binding.etSearch.text.toString().trim()
                // A new term starts with no filters, so its first answer supplies fresh facets.
                cloudFilters = arrayListOf()
                // The search-box event runs in a coroutine tied to the view's lifecycle.
                viewLifecycleOwner.lifecycleScope.launch { SearchBoxEventHandler(this@CloudSearchFragment).onPerformClickSearchBox() }
                // Returning true consumes the search action; any other action falls through to
                // default handling.
                true
            } else false
        }

        binding.textViewFilter.text = mLanguage?.filterScreenHeading ?: "Filter"
        binding.textViewFilter.setOnClickListener { onFilterClick() }

        mViewModel.cloudSearchProductResponse.observe(viewLifecycleOwner, HandleCloudSearchResultFunction(this))
        // Apart from the answer and error handlers, only loaderLiveData shows or hides the
        // spinner.
        mViewModel.loaderLiveData.observe(viewLifecycleOwner, HandleLoaderFunction(this))
        // On error the spinner goes away, and the empty message appears only if results are still
        // listed from before.
        mViewModel.errorResponse.observe(viewLifecycleOwner) {
            binding.progressBar.beGone()
            showEmptyState()
        }
        pViewModel.productDetailsResponse.observe(viewLifecycleOwner, ShowQuickViewDialogFunction(this))
        // A failed detail fetch for quick add only hides the loader.
        pViewModel.productErrorResponse.observe(viewLifecycleOwner) { mLoader.hide() }
    }

    /**
     * An empty term shows the empty state and sends nothing.
     */
    fun callSearchAPI() {
        // Results are cleared before the empty check, so an empty term also leaves the grid empty.
        clearResults()
        if (searchQuery.isEmpty()) {
            showEmptyState()
            return
        }
        binding.tvNoProducts.beGone()
        (activity as? SearchActivity)?.saveSearchQueryForAnalytics(searchQuery)
        mViewModel.callCloudSearch(CloudSearchRequestBody().apply {
            query = searchQuery
            // Maps each facet id to the names of its selected values. A facet color with Red
            // chosen and a facet size with nothing chosen give {color=[Red], size=[]}. A facet
            // with no id uses the key "", and when ids repeat, the last facet wins.
            filters = cloudFilters.associate { facet -> (facet.id ?: "") to facet.counts.filter { it.isSelected }.map { it.name } }
        })
    }

    private fun onFilterClick() {
        FilterBottomSheetDialog.Builder(requireContext())
            .filterData(CloudSearchFilterType(cloudFilters))
            .onCloudFilterApply {
                // Apply replaces the facets with the dialog's list, while clear keeps the facets
                // and unselects every value in place. Either way, the search is sent again.
                cloudFilters = it
                callSearchAPI()
            }
            .onFilterClear {
                cloudFilters.forEach { facet -> facet.counts.forEach { it.isSelected = false } }
                callSearchAPI()
            }
            .show()
    }

    fun handleLoader(loading: Boolean) {
        // Driven by loaderLiveData through HandleLoaderFunction.
        if (loading) binding.progressBar.beVisible() else binding.progressBar.beGone()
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
     * Hidden results are dropped before the list is shown.
     */
    fun handleCloudSearchResultResponse(response: CloudSearchResponse?) {
        binding.progressBar.beGone()
        // Facets are taken only while none are held, so re-running with filters keeps the user's
        // selections.
        if (cloudFilters.isEmpty()) response?.facets?.let { cloudFilters = it }
        if (cloudFilters.isNotEmpty()) binding.textViewFilter.beVisible()
        // A null response or null products give an empty list, and the products are copied into a
        // new ArrayList before filtering.
        val products = mViewModel.filterOutCloudSearchResultBasedOnSettings(ArrayList(response?.products ?: arrayListOf()))
        // Cleared again so this answer replaces whatever rows are already shown.
        clearResults()
        productsList.addAll(products)
        // The list was just emptied, so the insertion starts at position 0.
        productsAdapter.notifyItemRangeInserted(0, products.size)
        showEmptyState()
    }

    fun onProductSelected(product: CloudSearchProduct) {
        // The detail page opens only when the id is present and decodeShopifyId returns a value.
        product.id?.decodeShopifyId()?.let {
            startActivity(Intent(requireContext(), ProductDetailActivity::class.java).putExtra("ProductKey", it.encodeProductID()))
        }
    }

    fun onQuickAdd(product: CloudSearchProduct) {
        // With no usable id or no connection, the method returns before the loader is shown, so
        // the loader is never left up.
        val id = product.id?.decodeShopifyId() ?: return
        if (!Utils.checkConnection(requireContext())) return
        mLoader.show()
        val query = GraphQLQuery.productDetailsQuery2(id.encodeProductID()).toString()
        // The answer comes back on productDetailsResponse, observed in onViewCreated.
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
            // Launched on the view's lifecycle, so the coroutine is cancelled along with the view.
            viewLifecycleOwner.lifecycleScope.launch {
                cartManager.performAddToCart(cart.first, cart.second, AddProductToCartResultHandler(this@CloudSearchFragment))
            }
        } else {
            // Any other number of variants, including none, opens the detail page instead.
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
        fun newInstance() = CloudSearchFragment()
    }
}
