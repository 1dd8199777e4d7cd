/*
 * Reuses the sorting sheet's binding, hides its title and fills its list with
 * UpSellCrossSellAdapter rows laid out by the app's collection settings. The Builder gathers the
 * products and the add-to-cart listener, build() places both on a new fragment, and show() hands
 * that fragment to the activity's support FragmentManager under the class's simple name. Both
 * fields must be set before the view is created, because onViewCreated reads them once to build
 * the adapter. The adapter's own dismiss callback closes the sheet without calling the listener.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.BottomSheetSortingBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.UpSellCrossSellProducts
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.UpSellCrossSellAdapter

import java.util.ArrayList

/**
 * Bottom sheet listing the upsell and cross-sell products of the product just added to the cart;
 * adding one closes the sheet and passes its product and variant ids to the listener.
 */
class ProductCrossSellUpsellDialog: BottomSheetDialogFragment() {

    private var _binding: BottomSheetSortingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Set directly by the Builder rather than through arguments (the products are not
     * Serializable), so they are lost when the fragment is recreated and the sheet shows empty.
     */
    private var onProductAddToCart: ((String?, String?) -> Unit)? = null
    private var products: ArrayList<UpSellCrossSellProducts>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = BottomSheetSortingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding here lets the view tree be collected while the fragment object
        // itself lives on.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvSheetTitle.beGone()
        // A null or empty list attaches no adapter, so the sheet shows its layout with the title
        // hidden and no rows.
        products?.let { list ->
            if (list.isNotEmpty()) {
                val settings = BaseApplication.collectionSettings
                binding.bottomSheetList.adapter = UpSellCrossSellAdapter(
                    requireContext(), list, settings.imageViewType, settings.productImageType,
                    onAddToCart = { product ->
                        dismiss()
                        // The model holds no variant id; the product id stands for both, and the
                        // add to cart takes the product's first variant.
                        onProductAddToCart?.invoke(product.id, product.id)
                    },
                    onDismiss = { dismiss() }
                )
            }
        }
    }

    class Builder(context: Context) {
        /**
         * Only a FragmentActivity has a support FragmentManager; any other Context leaves manager
         * null, which turns show() into a no-op.
         */
        private val manager: FragmentManager? =
            if (context is FragmentActivity) context.supportFragmentManager else null

        private var products: ArrayList<UpSellCrossSellProducts>? = null
        private var onProductAddToCart: ((String?, String?) -> Unit)? = null

        fun optionsList(products: ArrayList<UpSellCrossSellProducts>?): Builder =
            apply { this.products = products }
        fun onProductAddToCart(listener: (String?, String?) -> Unit): Builder =
            apply { onProductAddToCart = listener }

        /**
         * Can be called alone when the caller wants to show the fragment itself; the list and
         * listener are handed over by reference, not copied.
         */
        fun build(): ProductCrossSellUpsellDialog {
            val fragment = ProductCrossSellUpsellDialog()
            fragment.products = products
            fragment.onProductAddToCart = onProductAddToCart
            return fragment
        }
        /**
         * Returns null and shows nothing when the context is not a FragmentActivity.
         */
        fun show() = manager?.let { mManager ->
            build().also { fragment ->
                fragment.show(mManager, ProductCrossSellUpsellDialog::class.java.simpleName)
            }
        }
    }
}
