/*
 * Shows a bottom sheet of collection sort options and reports the one chosen. A caller builds it
 * through Builder, which copies the preselected index and the callback straight into the new
 * instance's private fields. onCreateView inflates the binding, and onViewCreated then fills in
 * the title and wires up the list, so both steps need the binding to exist. A tapped row index
 * becomes a reverse flag and three matching sort keys, the sheet dismisses itself, and the
 * callback receives all five values.
 */
package com.bratelor.shopifymobileapp.ui.filter.collectionSort

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.BottomSheetSortingBinding
import com.bratelor.shopifymobileapp.repository.models.sealedModels.sortingList
import com.bratelor.shopifymobileapp.ui.productList.adapters.CollectionSortingAdapter
import com.shopify.buy3.Storefront.ProductCollectionSortKeys

class CollectionSortingDialog : BottomSheetDialogFragment() {

    /**
     * Backing view binding; the non-null getter below throws if it is read before onCreateView has
     * run.
     */
    private var _binding: BottomSheetSortingBinding? = null
    private val binding get() = _binding!!
    private lateinit var optionsAdapter: CollectionSortingAdapter
    /**
     * Set only by Builder.build; when it is null, a selection still dismisses the sheet but
     * nothing is notified.
     */
    private var listener: ((position: Int, isSort: Boolean, sortKey: ProductCollectionSortKeys, globalSortKey: String, cloudSortKey: String) -> Unit)? =
        null
    /**
     * Row index the adapter highlights when the list is set up; it defaults to the first row.
     */
    private var selectedPosition = 0
    /**
     * These three keys describe the same order for different backends and always change together
     * in onOptionSelected; their starting values reach the listener only if the first row tapped
     * has an index outside zero to seven.
     */
    private var shopifySortKeys = ProductCollectionSortKeys.BEST_SELLING
    private var globalSortKey = "best-selling"
    private var cloudSearchSortKey ="sort_float_bestselling_rank desc"
    // Whether the Shopify sort order is reversed
    private var isSort = false
    private fun initViews() {
        binding.tvSheetTitle.text = BaseApplication.language?.sortScreenHeading ?: ""
    }

    /**
     * Maps a row index to a sort order; for example, index 5 gives reversed PRICE,
     * price-descending and sort_float_price desc. An index outside zero to seven keeps the
     * previous keys but still dismisses and notifies, while a null index does nothing and leaves
     * the sheet open.
     */
    private fun onOptionSelected(position: Int?) {
        if (position != null) {
                when (position) {
                    // Row 0 pairs Shopify MANUAL order with a descending best-seller rank for
                    // cloud search.
                    0 -> {
                        isSort = false
                        shopifySortKeys = ProductCollectionSortKeys.MANUAL
                        globalSortKey = "manual"
                        cloudSearchSortKey ="sort_float_bestselling_rank desc"
                    }
                    1 -> {
                        isSort = false
                        shopifySortKeys = ProductCollectionSortKeys.BEST_SELLING
                        globalSortKey = "best-selling"
                        cloudSearchSortKey ="sort_float_bestselling_rank asc"
                    }
                    2 -> {
                        isSort = false
                        shopifySortKeys = ProductCollectionSortKeys.TITLE
                        globalSortKey = "title-ascending"
                        cloudSearchSortKey ="sort_str_name asc"
                    }
                    // Shopify gets a descending order as the ascending key with isSort set to
                    // true.
                    3 -> {
                        isSort = true
                        shopifySortKeys = ProductCollectionSortKeys.TITLE
                        globalSortKey = "title-descending"
                        cloudSearchSortKey ="sort_str_name desc"
                    }
                    4 -> {
                        isSort = false
                        shopifySortKeys = ProductCollectionSortKeys.PRICE
                        globalSortKey = "price-ascending"
                        cloudSearchSortKey ="sort_float_price asc"
                    }
                    5 -> {
                        isSort = true
                        shopifySortKeys = ProductCollectionSortKeys.PRICE
                        globalSortKey = "price-descending"
                        cloudSearchSortKey ="sort_float_price desc"
                    }
                    6 -> {
                        isSort = true
                        shopifySortKeys = ProductCollectionSortKeys.CREATED
                        globalSortKey = "created-descending"
                        cloudSearchSortKey = "sort_int_id desc"
                    }
                    7 -> {
                        isSort = false
                        shopifySortKeys = ProductCollectionSortKeys.CREATED
                        globalSortKey = "created-ascending"
                        cloudSearchSortKey = "sort_int_id asc"
                    }
                    else -> {}
                }
            // dismiss() only requests that the sheet close; the listener still runs afterwards on
            // this instance with the keys just set.
            dismiss()

            val changeFilter: Boolean = isSort


            listener?.invoke(position, changeFilter, shopifySortKeys, globalSortKey,cloudSearchSortKey)
        }
    }


    /**
     * Builds the list from the shared sortingList and routes each row tap to onOptionSelected,
     * then marks selectedPosition in the adapter; it must run after the binding is inflated.
     */
    private fun setupAdapter() {
        optionsAdapter = CollectionSortingAdapter(sortingList) { position ->
            onOptionSelected(position)
        }
        binding.bottomSheetList.adapter = optionsAdapter
        binding.bottomSheetList.layoutManager = LinearLayoutManager(requireContext())
        optionsAdapter.updateCollectionSorting(selectedPosition)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =
            BottomSheetSortingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupAdapter()
    }

    class Builder(context: Context) {
        /**
         * Only a FragmentActivity context yields a fragment manager; any other context leaves this
         * null, so show returns null without displaying anything.
         */
        private val manager: FragmentManager? = (context as? FragmentActivity)?.supportFragmentManager
        private var mListener: ((position: Int, isSort: Boolean, sortKey: ProductCollectionSortKeys, globalSortKey: String, cloudSortKey: String) -> Unit)? = null
        private var position: Int = 0

        fun onOptionSelected(listener: (position: Int, isSort: Boolean, sortKey: ProductCollectionSortKeys, globalSortKey: String, cloudSortKey: String) -> Unit):
                Builder =
            apply { mListener = listener }

        fun selectedOptionIndex(position: Int): Builder = apply { this.position = position }


        /**
         * Shows the dialog under the tag CollectionSortingDialog, or returns null when no fragment
         * manager was found.
         */
        fun show(): CollectionSortingDialog? {
            if (manager != null) {
                return build().apply { show(manager, "CollectionSortingDialog") }
            }
            return null
        }

        /**
         * Creates an instance that is not yet shown and copies the stored index and callback into
         * its private fields, which this nested class can reach directly.
         */
        fun build(): CollectionSortingDialog {
            val dialog = CollectionSortingDialog()
            dialog.selectedPosition = position
            dialog.listener = mListener
            return dialog
        }
    }
}
