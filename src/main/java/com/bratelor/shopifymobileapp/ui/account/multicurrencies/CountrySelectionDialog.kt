/*
 * Presents the currencies held by the injected CurrencyUtils as a list dialog and hands the chosen
 * entry to a caller-supplied callback. Callers configure it through the nested Builder, which
 * stores the callback, copies it into a fresh fragment on build, and on show attaches that
 * fragment with the activity's support fragment manager. When the view is created the list is
 * filled with a CurrenciesAdapter. Tapping a row invokes the callback and then dismisses, while an
 * empty currency list dismisses the dialog at once.
 */
package com.bratelor.shopifymobileapp.ui.account.multicurrencies

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.data.models.hulkMobile.MultiCurrencyPojo
import com.bratelor.shopifymobileapp.databinding.LayoutRecyclerViewBinding
import org.koin.android.ext.android.inject

class CountrySelectionDialog : AppCompatDialogFragment() {
    private var _binding: LayoutRecyclerViewBinding? = null
    private val binding get() = _binding!!
    /**
     * Null when the Builder had no onCurrencySelected call; a row tap then only dismisses.
     */
    private var onCurrencySelected: ((MultiCurrencyPojo) -> Unit)? = null

    private val currencyUtils: CurrencyUtils by inject()
    private val photoLoader: PhotoLoader by inject()

    class Builder(context: Context) {
        private var onCurrencySelected: ((MultiCurrencyPojo) -> Unit)? = null
        // Resolved once when the Builder is created; only a FragmentActivity context yields a
        // manager, and any other context makes show return null.
        private val manager: FragmentManager? = if (context is FragmentActivity) {
            context.supportFragmentManager
        } else {
            null
        }

        // Creates the fragment without showing it, so the caller must show it with a manager of
        // its own.
        fun build(): CountrySelectionDialog {
            val fragment = CountrySelectionDialog()
            fragment.onCurrencySelected = onCurrencySelected
            return fragment
        }

        fun onCurrencySelected(listener: (MultiCurrencyPojo) -> Unit): Builder {
            onCurrencySelected = listener
            return this
        }

        fun show(): CountrySelectionDialog? {
            return if (manager != null) {
                val dialog = build()
                // Shown under the fixed tag "CountrySelectionDialog".
                dialog.show(manager, "CountrySelectionDialog")
                dialog
            } else {
                null
            }
        }
    }

    companion object {
        private const val ARGS_CURRENCIES = "ARGS_CURRENCIES"
    }

    private fun setupCurrencies() {
        // With no currencies there is nothing to pick, so the dialog closes immediately.
        if (currencyUtils.currencies.isNotEmpty()) {
            val adapter = CurrenciesAdapter(currencyUtils.currencies, photoLoader) {
                // The callback runs before dismiss, while the dialog is still showing.
                onCurrencySelected?.invoke(it)
                dismiss()
            }
            binding.rvAnyList.layoutManager = LinearLayoutManager(requireContext())
            binding.rvAnyList.adapter = adapter
        } else {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LayoutRecyclerViewBinding.inflate(inflater, container, false)
        dialog?.setCancelable(true)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        // Same window sizing as the other dialogs: full width, height fitted to the list.
        val params = dialog!!.window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog!!.window!!.attributes = params
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Filling the list here relies on the binding inflated in onCreateView.
        setupCurrencies()
    }
}
