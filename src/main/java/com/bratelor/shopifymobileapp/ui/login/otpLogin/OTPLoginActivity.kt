/*
 * Runs a one-time-password login screen that moves through three panels: entering a phone,
 * WhatsApp or email contact, entering the OTP, and filling in account details. Two LiveData fields
 * drive the UI: one holds the current panel and the other the contact mode, and their observers
 * swap visible layouts and input types. Button handlers validate input and call LoginViewModel;
 * its response LiveData feed handlers that store the OTP id and length, advance the panel, or
 * follow a redirect URL. A login token is read from that URL, decoded into user details, and
 * returned to the caller as the activity result.
 */
package com.bratelor.shopifymobileapp.ui.login.otpLogin

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.google.android.material.snackbar.Snackbar
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beInVisible
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.disableInput
import com.bratelor.shopifymobileapp.commons.extensions.getClickableSpan
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.extensions.tickerTimer
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.JWTUtils
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.simplyOtpLogin.OtpInputType
import com.bratelor.shopifymobileapp.data.models.simplyOtpLogin.OtpLoginResponse
import com.bratelor.shopifymobileapp.data.models.simplyOtpLogin.OtpLoginUserDetails
import com.bratelor.shopifymobileapp.data.models.simplyOtpLogin.SendOtpLoginRequestBody
import com.bratelor.shopifymobileapp.data.models.simplyOtpLogin.UpdateCustomerDetailsRequestBody
import com.bratelor.shopifymobileapp.data.models.simplyOtpLogin.VerifyOtpLoginRequestBody
import com.bratelor.shopifymobileapp.databinding.ActivityOtploginBinding
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.login.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The lint check for literal or concatenated text passed to setText is suppressed for the whole
 * class, because titles, hints and labels here are assigned as literal English strings.
 */
@SuppressLint("SetTextI18n")
class OTPLoginActivity : BaseActivity<ActivityOtploginBinding>() {

    /**
     * Inflated on first access with no synchronization, which works because the binding is only
     * touched on the main thread; the timer coroutine reaches views only through runOnUiThread.
     */
    override val binding: ActivityOtploginBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityOtploginBinding.inflate(layoutInflater)
    }
    /**
     * Supplied by Koin; every network call and every response LiveData observed in
     * listenToViewModel goes through this shared view model.
     */
    private val mViewModel: LoginViewModel by viewModel()
    /**
     * Holds which of the three panels is shown; each value set here runs observeVerificationState,
     * so changing the screen means assigning this value rather than toggling views directly.
     */
    private var stateObserver: MutableLiveData<OtpLoginState> = MutableLiveData()
    /**
     * Holds the contact mode; it decides the input hint and type, which OtpInputType is sent, and
     * how the profile panel and profile request are filled.
     */
    private var loginModeObserver: MutableLiveData<SelectedOtpLoginMode> = MutableLiveData()
    /**
     * The contact sent to the server, built in validateInputValue and reused unchanged by verify,
     * resend and profile update, so it must be set before any of those run.
     */
    private var inputValue = ""
    /**
     * Issued by the send or resend response and echoed back in the verify and profile update
     * requests; null until a successful send response arrives.
     */
    private var otpId: String? = null
    /**
     * Expected OTP length from the server; it sets the OTP field's length filter and the exact
     * length validateOtp demands, and falls back to 0 when the response has no length.
     */
    private var otpLength = 0
    /**
     * The running resend timer, kept so handleInputState can stop it when the user returns to the
     * contact panel.
     */
    private var timerJob: Job? = null

    /**
     * The toolbar and initial LiveData values are set before the observers are attached in
     * listenToViewModel, so the first panel and mode appear when LiveData hands its current value
     * to each newly attached observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar()
        initViews()
        setupListeners()
        listenToViewModel()
    }

    /**
     * Reports the screen to analytics only when the analytics feature flag is enabled.
     */
    override fun sendScreenEvent() {
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(
                firebaseAnalytics,
                screenTracker.otpLogin
            )
        }
    }

    private fun initViews() {
        // Loads the header logo when one is configured; otherwise the view is made invisible
        // rather than gone, so it still takes up layout space.
        BaseApplication.header?.logo?.src?.let {
            binding.ivLogo.loadImage(it)
        } ?: binding.ivLogo.beInVisible()
        // The screen always opens on the contact panel in phone mode.
        stateObserver.value = OtpLoginState.InputState
        loginModeObserver.value = SelectedOtpLoginMode.Phone
    }

    /**
     * Shows only the contact panel and resets the resend label to plain text, which carries no
     * clickable span, so resending is unavailable until the timer rebuilds the span.
     */
    private fun handleInputState() {
        binding.appbar.textViewToolBarTitle.text = "Login with OTP"
        binding.labelDescription.beVisible()
        binding.labelDescription.text = "Enter your login credentials"
        binding.tvResendOtp.text = "Resend OTP"
        binding.numberInputLayout.beVisible()
        binding.verifyNumberLayout.beGone()
        binding.profileUpdateLayout.beGone()
        // Stop the resend timer while back on the input screen
        CoroutineScope(Dispatchers.IO).launch {
            // Cancel followed by join waits for the timer coroutine to end; doing it inside a
            // separate coroutine keeps the main thread from blocking on it.
            timerJob?.apply {
                cancel()
                join()
            }
        }
    }

    /**
     * Shows the OTP panel with a description matching the contact mode and echoes the contact in
     * tvContact, then starts a fresh resend timer each time this panel is entered.
     */
    private fun handleVerifyOtpState() {
        binding.appbar.textViewToolBarTitle.text = "Enter OTP"
        binding.labelDescription.beVisible()
        // The LiveData value is nullable, so a null branch is needed to make the when exhaustive;
        // it leaves the description blank.
        val description = when (loginModeObserver.value) {
            SelectedOtpLoginMode.Phone -> "The verification OTP is sent on Mobile number"
            SelectedOtpLoginMode.Email -> "The verification OTP is sent on Email id"
            SelectedOtpLoginMode.Whatsapp -> "The verification OTP is sent on Whatsapp number"
            null -> ""
        }
        binding.labelDescription.text = description
        binding.tvContact.text = inputValue
        binding.numberInputLayout.beGone()
        binding.verifyNumberLayout.beVisible()
        binding.profileUpdateLayout.beGone()
        startResendButtonTimer()
    }

    /**
     * Shows the account details panel and pre-fills whichever field already holds the verified
     * contact, disabling it so the verified value cannot be edited.
     */
    private fun handleProfileUpdateState() {
        binding.appbar.textViewToolBarTitle.text = "Account Details"
        binding.labelDescription.beGone()
        binding.numberInputLayout.beGone()
        binding.verifyNumberLayout.beGone()
        binding.profileUpdateLayout.beVisible()
        when (loginModeObserver.value) {
            // The verified number already includes its country code, so the code picker for this
            // field is hidden and email becomes the field the user must supply.
            SelectedOtpLoginMode.Phone, SelectedOtpLoginMode.Whatsapp -> {
                binding.layoutInputForProfile.etContact.disableInput()
                binding.layoutInputForProfile.etContact.setText(inputValue)
                binding.layoutInputForProfile.layoutCountryCode.beGone()
            }
            SelectedOtpLoginMode.Email -> {
                binding.etEmail.disableInput()
                binding.etEmail.setText(inputValue)
                // In email mode the phone field stays editable with its code picker, since a phone
                // number is optional here and callUpdateProfile adds the code only when a number
                // is entered.
                binding.layoutInputForProfile.layoutCountryCode.beVisible()
            }
            null -> timber.log.Timber.d("Invalid login type mode")
        }
    }

    /**
     * Each mode handler hides the icon for its own mode and shows the other two, so the visible
     * icons are always the modes the user can switch to.
     */
    private fun handlePhoneInputMode() {
        binding.ivPhone.beGone()
        binding.ivEmail.beVisible()
        binding.ivWhatsapp.beVisible()
        binding.layoutInput.layoutCountryCode.beVisible()
        binding.layoutInput.etContact.hint = "Phone Number"
        binding.layoutInput.etContact.inputType = InputType.TYPE_CLASS_PHONE
    }

    private fun handleEmailInputMode() {
        binding.ivEmail.beGone()
        binding.ivPhone.beVisible()
        binding.ivWhatsapp.beVisible()
        // Email addresses have no country code, so the picker is hidden; both phone-based modes
        // show it.
        binding.layoutInput.layoutCountryCode.beGone()
        binding.layoutInput.etContact.hint = "Email id"
        binding.layoutInput.etContact.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    }

    private fun handleWhatsappInputMode() {
        binding.ivWhatsapp.beGone()
        binding.ivEmail.beVisible()
        binding.ivPhone.beVisible()
        binding.layoutInput.layoutCountryCode.beVisible()
        binding.layoutInput.etContact.hint = "Whatsapp Number"
        binding.layoutInput.etContact.inputType = InputType.TYPE_CLASS_PHONE
    }

    /**
     * Builds the clickable "Resend OTP" label; a tap resends only when the device is online, and
     * otherwise shows the localized no-connection message if the language config provides a
     * non-empty one.
     */
    private fun getResendOtpSpan(): SpannableString{
        return   getClickableSpan("Resend OTP", "Resend OTP", Color.parseColor("#0000FF"), true, false) {
            if (Utils.checkConnection(this)) {
                callResendOTP()
            }
            else {
                BaseApplication.language?.noInternetConnection?.let{message->
                    if(message.isNotEmpty()) {
                        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
                            .apply {
                                view.findViewById<TextView>(R.id.snackbar_text).typeface =
                                    BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                            }.show()
                    }
                }
            }
        }
    }

    /**
     * Replacing the label text with the span is what makes resending possible, since the plain
     * text set in handleInputState has no click target.
     */
    internal fun setupResendButtonSpan(){
        val spannableBuilder = SpannableStringBuilder()
        spannableBuilder.append(getResendOtpSpan())
        binding.tvResendOtp.text = spannableBuilder
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan inside
        // the text.
        binding.tvResendOtp.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Collects tickerTimer(5, 1) on the IO dispatcher and rebuilds the resend span on the main
     * thread for each value it emits; the job is stored so handleInputState can cancel it.
     */
    private fun startResendButtonTimer(){
        timerJob = CoroutineScope(Dispatchers.IO).launch {
            tickerTimer(5, 1).collect {
                // Views may only be changed on the main thread, and this collector runs on an IO
                // thread.
                runOnUiThread {
                    setupResendButtonSpan()
                }
            }
        }
    }

    /**
     * Validates the contact for the current mode, builds inputValue from it, and requests an OTP
     * with the matching OtpInputType; if validation fails nothing is sent.
     */
    private fun validateInputValue() {
        when (loginModeObserver.value) {
            SelectedOtpLoginMode.Phone -> {
                if (validateMobileInput()) {
                    val code = binding.layoutInput.etCode.selectedCountryCodeWithPlus
                    val number = binding.layoutInput.etContact.text.toString().trim()
                    // The country code is prefixed without a separator, so code "+1" and number
                    // "5550100" give inputValue "+15550100".
                    inputValue = "$code$number"
                    callSendOtp(OtpInputType.MOBILE)
                }
            }
            SelectedOtpLoginMode.Email -> {
                if (validateEmailInput()) {
                    inputValue = binding.layoutInput.etContact.text.toString().trim()
                    callSendOtp(OtpInputType.EMAIL)
                }
            }
            SelectedOtpLoginMode.Whatsapp -> {
                if (validateMobileInput()) {
                    val code = binding.layoutInput.etCode.selectedCountryCodeWithPlus
                    val number = binding.layoutInput.etContact.text.toString().trim()
                    inputValue = "$code$number"
                    callSendOtp(OtpInputType.WHATSAPP)
                }
            }
            // A null mode means the LiveData was never seeded, which initViews prevents; reaching
            // this branch crashes the screen.
            null -> throw IllegalStateException("Invalid login mode")
        }
    }

    /**
     * Only rejects an empty, whitespace-trimmed number; the length and format of the number are
     * not checked here.
     */
    private fun validateMobileInput(): Boolean {
        val mobile =binding.layoutInput.etContact.text.toString().trim()
        if (mobile.isEmpty()) {
            Snackbar.make(binding.root, "Please enter valid mobile number", Snackbar.LENGTH_LONG)
                .apply {
                    view.findViewById<TextView>(R.id.snackbar_text).typeface =
                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                }.show()
            return false
        }
        return true
    }

    /**
     * Rejects a blank value first, then anything the platform email pattern does not match; both
     * cases show the same localized prompt built from the validation prefix and the email label.
     */
    private fun validateEmailInput(): Boolean {
        val email = binding.layoutInput.etContact.text.toString().trim()
        val message = "${BaseApplication.language?.validationPrefix} ${BaseApplication.language?.email}"
        if (email.isBlank()) {
            Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
                .apply {
            view.findViewById<TextView>(R.id.snackbar_text).typeface =
                BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
        }.show()
            return false
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
                .apply {
                    view.findViewById<TextView>(R.id.snackbar_text).typeface =
                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                }.show()
            return false
        }
        return true
    }

    /**
     * Requires the trimmed OTP to have exactly otpLength characters, then checks connectivity
     * before verifying.
     */
    private fun validateOtp() {
        val otp = binding.etOtp.text.toString().trim()
        // With otpLength 6, "12345" shows the error while "123456" goes on to callVerifyOtp.
        if (otp.length != otpLength) {
            Snackbar.make(binding.root, "Please enter valid OTP code", Snackbar.LENGTH_LONG)
                .apply {
                    view.findViewById<TextView>(R.id.snackbar_text).typeface =
                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                }.show()
        } else {
            if (Utils.checkConnection(this)) {
                callVerifyOtp()
            }
            else {
                BaseApplication.language?.noInternetConnection?.let{message->
                    if(message.isNotEmpty()) {
                        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
                            .apply {
                                view.findViewById<TextView>(R.id.snackbar_text).typeface =
                                    BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                            }.show()
                    }
                }
            }
        }
    }

    /**
     * Checks fields in order (first name, last name, then email for phone-based modes) and stops
     * at the first failure, so only one error shows at a time.
     */
    private fun validateProfileDetails() {
        if (binding.etFirstName.text.toString().trim().isBlank()) {
            val message = "${BaseApplication.language?.validationPrefix} ${BaseApplication.language?.firstName}"
            Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
                .apply {
                    view.findViewById<TextView>(R.id.snackbar_text).typeface =
                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                }.show()
            return
        }
        if (binding.etLastName.text.toString().trim().isBlank()) {
            val message = "${BaseApplication.language?.validationPrefix} ${BaseApplication.language?.lastName}"
            Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
                .apply {
                    view.findViewById<TextView>(R.id.snackbar_text).typeface =
                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                }.show()
            return
        }
        // Email is required only when the user logged in by phone or WhatsApp; in email mode the
        // verified address is already in inputValue.
        if (loginModeObserver.value == SelectedOtpLoginMode.Phone || loginModeObserver.value == SelectedOtpLoginMode.Whatsapp) {
            if (binding.etEmail.text.toString().trim().isBlank()) {
                val message = "${BaseApplication.language?.validationPrefix} ${BaseApplication.language?.email}"
                Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
                    .apply {
                        view.findViewById<TextView>(R.id.snackbar_text).typeface =
                            BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                    }.show()
                return
            }
            if (!Patterns.EMAIL_ADDRESS.matcher(binding.etEmail.text.toString().trim()).matches()) {
                val message = "${BaseApplication.language?.validationPrefix} ${BaseApplication.language?.email}"
                Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
                    .apply {
                        view.findViewById<TextView>(R.id.snackbar_text).typeface =
                            BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                    }.show()
                return
            }
        }
        callUpdateProfile()
    }

    /**
     * Checks connectivity, shows the loader, and sends inputValue with its type; the loader is
     * hidden by handleSendOtpResponse or by the errorResponse observer.
     */
    private fun callSendOtp(inputType: OtpInputType) {
        if (Utils.checkConnection(this)) {
            mLoader.show()
            val requestBody = SendOtpLoginRequestBody().apply {
                username = inputValue
                type = inputType
            }
            mViewModel.sendOtp(requestBody)
        }
        else {
            BaseApplication.language?.noInternetConnection?.let{message->
                if(message.isNotEmpty()) {
                    Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
                        .apply {
                            view.findViewById<TextView>(R.id.snackbar_text).typeface =
                                BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                        }.show()
                }
            }
        }
    }

    /**
     * Has no connectivity check of its own because validateOtp, its only caller, performs one
     * first.
     */
    private fun callVerifyOtp() {
        mLoader.show()
        val requestBody = VerifyOtpLoginRequestBody().apply {
            username = inputValue
            otp = binding.etOtp.text.toString().trim()
            otpId = this@OTPLoginActivity.otpId
            // Derived from the current mode, which could differ from the type used for sending if
            // the mode icons are tapped after the OTP panel opens.
            type = getOtpInputType()
        }
        mViewModel.verifyOTP(requestBody)
    }

    /**
     * Sends only the username; the reply is handled by handleResendOtpResponse, which replaces
     * otpId and otpLength.
     */
    private fun callResendOTP() {
        mLoader.show()
        val requestBody = SendOtpLoginRequestBody().apply {
            username = inputValue
        }
        mViewModel.resendOTP(requestBody)
    }

    /**
     * Builds the profile request from the form plus the verified contact; which field gets
     * inputValue depends on the login mode.
     */
    private fun callUpdateProfile() {
        mLoader.show()
        val requestBody = UpdateCustomerDetailsRequestBody().apply {
            otpId = this@OTPLoginActivity.otpId
            firstName = binding.etFirstName.text.toString().trim()
            lastName = binding.etLastName.text.toString().trim()
            when (loginModeObserver.value) {
                SelectedOtpLoginMode.Email -> {
                    email = inputValue
                    val number = binding.layoutInputForProfile.etContact.text.toString().trim()
                    // The phone number is optional in email mode; when it is left empty, phoneNo
                    // is not assigned.
                    if (number.isNotEmpty()) {
                        val code = binding.layoutInputForProfile.etCode.selectedCountryCodeWithPlus
                        this.phoneNo = "$code$number"
                    }
                }
                SelectedOtpLoginMode.Phone, SelectedOtpLoginMode.Whatsapp -> {
                    email = binding.etEmail.text.toString().trim()
                    phoneNo = inputValue
                }
                null -> throw IllegalStateException("Missed login mode")
            }
        }
        mViewModel.updateCustomerDetails(requestBody)
    }

    /**
     * Maps the UI mode to the request enum; Phone maps to MOBILE, and a null mode throws.
     */
    private fun getOtpInputType(): OtpInputType {
        return when (loginModeObserver.value) {
            SelectedOtpLoginMode.Phone -> OtpInputType.MOBILE
            SelectedOtpLoginMode.Email -> OtpInputType.EMAIL
            SelectedOtpLoginMode.Whatsapp -> OtpInputType.WHATSAPP
            null -> throw IllegalStateException("Missed login mode")
        }
    }

    /**
     * Button taps only start validation; every panel change comes from response handlers or the
     * edit icon setting stateObserver.
     */
    private fun setupListeners() {
        binding.btnContinue.setOnClickListener { validateInputValue() }
        binding.btnVerify.setOnClickListener { validateOtp() }
        binding.btnUpdate.setOnClickListener { validateProfileDetails() }
        // The edit icon returns to the contact panel, which also stops the resend timer.
        binding.ivEditNumber.setOnClickListener { stateObserver.value = OtpLoginState.InputState }
        // Mode icons only change the LiveData; observeLoginMode then updates the hint, input type
        // and icon visibility.
        binding.ivPhone.setOnClickListener { loginModeObserver.value = SelectedOtpLoginMode.Phone }
        binding.ivWhatsapp.setOnClickListener { loginModeObserver.value = SelectedOtpLoginMode.Whatsapp }
        binding.ivEmail.setOnClickListener { loginModeObserver.value = SelectedOtpLoginMode.Email }
    }

    private fun setToolbar() {
        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()
    }

    /**
     * Attaches every observer; each view-model response handler hides the loader first, and any
     * error response only hides it without further UI change.
     */
    private fun listenToViewModel() {
        observe(stateObserver, ::observeVerificationState)
        observe(loginModeObserver, ::observeLoginMode)
        observe(mViewModel.errorResponse) { mLoader.hide() }
        observe(mViewModel.sendOtpResponse, ::handleSendOtpResponse)
        observe(mViewModel.verifyOtpResponse, ::handleVerifyOtpResponse)
        observe(mViewModel.resendOtpResponse, ::handleResendOtpResponse)
        observe(mViewModel.updateCustomerResponse, ::handleUpdateCustomerResponse)
    }

    /**
     * Routes each panel value to the method that lays out that panel.
     */
    private fun observeVerificationState(state: OtpLoginState) {
        when (state) {
            OtpLoginState.InputState -> handleInputState()
            OtpLoginState.VerifyOtpState -> handleVerifyOtpState()
            OtpLoginState.UpdateProfileState -> handleProfileUpdateState()
        }
    }

    /**
     * Routes each contact mode to the method that configures the input field for it.
     */
    private fun observeLoginMode(state: SelectedOtpLoginMode) {
        when (state) {
            SelectedOtpLoginMode.Phone -> handlePhoneInputMode()
            SelectedOtpLoginMode.Whatsapp -> handleWhatsappInputMode()
            SelectedOtpLoginMode.Email -> handleEmailInputMode()
        }
    }

    /**
     * Shows any non-empty server message whatever the status, then, only for status 200, stores
     * the OTP id and length, limits the OTP field to that length and moves to the OTP panel.
     */
    internal fun handleSendOtpResponse(response: OtpLoginResponse?) {
        mLoader.hide()
        response?.message?.let{message->
            if(message.isNotEmpty()) {
                Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
                    .apply {
                        view.findViewById<TextView>(R.id.snackbar_text).typeface =
                            BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                    }.show()
            }
        }
        if (response != null && response.status != null && response.status == 200) {
            otpId = response.data?.otpId
            otpLength = response.data?.otpLength ?: 0
            // The filter stops the user typing more digits than validateOtp will accept.
            binding.etOtp.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(otpLength)))
            stateObserver.value = OtpLoginState.VerifyOtpState
        }
    }

    /**
     * After a status 200 verify, an empty or missing redirect URL means the account needs details,
     * so the profile panel opens; otherwise the login completes from the URL.
     */
    internal fun handleVerifyOtpResponse(response: OtpLoginResponse?) {
        mLoader.hide()
        response?.message?.let{message->
            if(message.isNotEmpty()) {
                Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
                    .apply {
                        view.findViewById<TextView>(R.id.snackbar_text).typeface =
                            BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                    }.show()
            }
        }
        if (response != null && response.status != null && response.status == 200) {
            val redirectionUrl = response.data?.redirectUrl
            if (redirectionUrl.isNullOrEmpty()) {
                stateObserver.value = OtpLoginState.UpdateProfileState
            }
            else {
                decodeRedirectURL(redirectionUrl)
            }
        }
    }

    /**
     * On status 200, stores the new OTP id and length so the next verify request and length check
     * use them; the panel stays unchanged.
     */
    internal fun handleResendOtpResponse(response: OtpLoginResponse?) {
        mLoader.hide()
        response?.message?.let{message->
            if(message.isNotEmpty()) {
                Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
                    .apply {
                        view.findViewById<TextView>(R.id.snackbar_text).typeface =
                            BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                    }.show()
            }
        }
        if (response != null && response.status != null && response.status == 200) {
            otpId = response.data?.otpId
            otpLength = response.data?.otpLength ?: 0
        }
    }

    /**
     * Unlike the other handlers, this follows the redirect URL whenever one is present, without
     * checking the status code.
     */
    internal fun handleUpdateCustomerResponse(response: OtpLoginResponse?) {
        mLoader.hide()
        response?.message?.let{message->
            if(message.isNotEmpty()) {
                Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
                    .apply {
                        view.findViewById<TextView>(R.id.snackbar_text).typeface =
                            BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                    }.show()
            }
        }
        val redirectionUrl = response?.data?.redirectUrl
        if (!redirectionUrl.isNullOrEmpty()) {
            decodeRedirectURL(redirectionUrl)
        }
    }

    /**
     * Reads the logintoken query parameter, passes it to JWTUtils.decoded, and parses the result
     * with Gson into OtpLoginUserDetails.
     */
    private fun decodeRedirectURL(redirectionUrl: String) {
        val uri = Uri.parse(redirectionUrl)
        val token = uri.getQueryParameter("logintoken")
        val userDetailsString = JWTUtils.decoded(token)
        // The try covers the Gson parse and the hand-off, so malformed token contents show a
        // generic error instead of crashing.
        try {
            val userDetails = BaseApplication.gson.fromJson<OtpLoginUserDetails>(
                userDetailsString,
                object : TypeToken<OtpLoginUserDetails>() {}.type
            )
            validateDetailsFromOtpApp(userDetails)
        } catch (e: Exception) {
            Snackbar.make(
                binding.root,
                "Something went wrong, please try again later!",
                Snackbar.LENGTH_LONG
            )
                .apply {
                    view.findViewById<TextView>(R.id.snackbar_text).typeface =
                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                }.show()
        }
    }

    /**
     * The login result is returned only when both email and password are present; otherwise a
     * generic error shows and the screen stays open.
     */
    private fun validateDetailsFromOtpApp(details: OtpLoginUserDetails?) {
        if (details == null || details.email == null || details.password == null) {
            Snackbar.make(
                binding.root,
                "Something went wrong, please try again later!",
                Snackbar.LENGTH_LONG
            )
                .apply {
                    view.findViewById<TextView>(R.id.snackbar_text).typeface =
                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                }.show()
        }
        else {
            // The caller receives the details under the "user_details" extra with RESULT_OK, and
            // this activity then finishes.
            val result = Intent()
            result.putExtra("user_details", details)
            setResult(RESULT_OK, result)
            finish()
        }
    }
}
