/*
 * Shows one reward campaign in a dialog, set up by the campaign's ruleType. A referral campaign
 * shows share text, a birthday_gift campaign shows a birth-date input, and any other type shows
 * its title and description with only an OK button. newInstance passes the campaign as a
 * Serializable argument, and onViewCreated reads it back and picks the matching layout. For
 * referral and birthday campaigns the positive button dismisses the dialog and then calls the
 * listener, so setCampaignCallback must be called before that button is pressed.
 */
package com.bratelor.shopifymobileapp.ui.rewards.howToEarn

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getDateAsRequired
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.rewards.RewardActiveCampaign
import com.bratelor.shopifymobileapp.databinding.DialogReferralProgramBinding
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar

@SuppressLint("SetTextI18n")
class RewardCampaignDialog : AppCompatDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, and binding throws outside that
     * window.
     */
    private var _binding: DialogReferralProgramBinding? = null
    private val binding get() = _binding!!
    /**
     * Stays null if the argument is missing or cannot be read. Then the positive button falls to
     * the else branch and only dismisses.
     */
    private var campaign: RewardActiveCampaign? = null
    private var dateDialog: DatePickerDialog? = null
    /**
     * Reading this before setCampaignCallback throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: RewardCampaignListener
    /**
     * Today's date, used as the picker's first selection.
     */
    private val calendar by lazy { Calendar.getInstance() }

    private fun dateSetListener(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // monthOfYear comes from the picker as it is, and getDateAsRequired does the formatting.
        val date = getDateAsRequired("MM/dd/yyyy", year, monthOfYear, dayOfMonth)
        binding.etBirthday.text = date
    }

    private fun viewListeners() {
        binding.etBirthday.setOnClickListener {
            dateDialog = DatePickerDialog.newInstance(
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    dateSetListener(year, monthOfYear, dayOfMonth)
                },
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH],
            )
            // Latest selectable birth date is five years ago
            val calendar = Calendar.getInstance()
            // This local calendar hides the lazy field, so the field's current date stays the
            // first selection.
            calendar.add(Calendar.YEAR, -5)
            dateDialog?.setMaxDate(calendar)
            dateDialog?.show(childFragmentManager, "dpDialog")
        }
        binding.buttonPositive.setOnClickListener {
            // The branches here follow the ruleType cases in onViewCreated.
            when (campaign?.ruleType) {
                "type-referral" -> {
                    dismiss()
                    // The listener gets the ruleType string.
                    campaign?.ruleType?.let { listener.onShareReferralURL(it) }
                }
                "birthday_gift" -> {
                    // While the date field is blank, the dialog stays open and nothing is sent.
                    if (binding.etBirthday.text.toString().trim().isNotBlank()) {
                        dismiss()
                        // campaign is not null here because its ruleType just matched.
                        listener.onSubmitBirthdate(campaign!!)
                    }
                }
                else -> {
                    dismiss()
                }
            }
        }
        binding.buttonNegative.setOnClickListener { dismiss() }
    }

    /**
     * The negative button stays visible in this layout.
     */
    private fun initBirthdayInput(campaign: RewardActiveCampaign) = with(binding) {
        etBirthday.beVisible()
        labelTitle.text = campaign.title.orEmpty()
        labelDescription.text = "Enter your birth date so we can cheer you on your Birthday!"
        buttonPositive.text = "Save"
    }

    private fun initCampaignInfo(campaign: RewardActiveCampaign) = with(binding) {
        labelTitle.text = campaign.title.orEmpty()
        labelDescription.text = campaign.description.orEmpty()
        // Falls back to "Ok" when no language is loaded or it has no ok text.
        buttonPositive.text = BaseApplication.language?.ok ?: "Ok"
        // Only this layout hides the negative button.
        buttonNegative.beGone()
    }

    private fun initReferralProgram(campaign: RewardActiveCampaign) = with(binding) {
        labelTitle.text = "Referral Program"
        labelDescription.text = campaign.referralDescription.orEmpty()
        buttonPositive.text = "Share"
        labelTitle.gravity = Gravity.CENTER
        labelDescription.gravity = Gravity.CENTER
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) =
        DialogReferralProgramBinding.inflate(inflater, group, false).also { _binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the dialog's view is destroyed.
        _binding = null
    }

    override fun onResume() {
        // Runs at resume, when the dialog window exists, to make the dialog full width and only as
        // tall as its content.
        val params = dialog!!.window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog!!.window!!.attributes = params
        super.onResume()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // The listeners are attached before the campaign is read, which works because they read
        // campaign only when clicked.
        viewListeners()
        arguments?.let {
            // API 33 and later use the typed getSerializable. Older versions use a safe cast,
            // which gives null for a value of the wrong type.
            val campaign: RewardActiveCampaign? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getSerializable(ARGS_CAMPAIGN, RewardActiveCampaign::class.java)
            } else {
                arguments?.getSerializable(ARGS_CAMPAIGN) as? RewardActiveCampaign
            }
            if (campaign != null) {
                this.campaign = campaign
                when (campaign.ruleType) {
                    "type-referral" -> initReferralProgram(campaign)
                    "birthday_gift" -> initBirthdayInput(campaign)
                    else -> initCampaignInfo(campaign)
                }
            }
        }
    }

    fun setCampaignCallback(mListener: RewardCampaignListener) {
        listener = mListener
    }

    companion object {
        private const val ARGS_CAMPAIGN = "ARGS_CAMPAIGN"

        /**
         * The campaign goes into the arguments Bundle, so it comes back when the fragment is
         * recreated.
         */
        fun newInstance(campaign: RewardActiveCampaign) = RewardCampaignDialog().apply {
            val bundle = Bundle().apply {
                putSerializable(ARGS_CAMPAIGN, campaign)
            }
            arguments = bundle
        }
    }
}
