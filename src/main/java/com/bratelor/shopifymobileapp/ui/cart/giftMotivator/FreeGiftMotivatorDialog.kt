/*
 * Shows a dialog that lists free gifts tied either to the cart or to one product, and lets the
 * user tick gifts and confirm. The Builder takes a fragment manager from the context, puts the
 * motivator into the arguments bundle and hands over the callback directly. onViewCreated sets the
 * texts, reads the arguments, builds the gift list and its adapter, and then wires the buttons.
 * Ticks are flipped in place on the shared FreeGiftMotivator objects. The adapter callback undoes
 * a tick that goes over the maximum, and the add-to-cart button checks each motivator's limits
 * before passing the same list to onGiftAddToCart and dismissing.
 */
package com.bratelor.shopifymobileapp.ui.cart.giftMotivator

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.checkAvailability
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.DailogGiftCartBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.local.FreeGiftMotivator

@SuppressLint("SetTextI18n", "NotifyDataSetChanged")
open class FreeGiftMotivatorDialog : AppCompatDialogFragment() {
    /**
     * Set only between onCreateView and onDestroyView; the getter below throws if the binding is
     * read outside that window.
     */
    private var _binding: DailogGiftCartBinding? = null
    private val binding get() = _binding!!
    /**
     * Read back from the arguments; its subtype decides which of the two lists below is filled and
     * later read on confirm.
     */
    private var motivator: FreeGiftMotivators? = null
    private var cartModel: CartModel? = null
    /**
     * Receives the very list objects the user ticked in, so the isChecked flags on each gift carry
     * the selection.
     */
    var onGiftAddToCart: ((motivators: ArrayList<FreeGiftMotivator>) -> Unit)? = null
    /**
     * Only one of these two lists is set for a given dialog, matching the motivator subtype; the
     * other stays null.
     */
    private var baseOnProductMotivators: ArrayList<FreeGiftMotivator>? = null
    private var baseOnCartMotivators: ArrayList<FreeGiftMotivator>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DailogGiftCartBinding.inflate(inflater, container, false)
        dialog?.setCancelable(true)
        val view = binding.root
        return view
    }

    private fun getIntentData() {
        arguments?.let {
            // The cast is nullable, so a missing argument leaves motivator null and neither list
            // nor adapter is set up.
            motivator = it.getSerializable(ARGS_MOTIVATORS) as FreeGiftMotivators?
            motivator?.let { gift ->
                when (gift) {
                    is BaseOnCartGift -> {
                        baseOnCartMotivators = gift.data
                        setBaseOnCartMotivator()
                    }
                    is BaseOnProductGift -> {
                        baseOnProductMotivators = gift.data
                        cartModel = gift.cartModel
                        setBaseOnProductMotivator()
                    }
                }
            }
        }
    }

    private fun initComponents() {
        // Language strings from BaseApplication win when present; otherwise these English
        // fallbacks are shown.
        binding.btnAddToCart.text = BaseApplication.language?.addToCartButton ?: "Add to Cart"
        binding.tvDescription.text = BaseApplication.language?.giftMotivatorDescription ?: "Wrap up some gift for you to spread the love of our brand! Have a good day."
    }

    private fun initViews() {
        binding.ivClose.setOnClickListener(this::onCloseClick)
        binding.btnAddToCart.setOnClickListener(this::onAddToCartClick)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onAddToCartClick(view: View) {

        // A null motivator gives null here, and the click then does nothing.
        val freeMotivators = when (motivator) {
            is BaseOnProductGift -> baseOnProductMotivators
            is BaseOnCartGift -> baseOnCartMotivators
            else -> null
        }
        freeMotivators?.let { motivators ->
            var isRequiredSelectionCompleted = true
            // Walks the motivators in order and stops at the first broken limit, so at most one
            // snackbar appears per click.
            loop@ for ((index, motivator) in motivators.withIndex()) {
                // Motivators that add "all" gifts or add them automatically are skipped and never
                // block confirmation.
                if (motivator.freeProductsAddToCart != "all") {
                    if (!motivator.autoAdd) {
                        var checkedCount = motivators[index].freeGifts?.count { it.isChecked } ?: 0
                        // When nothing is ticked, both limit checks are skipped, so an untouched
                        // motivator passes even if minimumChoice is above zero.
                        if (checkedCount != 0) {
                            var title = ""
                            // Cart-total offers read "for cart"; otherwise productTitle "Mug" with
                            // variantTitle "Blue" gives "for Mug Blue", and a null or empty
                            // variant gives "for Mug".
                            title = if (motivators[index].offerType == "base_on_cart_total") "for cart"
                            else "for " + motivators[index].productTitle + (if (motivators[index].variantTitle?.isNotEmpty() == true) " " + motivators[index].variantTitle.toString() else "").toString()
                            // Example: minimumChoice 2 with one gift ticked on a cart offer shows
                            // "Minimum product(s) choice must be 2 for cart." and keeps the dialog
                            // open.
                            if (checkedCount < motivator.minimumChoice) {
                                isRequiredSelectionCompleted = false
                                val message = "Minimum product(s) choice must be ${motivator.minimumChoice} $title."
                                if (message.isEmpty()) return
                                val snackBar = Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
                                val textView = snackBar.view.findViewById<TextView>(R.id.snackbar_text)
                                // The snackbar text takes the app's subheading font from the
                                // Dataset font location.
                                textView.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                                snackBar.show()
                                break@loop
                            }

                            // The adapter callback already stops taps beyond maximumChoice, so
                            // this catches counts that reach here above it by other means, such as
                            // gifts already ticked in the incoming data.
                            if (checkedCount > motivator.maximumChoice) {
                                isRequiredSelectionCompleted = false
                                val message = "Maximum product(s) choice must be ${motivator.maximumChoice} $title."
                                if (message.isEmpty()) return
                                val snackBar = Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
                                val textView = snackBar.view.findViewById<TextView>(R.id.snackbar_text)

                                textView.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                                snackBar.show()
                                break@loop
                            }

                        }
                    }
                }
            }
            // The callback fires and the dialog closes only when no motivator broke a limit;
            // otherwise the dialog stays open with the snackbar shown.
            if (isRequiredSelectionCompleted) {
                when (motivator) {
                    is BaseOnProductGift, is BaseOnCartGift -> {
                        // Hands over the whole list, including motivators that were skipped above.
                        onGiftAddToCart?.invoke(freeMotivators)
                        dismiss()
                    }
                    else -> {
                        throw IllegalStateException("Invalid type of gift motivator")
                    }
                }

            }

        }

    }

    private fun setBaseOnCartMotivator() {
        baseOnCartMotivators?.let { motivators ->
            binding.tvTitle.text = "Claim Your Gift"
            binding.tvNotice.beGone()
            // When every motivator adds its gifts automatically, the button is relabelled and
            // checkAvailability is passed false.
            if (motivators.all { it.autoAdd }) {
                binding.btnAddToCart.text = "Already claimed"
                binding.btnAddToCart.checkAvailability(false)
            }
            // The callback refreshes the adapter it belongs to
            var giftAdapter: GiftCartAdapter? = null
            // The callback gets a motivator position and a gift position and toggles that gift.
            // Example: with maximumChoice 2 and two gifts ticked, a third tap makes the count 3,
            // which is more than 2, so that tick is reverted and a toast is shown.
            giftAdapter = GiftCartAdapter(motivators, clickCallBack = { motivatorIndex, giftIndex ->
                motivators[motivatorIndex].freeGifts?.get(giftIndex)?.apply {
                    isChecked = !isChecked
                }
                if (motivators[motivatorIndex].freeProductsAddToCart != "all") {
                    if (!motivators[motivatorIndex].autoAdd) {
                        val count = motivators[motivatorIndex].freeGifts?.count { it.isChecked } ?: 0
                        if (count > motivators[motivatorIndex].maximumChoice) {
                            motivators[motivatorIndex].freeGifts?.get(giftIndex)?.apply {
                                isChecked = false
                            }
                            "You can not select more than ${motivators[motivatorIndex].maximumChoice} items".showToast(requireContext())
                        }
                    }
                }
                giftAdapter?.notifyDataSetChanged()
            })
            binding.rvGiftProducts.layoutManager = LinearLayoutManager(binding.root.context)
            binding.rvGiftProducts.adapter = giftAdapter
        }


    }

    private fun setBaseOnProductMotivator() {
        baseOnProductMotivators?.let { motivators ->
            binding.tvTitle.text = "Claim Your Gift"
            // The list must not be empty: both the notice and the auto-add check read only the
            // first motivator.
            binding.tvNotice.text = "Free gift along with " + motivators[0].productTitle
            if (motivators[0].autoAdd) {
                binding.btnAddToCart.text = "Already claimed"
                binding.btnAddToCart.checkAvailability(false)
            }
            // The callback refreshes the adapter it belongs to
            var giftAdapter: GiftCartAdapter? = null
            // Same toggle-and-revert rule as the cart list, applied per motivator position.
            giftAdapter = GiftCartAdapter(motivators, clickCallBack = { motivatorIndex, giftIndex ->
                motivators[motivatorIndex].freeGifts?.get(giftIndex)?.apply {
                    isChecked = !isChecked
                }
                if (motivators[motivatorIndex].freeProductsAddToCart != "all") {
                    if (!motivators[motivatorIndex].autoAdd) {
                        val count = motivators[motivatorIndex].freeGifts?.count { it.isChecked } ?: 0
                        if (count > motivators[motivatorIndex].maximumChoice) {
                            motivators[motivatorIndex].freeGifts?.get(giftIndex)?.apply {
                                isChecked = false
                            }
                            "You can not select more than ${motivators[motivatorIndex].maximumChoice} items".showToast(requireContext())
                        }
                    }
                }
                giftAdapter?.notifyDataSetChanged()
            })
            binding.rvGiftProducts.adapter = giftAdapter
            binding.rvGiftProducts.layoutManager = LinearLayoutManager(binding.root.context)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Order matters: the default button label is set first so that the "Already claimed" label
        // set while reading the arguments replaces it, and listeners are attached last.
        initComponents()
        getIntentData()
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        // Widens the dialog window to the full width with wrapped height before the base class
        // resumes; this needs the dialog and its window to exist, which holds once the dialog
        // fragment is shown.
        val params = dialog!!.window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog!!.window!!.attributes = params
        super.onResume()
    }


    class Builder(context: Context) {
        private val manager: FragmentManager?
        private var motivator: FreeGiftMotivators? = null
        private var onGiftAddToCart: ((motivators: ArrayList<FreeGiftMotivator>) -> Unit)? = null

        init {
            // A FragmentActivity supplies its support fragment manager; with no manager, show()
            // does nothing and returns null.
            manager = when (val owner: Any = context) {
                is FragmentActivity -> owner.supportFragmentManager
                is Fragment -> owner.parentFragmentManager
                else -> null
            }
        }

        fun build(): FreeGiftMotivatorDialog {
            val fragment = FreeGiftMotivatorDialog()
            val bundle = Bundle()
            // The motivator is stored as Serializable; if none was given, null is stored and the
            // dialog opens with no gift list.
            bundle.putSerializable(ARGS_MOTIVATORS, motivator)
            fragment.arguments = bundle
            // The callback is kept only on this instance and is not put in the arguments bundle;
            // a dialog the system recreates from its arguments gets it again from the cart.
            fragment.onGiftAddToCart = this.onGiftAddToCart
            return fragment
        }

        /**
         * Each setter returns the Builder so that calls can be chained before show().
         */
        fun motivatorData(motivator: FreeGiftMotivators) = apply { this.motivator = motivator }

        fun onGiftAddToCart(listener: (motivators: ArrayList<FreeGiftMotivator>) -> Unit) = apply { this.onGiftAddToCart = listener }
        /**
         * Builds a fresh dialog on every call and shows it under the tag "GiftCartDialog"; returns
         * that dialog, or null when there is no manager.
         */
        fun show() = manager?.let { build().apply { show(it, "GiftCartDialog") } }
    }

    companion object {
        /**
         * The key shared by build(), which writes the bundle, and getIntentData(), which reads it.
         */
        private const val ARGS_MOTIVATORS = "ARGS_MOTIVATORS"
    }
}
