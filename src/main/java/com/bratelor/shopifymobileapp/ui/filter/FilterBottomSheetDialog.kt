/*
 * Shows a full-screen dialog where the user picks filter values for one of four filter kinds and
 * hands the picks back through callbacks. Builder.build puts a FilterType, a handle and a title
 * into the arguments bundle and copies the callbacks onto the dialog's fields. onViewCreated reads
 * the FilterType back, and its runtime subtype decides which adapters fill rvCategories (the
 * left-hand list) and rvValues (the values of the chosen category). Selection state lives in the
 * model objects themselves and is flipped in place by the adapter callbacks. Apply then passes
 * those same lists, or for the Hulk kind a joined string, to the matching callback.
 */
package com.bratelor.shopifymobileapp.ui.filter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.search.boost.BoostFilterOption
import com.bratelor.shopifymobileapp.data.models.search.boost.BoostFilterValue
import com.bratelor.shopifymobileapp.data.models.search.searchanise.Bucket
import com.bratelor.shopifymobileapp.data.models.search.searchanise.Facet
import com.bratelor.shopifymobileapp.databinding.DialogFilterBinding
import com.bratelor.shopifymobileapp.ui.filter.boost.BoostFilterCategoriesAdapter
import com.bratelor.shopifymobileapp.ui.filter.boost.BoostFilterValueAdapter
import com.bratelor.shopifymobileapp.ui.filter.cloudSearch.CloudSearchFilterCategoriesAdapter
import com.bratelor.shopifymobileapp.ui.filter.cloudSearch.CloudSearchFilterValueAdapter
import com.bratelor.shopifymobileapp.ui.filter.cloudSearch.model.CloudSearchFacet
import com.bratelor.shopifymobileapp.ui.filter.cloudSearch.model.CloudSearchFilterValue
import com.bratelor.shopifymobileapp.ui.filter.searchanise.SearchaniseFilterOptionsAdapter
import com.bratelor.shopifymobileapp.ui.filter.searchanise.SearchaniseFilterValueAdapter
import com.bratelor.shopifymobileapp.ui.filter.shopify.ShopifyFilterOptionsAdapter
import com.bratelor.shopifymobileapp.ui.filter.shopify.ShopifyFilterTypesAdapter
import timber.log.Timber

/**
 * Suppressed because several selection handlers refresh a whole adapter with notifyDataSetChanged.
 */
@SuppressLint("NotifyDataSetChanged")
class FilterBottomSheetDialog : DialogFragment() {

    private var _binding: DialogFilterBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding: DialogFilterBinding
        get() = _binding!!
    private var productHandle: String? = null
    private var collectionTitle: String? = null
    /**
     * Index into searchaniseCategories of the category whose buckets rvValues shows; starts at the
     * first category.
     */
    private var filterSelected = 0
    /**
     * Set only by Builder.build. Apply invokes just the one callback that matches the FilterType
     * subtype.
     */
    var onHulkFilterApply: ((String) -> Unit)? = null
    var onBoostFilterApply: ((ArrayList<BoostFilterOption>) -> Unit)? = null
    var onSearchaniseFilterApply: ((ArrayList<Facet>, ArrayList<Bucket>) -> Unit)? =
        null
    var onCloudFilterApply: ((ArrayList<CloudSearchFacet>) -> Unit)? = null
    var onFilterClear: (() -> Unit)? = null
    /**
     * Only the adapters for the active FilterType subtype are ever initialised, so reading any
     * other one throws UninitializedPropertyAccessException.
     */
    private lateinit var hulkFiltersAdapter: ShopifyFilterTypesAdapter
    private lateinit var boostCategoriesAdapter: BoostFilterCategoriesAdapter
    private lateinit var boostValuesAdapter: BoostFilterValueAdapter
    private var selectedBoostFilterPosition = 0
    private lateinit var searchaniseCategoriesAdapter: SearchaniseFilterOptionsAdapter
    private lateinit var searchaniseValuesAdapter: SearchaniseFilterValueAdapter
    private lateinit var cloudSearchCategoriesAdapter: CloudSearchFilterCategoriesAdapter
    private lateinit var cloudSearchValuesAdapter: CloudSearchFilterValueAdapter
    private var selectedCloudFilterPosition = 0
    private var filters: FilterType? = null
    private var selectedHulkFilterPosition = 0
    private var hulkFilters = arrayListOf<FilterName>()
    private var boostFilters: ArrayList<BoostFilterOption> = arrayListOf()
    private var boostFilterValues: ArrayList<BoostFilterValue> = arrayListOf()
    private var searchaniseCategories = arrayListOf<Facet>()
    private var searchaniseValues = arrayListOf<Bucket>()
    private var cloudFilters: ArrayList<CloudSearchFacet> = arrayListOf()
    /**
     * Read once when the dialog is constructed; when it is null, initComponent uses its built-in
     * English labels.
     */
    private var mLanguage: AppLanguage? = BaseApplication.language

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before the arguments are read, so the labels are set even when no FilterType was
        // passed.
        initComponent()
        arguments?.let {
            productHandle = it.getString(ARGS_HANDLE)
            collectionTitle = it.getString(ARGS_TITLE)
            // A null result means no filter data was put in the bundle.
            filters = it.getSerializable(ARGS_FILTERS) as FilterType?
            if (filters == null) {
                Timber.d("Horrible")
                // Leaves only the let block, so the button listeners below are still wired up.
                return@let
            }
            // filters is a mutable property and cannot be smart-cast, so each branch casts it
            // explicitly.
            when (filters) {
                is HulkFilterType -> {
                    // From here on the dialog reads and changes this list directly.
                    hulkFilters = (filters as HulkFilterType).hulkFilters
                    setHulkFilters()
                }
                is BoostFilterType -> {
                    boostFilters = (filters as BoostFilterType).boostFilters
                    setBoostFilters()
                }
                is SearchaniseFilterType -> {
                    searchaniseCategories = (filters as SearchaniseFilterType).categories
                    searchaniseValues = (filters as SearchaniseFilterType).values
                    setSearchaniseFilters()
                }
                is CloudSearchFilterType -> {
                    cloudFilters = (filters as CloudSearchFilterType).cloudFilters
                    setCloudFilters()
                }
                null -> {}
            }
        }
        binding.buttonApply.setOnClickListener {
            // The connection is checked before any callback runs. With no connection and a missing
            // or empty message, the tap does nothing visible.
            if (!Utils.checkConnection(requireContext())) {
                mLanguage?.noInternetConnection?.let { msg ->
                    if (msg.isNotEmpty()) {
                        val snackBar = Snackbar.make(binding.root, msg, Snackbar.LENGTH_LONG)
                        snackBar.view.findViewById<TextView>(R.id.snackbar_text).typeface =
                            BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                        snackBar.show()
                    }
                }
                return@setOnClickListener
            }
            when (filters) {
                is HulkFilterType -> {
                    submitHulkFilters()
                }
                is BoostFilterType -> {
                    onBoostFilterApply?.invoke(boostFilters) ?: return@setOnClickListener
                }
                is SearchaniseFilterType -> {
                    // After a category switch, searchaniseValues holds the buckets of the category
                    // on screen. Before any switch, it holds the values list that came with the
                    // FilterType.
                    onSearchaniseFilterApply?.invoke(searchaniseCategories, searchaniseValues)
                }
                is CloudSearchFilterType -> {
                    onCloudFilterApply?.invoke(cloudFilters) ?: return@setOnClickListener
                }
                null -> {
                    Timber.d("Horrible")
                }
            }
        }
        // Only forwards to the callback. The dialog neither resets its own selection state nor
        // dismisses itself.
        binding.buttonClear.setOnClickListener {
            onFilterClear?.invoke() ?: return@setOnClickListener
        }
        // Closes the dialog without calling any callback. Selections already made remain set on
        // the model objects.
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    private fun initComponent() {
        binding.tvSheetTitle.text = mLanguage?.filterScreenHeading ?: "Filter by"
        binding.buttonClear.text = mLanguage?.clearButton ?: "Clear All"
        binding.buttonApply.text = mLanguage?.applyButton ?: "Apply"
        // Falls back to "#000000" when no app button colour is configured.
        binding.buttonClear.updateButtonTextColor(
            BaseApplication.appButton?.bgColor ?: "#000000"
        )
    }

    override fun onStart() {
        super.onStart()
        // Copied into a local val so that the null check below smart-casts it.
        val dialog = dialog
        dialog?.window?.attributes?.windowAnimations =
            R.style.DialogAnimation
        if (dialog != null) {
            // Stretches the dialog window to fill the screen in both directions.
            dialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
            val colorDrawable = ColorDrawable(Color.WHITE)
            // A zero inset gives a plain white window background with no margin.
            val insetDrawable = InsetDrawable(colorDrawable, 0)
            dialog.window?.setBackgroundDrawable(insetDrawable)
        }
    }

    /**
     * Shopify Filters
     * */
    private fun setHulkFilters() {
        binding.rvCategories.layoutManager = LinearLayoutManager(requireContext())
        // With an empty list, neither list gets an adapter and hulkFiltersAdapter stays
        // uninitialised.
        if (hulkFilters.isNotEmpty()) {
            hulkFiltersAdapter =
                ShopifyFilterTypesAdapter(hulkFilters, this::onHulkFilterKeySelected)
            binding.rvCategories.adapter = hulkFiltersAdapter
            // Shows the values of the first filter key when the dialog opens.
            setupFilterValuesData(0)
        }
    }

    private fun onHulkFilterKeySelected(pos: Int) {
        selectedHulkFilterPosition = pos
        hulkFiltersAdapter.updateRow(pos)
        setupFilterValuesData(pos)
    }

    private fun setupFilterValuesData(pos: Int) {
        binding.rvValues.layoutManager = LinearLayoutManager(requireContext())
        // Each key switch builds a new adapter over that key's tagList, so checkbox callbacks
        // change the tags in hulkFilters directly.
        binding.rvValues.adapter =
            ShopifyFilterOptionsAdapter(
                hulkFilters[pos].tagList,
                this::onHulkFilterValueChecked,
                this::onHulkFilterValueUnchecked
            )
    }

    private fun onHulkFilterValueChecked(pos: Int) {
        // pos indexes the tagList currently shown, so selectedHulkFilterPosition must always match
        // what rvValues displays.
        val tagList = hulkFilters[selectedHulkFilterPosition].tagList
        tagList[pos].isChecked = true
        // The count is recomputed from scratch each time. For tags [a checked, b, c checked],
        // selected becomes 2, and the key's row is redrawn with that count.
        hulkFilters[selectedHulkFilterPosition].selected = tagList.count { it.isChecked }
        hulkFiltersAdapter.notifyItemChanged(selectedHulkFilterPosition)
    }

    private fun onHulkFilterValueUnchecked(pos: Int) {
        val tagList = hulkFilters[selectedHulkFilterPosition].tagList
        tagList[pos].isChecked = false
        hulkFilters[selectedHulkFilterPosition].selected = tagList.count { it.isChecked }
        hulkFiltersAdapter.notifyItemChanged(selectedHulkFilterPosition)
    }

    private fun submitHulkFilters() {
        // Joins every checked tag name, across all keys, with "+". For example, "red" checked
        // under colour and "xl" under size give "red+xl". With nothing checked, the callback still
        // receives "".
        var strFilters = ""
        hulkFilters.forEach { f ->
            f.tagList.filter { it.isChecked }.forEach {
                if (strFilters == "")
                    strFilters = it.name!!
                else strFilters = "$strFilters+${it.name}"
            }
        }
        onHulkFilterApply?.invoke(strFilters)
    }

    /**
     * Boost Filters
     * */
    private fun setBoostFilters() {
        // An empty option list leaves boostFilterValues empty. getOrNull below then yields null,
        // which selects the "" mode instead of failing.
        if (boostFilters.isNotEmpty()) {
            boostFilterValues = boostFilters[selectedBoostFilterPosition].data
        }
        boostCategoriesAdapter =
            BoostFilterCategoriesAdapter(boostFilters, this::onBoostFiltersSelected)
        binding.rvCategories.adapter = boostCategoriesAdapter
        binding.rvCategories.layoutManager = LinearLayoutManager(requireContext())
        // The mode string is "range" when displayType equals "range" ignoring case, so "Range"
        // also gives "range"; any other value gives "".
        boostValuesAdapter = BoostFilterValueAdapter(
            boostFilterValues,
            if (boostFilters.getOrNull(selectedBoostFilterPosition)?.displayType.equals(
                    "range",
                    true
                )
            ) "range" else "",
            this::onBoostFilterValuesSelected,
            this::onBoostFilterValuesSlided
        )
        binding.rvValues.adapter = boostValuesAdapter
        binding.rvValues.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun onBoostFiltersSelected(pos: Int) {
        selectedBoostFilterPosition = pos
        // Points the values list at the chosen option's own data, so later toggles change that
        // option's entries.
        boostFilterValues = boostFilters[selectedBoostFilterPosition].data
        boostValuesAdapter = BoostFilterValueAdapter(
            boostFilterValues,
            if (boostFilters[selectedBoostFilterPosition].displayType.equals(
                    "range",
                    true
                )
            ) "range" else "",
            this::onBoostFilterValuesSelected,
            this::onBoostFilterValuesSlided
        )
        binding.rvValues.adapter = boostValuesAdapter
        // Rebinds every category row after the selection changes.
        boostCategoriesAdapter.notifyDataSetChanged()
    }

    private fun onBoostFilterValuesSelected(pos: Int) {
        // For single-select options, every other value is cleared before pos is toggled. For
        // example, [on, off, off] with a tap on index 1 becomes [off, on, off], and a second tap
        // on index 1 leaves nothing selected.
        if (boostFilters[selectedBoostFilterPosition].selectType.equals("single", true)) {
            boostFilters[selectedBoostFilterPosition].data.forEachIndexed { index, temp ->
                if (index != pos) temp.selected = false
            }
            boostFilterValues = boostFilters[selectedBoostFilterPosition].data
        }
        val temp = boostFilters[selectedBoostFilterPosition].data[pos]
        temp.selected = !temp.selected
        boostFilterValues[pos].selected = temp.selected
        boostValuesAdapter.notifyDataSetChanged()
    }

    /**
     * Stores the slider bounds on the value in place without redrawing; Apply sends them along
     * with the option list.
     */
    private fun onBoostFilterValuesSlided(min: Float, max: Float, pos: Int) {
        val temp = boostFilters[selectedBoostFilterPosition].data[pos]
        temp.minValue = min
        temp.maxValue = max
    }

    /**
     * Searchanise Filters
     * */
    private fun setSearchaniseFilters() {
        binding.rvCategories.layoutManager = LinearLayoutManager(requireContext())
        searchaniseCategoriesAdapter =
            SearchaniseFilterOptionsAdapter(searchaniseCategories, this::onFilterCategorySelect)
        binding.rvCategories.adapter = searchaniseCategoriesAdapter
        binding.rvCategories.layoutManager = LinearLayoutManager(requireContext())
        // Requires at least one category, because index filterSelected (0 at first) is read
        // directly. The first values shown come from the FilterType's values list.
        searchaniseValuesAdapter = SearchaniseFilterValueAdapter(
            searchaniseValues,
            searchaniseCategories[filterSelected].type,
            this::onFilterValueSelect,
            this::onFilterValueSlide
        )
        binding.rvValues.adapter = searchaniseValuesAdapter
        binding.rvValues.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun onFilterCategorySelect(pos: Int) {
        filterSelected = pos
        // Swaps in the chosen category's bucket list, which Apply later sends as the values
        // argument.
        searchaniseValues = searchaniseCategories[filterSelected].buckets
        searchaniseValuesAdapter = SearchaniseFilterValueAdapter(
            searchaniseValues,
            searchaniseCategories[filterSelected].type,
            this::onFilterValueSelect,
            this::onFilterValueSlide
        )
        binding.rvValues.adapter = searchaniseValuesAdapter
        searchaniseCategoriesAdapter.notifyDataSetChanged()
    }

    private fun onFilterValueSelect(pos: Int) {
        // Toggles the bucket in the category and mirrors the result into searchaniseValues. After
        // a category switch, both refer to the same list.
        val temp = searchaniseCategories[filterSelected].buckets[pos]
        temp.selected = !temp.selected
        searchaniseValues[pos].selected = temp.selected
        searchaniseValuesAdapter.notifyItemChanged(pos)
    }

    /**
     * Saves the slider bounds on the bucket of the current category without refreshing the list.
     */
    private fun onFilterValueSlide(min: Float, max: Float, pos: Int) {
        val temp = searchaniseCategories[filterSelected].buckets[pos]
        temp.minValue = min
        temp.maxValue = max
    }

    /**
     * Cloud Filters
     * */
    private fun setCloudFilters() {
        binding.rvCategories.layoutManager = LinearLayoutManager(requireContext())
        val categories = arrayListOf<String>()
        // return@forEach skips facets that have no name. Category positions therefore line up with
        // cloudFilters indices only when every facet has a name.
        cloudFilters.forEach { categories.add(it.name ?: return@forEach) }
        cloudSearchCategoriesAdapter =
            CloudSearchFilterCategoriesAdapter(categories, this::onCloudFilterCategorySelect)
        binding.rvCategories.adapter = cloudSearchCategoriesAdapter
        binding.rvCategories.layoutManager = LinearLayoutManager(requireContext())
        // Needs at least one facet, because the values of index selectedCloudFilterPosition (0 at
        // first) are read directly.
        cloudSearchValuesAdapter = CloudSearchFilterValueAdapter(
            cloudFilters[selectedCloudFilterPosition].counts,
            this::onCloudFilterValueSelect
        )
        binding.rvValues.adapter = cloudSearchValuesAdapter
        binding.rvValues.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun onCloudFilterCategorySelect(pos: Int) {
        selectedCloudFilterPosition = pos
        // The new adapter gets the facet's counts list itself, so toggles land in cloudFilters.
        cloudSearchValuesAdapter = CloudSearchFilterValueAdapter(
            cloudFilters[pos].counts,
            this::onCloudFilterValueSelect
        )
        binding.rvValues.adapter = cloudSearchValuesAdapter
        cloudSearchCategoriesAdapter.notifyDataSetChanged()
    }

    private fun onCloudFilterValueSelect(value: CloudSearchFilterValue, pos: Int) {
        // The adapter passes the value object itself, so flipping it here changes the entry that
        // Apply later sends in cloudFilters.
        value.isSelected = !value.isSelected
        cloudSearchValuesAdapter.notifyItemChanged(pos)
    }

    /**
     * Gathers the filter data and callbacks, then creates the dialog and optionally shows it.
     */
    class Builder(context: Context) {
        /**
         * Only a FragmentActivity supplies a fragment manager. For any other Context, show returns
         * null without displaying anything, although build still works.
         */
        private val manager = if (context is FragmentActivity) {
            context.supportFragmentManager
        } else {
            null
        }
        private var filters: FilterType? = null
        private var collectionHandle: String? = null
        private var collectionTitle: String? = null
        private var onBoostFilterApply: ((ArrayList<BoostFilterOption>) -> Unit)? = null
        private var onSearchaniseFilterApply: ((ArrayList<Facet>, ArrayList<Bucket>) -> Unit)? =
            null
        private var onCloudFilterApply: ((ArrayList<CloudSearchFacet>) -> Unit)? = null
        private var onHulkFilterApply: ((String) -> Unit)? = null
        private var onFilterClear: (() -> Unit)? = null

        fun filterData(filters: FilterType) = apply { this.filters = filters }
        fun collectionHandle(value: String?) = apply { collectionHandle = value }
        fun collectionTitle(value: String?) = apply { collectionTitle = value }
        fun onBoostFilterApply(onApply: (ArrayList<BoostFilterOption>) -> Unit) =
            apply { onBoostFilterApply = onApply }

        fun onCloudFilterApply(onApply: (ArrayList<CloudSearchFacet>) -> Unit) =
            apply { onCloudFilterApply = onApply }

        fun onHulkFilterApply(onApply: (String) -> Unit) = apply { onHulkFilterApply = onApply }
        fun onSearchaniseFilterApply(onApply: (ArrayList<Facet>, ArrayList<Bucket>) -> Unit) =
            apply {
                onSearchaniseFilterApply = onApply
            }

        fun onFilterClear(onClear: () -> Unit) = apply { onFilterClear = onClear }
        /**
         * Returns the shown dialog, or null when no fragment manager is available.
         */
        fun show(): FilterBottomSheetDialog? {
            manager?.let {
                val dialog = build()
                // The simple class name serves as the fragment tag.
                dialog.show(manager, FilterBottomSheetDialog::class.java.simpleName)
                return dialog
            }
            return null
        }

        /**
         * The strings and filters go into the arguments bundle, but the callbacks go only into the
         * new instance's fields.
         */
        fun build(): FilterBottomSheetDialog {
            val dialog = FilterBottomSheetDialog()
            val bundle = Bundle()
            bundle.putString(ARGS_HANDLE, collectionHandle)
            bundle.putString(ARGS_TITLE, collectionTitle)
            // FilterType must be Serializable to be stored here; onViewCreated reads it back under
            // the same key.
            bundle.putSerializable(ARGS_FILTERS, filters)
            dialog.arguments = bundle
            dialog.onHulkFilterApply = onHulkFilterApply
            dialog.onBoostFilterApply = onBoostFilterApply
            dialog.onSearchaniseFilterApply = onSearchaniseFilterApply
            dialog.onFilterClear = onFilterClear
            dialog.onCloudFilterApply = onCloudFilterApply
            return dialog
        }
    }

    companion object {
        /**
         * These keys are shared between Builder.build, which writes the bundle, and onViewCreated,
         * which reads it.
         */
        private const val ARGS_HANDLE = "ARGS_HANDLE"
        private const val ARGS_TITLE = "ARGS_TITLE"
        private const val ARGS_FILTERS = "ARGS_FILTERS"
    }
}
