/*
 * Bottom sheet that lists the values of one product option and reports the index the user picks.
 * Callers fill a Builder: its build copies the Builder's fields into a new dialog, and its show
 * attaches that dialog to the activity's fragment manager. When the view is created, the title
 * comes from the option's translated name, and the adapter starts with optionIndex checked.
 * Picking a different row checks it, calls onVariantSelected and dismisses the sheet.
 */
package com.bratelor.shopifymobileapp.ui.productVariant

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyOptions
import com.bratelor.shopifymobileapp.databinding.BottomSheetSortingBinding

class DropDownVariantSelectionDialog : BottomSheetDialogFragment() {

    /**
     * Set only between onCreateView and onDestroyView; the binding getter throws outside that
     * span.
     */
    private var _binding: BottomSheetSortingBinding? = null
    private var variantNames: ArrayList<String>? = arrayListOf()
    private var optionIndex: Int = 0
    private var typeIndex: Int = 0
    private var variantOption: ShopifyOptions? = null
    var onVariantSelected: (Int) -> Unit = { _ -> }

    private val binding
        get():
        BottomSheetSortingBinding = _binding!!

    private fun setOptionsAdapter() {
        // Declared before it is assigned so the click lambda can call back into the adapter it is
        // passed to.
        lateinit var mVariantAdapter: DropDownVariantSelectionAdapter
        mVariantAdapter = DropDownVariantSelectionAdapter(variantNames ?: arrayListOf()) {
            // A null index, which is sent when the checked row is tapped again, is ignored, so the
            // sheet stays open.
            it?.let {
                mVariantAdapter.updateTextData(it)
                onVariantSelected(it)
                dismiss()

            }
        }
        binding.bottomSheetList.adapter = mVariantAdapter
        binding.bottomSheetList.layoutManager = LinearLayoutManager(requireContext())
        // Checks the row given by the caller; for example, optionIndex 2 checks the third value.
        mVariantAdapter.updateTextData(optionIndex)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetSortingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        variantOption?.translatedName?.let {
            binding.tvSheetTitle.text = it
        }


        setOptionsAdapter()
    }


    class Builder(context: Context) {
        private var variantOption: ShopifyOptions? = null
        private var variantNames: ArrayList<String>? = arrayListOf()
        private var onVariantSelected: (Int) -> Unit = { _ -> }
        private var optionIndex: Int = 0
        private var typeIndex: Int = 0
        /**
         * Null when the context is not a FragmentActivity; show then returns null and displays
         * nothing.
         */
        private val manager: FragmentManager? =
            (context as? FragmentActivity)?.supportFragmentManager


        fun show(): DropDownVariantSelectionDialog? {
            return manager?.let {
                // Inside apply, show(it, tag) is the dialog's own show(FragmentManager, String),
                // and javaClass is the dialog's class, so its simple name becomes the tag.
                build().apply { show(it, javaClass.simpleName) }
            }
        }

        fun build(): DropDownVariantSelectionDialog {
            return DropDownVariantSelectionDialog().apply {
                variantNames = this@Builder.variantNames
                variantOption = this@Builder.variantOption
                optionIndex = this@Builder.optionIndex
                typeIndex = this@Builder.typeIndex
                onVariantSelected = this@Builder.onVariantSelected
            }
        }

        fun onVariantSelected(listener: (Int) -> Unit): Builder {
            this.onVariantSelected = listener
            return this
        }

        fun setOptionIndexes(optionIndex: Int, typeIndex: Int): Builder {
            this.optionIndex = optionIndex
            this.typeIndex = typeIndex
            return this
        }

        fun optionsList(variantNames: ArrayList<String>?): Builder {
            this.variantNames = variantNames
            return this
        }

        fun variantOption(variantOption: ShopifyOptions?): Builder {
            this.variantOption = variantOption
            return this
        }
    }
}
