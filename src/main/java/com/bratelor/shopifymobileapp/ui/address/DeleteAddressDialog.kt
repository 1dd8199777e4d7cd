/*
 * Shows a full-width dialog asking the user to confirm deleting an address. Its texts come from
 * the app language, with English fallbacks. The view binding exists only between onCreateView and
 * onDestroyView. Call setCallback before the user taps Delete, because the tap does nothing when
 * no callback is set.
 */
package com.bratelor.shopifymobileapp.ui.address

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.databinding.DialogDeleteConfirmationBinding

class DeleteAddressDialog : AppCompatDialogFragment() {

  private var _binding: DialogDeleteConfirmationBinding? = null

  /**
   * Non-null accessor that throws if used before onCreateView or after onDestroyView has cleared
   * _binding.
   */
  private val binding: DialogDeleteConfirmationBinding
    get() = _binding!!

  private var mCallback: DeleteAddressCallback? = null
  /**
   * Read once when the dialog is constructed, so this instance does not pick up a later language
   * change.
   */
  private var mLanguage: AppLanguage? = BaseApplication.language

  companion object {
    fun newInstance(): DeleteAddressDialog {
      return DeleteAddressDialog()
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    _binding = DialogDeleteConfirmationBinding.inflate(inflater, container, false)
    val view = binding.root
    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onResume() {
    // Sets the window to the screen width on every resume. The dialog and its window must exist at
    // this point, or the !! throws.
    dialog!!.window!!.apply {
      val params = attributes
      params.width = WindowManager.LayoutParams.MATCH_PARENT
      params.height = WindowManager.LayoutParams.WRAP_CONTENT
      attributes = params
    }
    super.onResume()
  }

  @SuppressLint("SetTextI18n")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    with(binding) {
      tvDescription.text = mLanguage?.areYouSureWantToDeleteThisAddress ?: "Are you sure! want to delete this address?"
      btnDelete.text = mLanguage?.deleteButton ?: "Delete"
      btnCancel.text = mLanguage?.cancelButton ?: "Cancel"
    }
    // Only notifies the callback, if one is set. Unlike Cancel, this button does not dismiss the
    // dialog.
    binding.btnDelete.setOnClickListener {
      mCallback?.onDelete()
    }

    binding.btnCancel.setOnClickListener {
      dismiss()
    }
  }

  fun setCallback(mCallback: DeleteAddressCallback?) {
    this.mCallback = mCallback
  }
}
