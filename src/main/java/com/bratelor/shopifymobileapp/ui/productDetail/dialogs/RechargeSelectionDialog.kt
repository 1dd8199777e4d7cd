/*
 * Lets the user pick a Recharge subscription plan from a list in a bottom sheet that reuses the
 * sorting sheet layout. The Builder puts the product price and plan list into the fragment
 * arguments and hands the selection callback straight to the new instance. In onViewCreated, the
 * arguments feed a ProductSubscriptionAdapter whose click handler closes the sheet and then
 * reports the chosen plan.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.dialogs

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.databinding.BottomSheetSortingBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargePlan
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductSubscriptionAdapter

import java.util.ArrayList

class RechargeSelectionDialog: BottomSheetDialogFragment() {

    /**
     * Non-null only from onCreateView until onDestroyView clears it.
     */
    private var _binding: BottomSheetSortingBinding? = null
    private val binding get() = _binding!!
    /**
     * Set by Builder.build() on the instance rather than through the arguments.
     */
    private var onSelectRechargeOption: ((RechargePlan) -> Unit)? = null
    private var productSubscriptions: ArrayList<RechargePlan>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = BottomSheetSortingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The title is set even when no arguments or plans are present.
        binding.tvSheetTitle.text = getString(R.string.title_recharge_dialog)
        arguments?.let { args ->

            val productPrice = args.getDouble(ARGS_PRODUCT_PRICE)

            // An unchecked cast of the serialized list; a null list leaves the sheet without an
            // adapter.
            productSubscriptions = (args.getSerializable(ARGS_SUBSCRIPTION_DATA) as ArrayList<RechargePlan>?)

            productSubscriptions?.let { subscriptions ->

                if (subscriptions.isNotEmpty()){
                    val onClick: (RechargePlan) -> Unit = { data ->
                        Handler(Looper.getMainLooper()).postDelayed({
                            dismiss()
                            onSelectRechargeOption?.invoke(data)
                        },100)
                    }

                    val adapter = ProductSubscriptionAdapter(subscriptions, productPrice, onClick)

                    binding.bottomSheetList.adapter = adapter
                }
            }
        }
    }


    class Builder(context: Context) {
        /**
         * Null when the context is not a FragmentActivity, and then show() returns null without
         * showing anything.
         */
        private val manager: FragmentManager? =
            if (context is FragmentActivity) context.supportFragmentManager else null

        private var productPrice: Double = 0.0
        private var subscriptions: ArrayList<RechargePlan>? = null
        private var onSelectOption: ((RechargePlan) -> Unit)? = null

        fun onSelectOption(listener: (RechargePlan) -> Unit): Builder = apply { onSelectOption = listener }
        fun productPrice(productPrice: Double): Builder =
            apply { this.productPrice = productPrice }
        fun subscriptionData(subscriptions: ArrayList<RechargePlan>?): Builder =
            apply { this.subscriptions = subscriptions }

        fun build(): RechargeSelectionDialog {
            val fragment = RechargeSelectionDialog()
            val args = Bundle()
            args.putDouble(ARGS_PRODUCT_PRICE, productPrice)
            // The list is stored by reference, so the caller's ArrayList is what the dialog reads.
            args.putSerializable(ARGS_SUBSCRIPTION_DATA, subscriptions)
            fragment.arguments = args
            fragment.onSelectRechargeOption = onSelectOption
            return fragment
        }
        /**
         * Builds a new dialog per call and tags it with the class's simple name.
         */
        fun show() = manager?.let { mManager ->
            build().also { fragment ->
                fragment.show(mManager, RechargeSelectionDialog::class.java.simpleName)
            }
        }
    }

    companion object {
        private const val ARGS_SUBSCRIPTION_DATA = "ARGS_SUBSCRIPTION_DATA"
        private const val ARGS_PRODUCT_PRICE = "ARGS_PRODUCT_PRICE"
    }
}
