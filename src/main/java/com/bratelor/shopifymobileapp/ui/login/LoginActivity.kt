package com.bratelor.shopifymobileapp.ui.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebViewClient
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.*
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.UserAccountUtils
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListSyncProducts
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppIntegrationSettings
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.hulkMobile.SendCustomerTokenRequestBody
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ForgotPasswordData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.LoginData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.LoginTokens
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.UserDetails
import com.bratelor.shopifymobileapp.data.models.simplyOtpLogin.OtpLoginUserDetails
import com.bratelor.shopifymobileapp.databinding.ActivityLoginBinding
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LoginRoutes
import com.bratelor.shopifymobileapp.repository.models.sealedModels.ScreenType
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.login.formValidation.LoginDataContainer
import com.bratelor.shopifymobileapp.ui.login.formValidation.LoginFormState
import com.bratelor.shopifymobileapp.ui.login.formValidation.RegistrationDataContainer
import com.bratelor.shopifymobileapp.ui.login.formValidation.RegistrationFormState
import com.bratelor.shopifymobileapp.ui.login.otpLogin.OTPLoginActivity
import com.bratelor.shopifymobileapp.ui.wishlist.WishListActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import truecaller.TrueCallerHelper

class LoginActivity : BaseActivity<ActivityLoginBinding>() {
    /**
     * Built only when the TrueCaller feature is enabled, so the focus listener and
     * onActivityResult skip it when it stays null.
     */
    private var trueCaller: TrueCallerHelper? = null
    /**
     * Forwarded as the "abandonedCart" extra whenever this screen hands off to DashboardActivity.
     */
    private var isAbandonedCart = false
    /**
     * These deep-link values are set only when their intent extra is present, and they are passed
     * on to DashboardActivity after login or guest entry.
     */
    private var pageHandle: String? = null
    private var productKey: String? = null
    private var collectionHandle: String? = null
    private var collectionTitle: String? = null
    private var cart: String? = null
    private var productHandle: String? = null
    private var productIds: String? = null
    private val mViewModel: LoginViewModel by viewModel()
    /**
     * Set to true by the login button and to false by the register button. It stays null for
     * social and OTP logins, and getCustomerToken sets the request type only when this is
     * non-null.
     */
    private var isLoggingIn: Boolean? = null
    /**
     * Kept so the dialog's own callback can dismiss it before the reset request starts.
     */
    private var forgotPasswordDialog: ForgotPasswordDialog? = null
    /**
     * Decides where onPostRegistration goes after success, and its presence shows the back arrow
     * and changes the guest-link rule.
     */
    private var loginRoute: LoginRoutes? = null
    private val preferences: SharedPreferences by inject()
    /**
     * Both jobs run in plain CoroutineScopes that are not tied to the lifecycle, so onDestroy has
     * to cancel them by hand.
     */
    private var registrationJob: Job? = null
    private var loginJob: Job? = null

    private val userAccount: UserAccountUtils by inject()

    /**
     * Read once when the activity instance is constructed, so later changes to the
     * application-wide values are not seen here.
     */
    private var mLanguage: AppLanguage? = BaseApplication.language
    private var loginOption: String? = null
    private var planFeaturesSettings: AppIntegrationSettings? = BaseApplication.appPlanFeatures?.settings

    override val binding: ActivityLoginBinding by viewBinding(ActivityLoginBinding::inflate)

    private fun displayForgotPasswordDialog() {
        // Without a connection the dialog stays open and only a snackbar appears. With a
        // connection the dialog is dismissed and the loader is shown, and
        // handleForgotPasswordResponse hides the loader later.
        forgotPasswordDialog = ForgotPasswordDialog.Builder(this).onForgotPassword { email ->
            if (Utils.checkConnection(this)) {
                forgotPasswordDialog?.dismiss()
                mLoader.show()
                forgotPassword(email)
            } else {
                binding.root.snackBar(mLanguage?.noInternetConnection) {
                    setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                }
            }
        }.show()
    }

    private fun forgotPassword(email: String) {
        // The reset query is serialised to text and wrapped as a GraphQL request body. The result
        // arrives through forgotPasswordResponse, not as a return value.
        val graphQLQuery = GraphQLQuery.resetPassword(email).toString()
        val graphQLBody = graphQLQuery.toGraphQLBody()
        mViewModel.forgotPassword(graphQLBody)
    }

    private fun getIntentData() {
        intent?.run {
            // From API 33 the typed overload is used. Older versions use the deprecated call and a
            // safe cast, so a value of the wrong type becomes null rather than throwing.
            loginRoute = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializableExtra("loginRoute", LoginRoutes::class.java)
            } else {
                @Suppress("DEPRECATION") getSerializableExtra("loginRoute") as? LoginRoutes
            }
            // The back arrow is shown only when a route was passed in; without one this screen is
            // the entry point and has no back action.
            loginRoute.apply {
                if (this != null) binding.imageLeftMenu.beVisible()
            }

            // An explicit "loginOption" extra wins; otherwise the stored account setting is used.
            loginOption = getStringExtra("loginOption") ?: userAccount.getLoginOption()
            getStringExtra("ProductKey")?.let { productKey = it }
            getStringExtra("pageHandle")?.let { pageHandle = it }
            // The "collectionId" extra is stored in productIds, not in a field with a matching
            // name.
            getStringExtra("collectionId")?.let { productIds = it }
            getStringExtra("cart")?.let { cart = it }
            getStringExtra("collectionTitle")?.let { collectionTitle = it }
            getStringExtra("productHandle")?.let { productHandle = it }
            getStringExtra("collectionHandle")?.let { collectionHandle = it }
            // Defaults to false when the extra is missing.
            isAbandonedCart = getBooleanExtra("abandonedCart", false)
        } ?: run { binding.imageLeftMenu.beVisible() }
    }

    /**
     * Used by both password login and social login once a token is stored; the reply is handled by
     * handleUserResponse.
     */
    private fun getUserDetails(accessToken: String) {
        val graphQLQuery = GraphQLQuery.userInfoQuery(accessToken).toString()
        val graphQLBody = graphQLQuery.toGraphQLBody()
        mViewModel.getUserDetails(graphQLBody)
    }

    private fun initViews() {
        Utils.setCursorColor(binding.etEmail, Color.parseColor("#333333"))
        Utils.setCursorColor(binding.etPassword, Color.parseColor("#333333"))
        Utils.setCursorColor(binding.etRegisterFirstName, Color.parseColor("#333333"))
        Utils.setCursorColor(binding.etRegisterLastName, Color.parseColor("#333333"))

        binding.tvLogin.textColor(BaseApplication.appButton?.textColor ?: "#ffffff")
        binding.tvRegister.textColor(BaseApplication.appButton?.textColor ?: "#ffffff")
        binding.headerView.bgColor(BaseApplication.appButton?.bgColor ?: "#000000")

        // With no logo source the view becomes invisible rather than gone, so the header keeps its
        // space.
        BaseApplication.header?.logo?.src?.let { binding.ivLogo.loadImage(it) } ?: binding.ivLogo.beInVisible()

        binding.imageLeftMenu.setOnClickListener {
            finish()
        }

        binding.tvLogin.text = mLanguage?.loginTitle ?: "SIGN IN"
        binding.tvRegister.text = mLanguage?.registerTitle ?: "SIGN UP"

        binding.etEmail.hint = mLanguage?.email
        binding.etPassword.hint = mLanguage?.password
        binding.btnLogin.text = mLanguage?.loginButton

        binding.etRegisterFirstName.hint = mLanguage?.firstName
        binding.etRegisterLastName.hint = mLanguage?.lastName
        binding.btnRegister.text = mLanguage?.registerButton

        binding.tvForgotPassword.text = mLanguage?.forgotPassword
        binding.tvGuest.text = mLanguage?.continueAsGuest ?: ""
        binding.tvGuest.setTextColor(Color.parseColor(BaseApplication.appButton?.bgColor ?: "#333333"))
        // With a route, the guest link depends on the "loginOption" extra (else the store's option)
        // being exactly "optional". Without a route, it is shown unless the stored account option
        // is "required".
        if (loginRoute?.run { loginOption == "optional" } ?: (userAccount.getLoginOption() != "required")) binding.tvGuest.beVisible()
        else binding.tvGuest.beGone()

        // The OTP button is shown only when the feature flag is on, and it takes the theme button
        // color as its text color.
        binding.btnOtpLogin.viewVisibility(AppFeatures.isOtpLoginEnabled)
        binding.btnOtpLogin.updateButtonTextColor(BaseApplication.appButton?.bgColor)

        // The keyboard action moves focus in order from first name to last name, email and
        // password, and the last field's action hides the keyboard.
        binding.etRegisterFirstName.setEditorActionListener { binding.etRegisterLastName.requestFocus() }
        binding.etRegisterLastName.setEditorActionListener { binding.etEmail.requestFocus() }
        binding.etEmail.setEditorActionListener { binding.etPassword.requestFocus() }
        binding.etPassword.setEditorActionListener { hideKeyboard() }
        // Gaining focus on the first-name field asks TrueCaller for a profile when it is
        // installed; the onSuccess callback in initTrueCaller then fills in the fields.
        binding.etRegisterFirstName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                trueCaller?.let {
                    if (it.isTrueCallerInstalled) it.requestProfile()
                }
            }
        }

    }

    private fun listenToViewModel() {
        // Any request error only hides the loader and shows no message.
        observe(mViewModel.errorResponse) { mLoader.hide() }
        observe(mViewModel.loginResponse, ::handleLoginResponse)
        observe(mViewModel.userResponse, ::handleUserResponse)
        observe(mViewModel.registerResponse, ::handleRegisterResponse)
        observe(mViewModel.forgotPasswordResponse, ::handleForgotPasswordResponse)
        observe(mViewModel.registrationErrorState, ::handleRegistrationErrorState)
        observe(mViewModel.loginErrorState, ::handleLoginErrorState)
        // Called last in onCreate, so the collectors start only after the views are bound and set
        // up.
        registrationJob = listenToRegistrationEvent()
        loginJob = listenToLoginEvent()
    }

    internal fun handleForgotPasswordResponse(response: GraphQLResponseBody<ForgotPasswordData>?) {
        mLoader.hide()
        if (response == null) return

        // Top-level GraphQL errors take priority over customerUserErrors. Only the first message
        // of either list is shown, and an empty message shows nothing.
        if (!response.errors.isNullOrEmpty()) {
            val message = response.errors!![0].message
            if (message.isNullOrEmpty()) return
            binding.root.snackBar(message) {
                setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
            }
        } else {
            // A missing customerRecover ends handling silently. Only an empty error list leads to
            // the localized "link sent" message.
            val customerRecover = response.data?.customerRecover ?: return
            if (!customerRecover.customerUserErrors.isNullOrEmpty()) {
                val message = customerRecover.customerUserErrors[0].message
                if (message.isNullOrEmpty()) return
                binding.root.snackBar(message) {
                    setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                }
            } else {
                val message = mLanguage?.passwordLinkSend
                if (message.isNullOrEmpty()) return
                binding.root.snackBar(message) {
                    setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                }
            }
        }
    }

    internal fun handleLoginResponse(response: GraphQLResponseBody<LoginData>?) {
        // Worked cases: a token present means it is saved, details are requested and the loader
        // stays up for handleUserResponse. An accessToken object without a token, or no
        // accessToken at all, goes to handleLoginError exactly once. A null response only hides
        // the loader.
        var isSuccessful = false
        if (response != null) {
            response.data?.customer?.accessToken?.let {
                // expiresAt is saved independently of the token, so it can be stored even when the
                // token is missing.
                it.expiresAt?.let { expiresAt -> preferences.expireAt = expiresAt }
                it.token?.let { token ->
                    preferences.accessToken = token
                    getUserDetails(token)
                    isSuccessful = true
                }
                if (!isSuccessful) handleLoginError(response)
                isSuccessful = true
            }
            if (!isSuccessful) handleLoginError(response)
            isSuccessful = true
        }
        // Reached only for a null response, because each non-null path sets the flag.
        if (!isSuccessful) mLoader.hide()
    }

    private fun handleLoginError(response: GraphQLResponseBody<LoginData>) {
        mLoader.hide()
        // Shows only the first customer error and hides the loader even when there is no message
        // to show.
        response.data?.customer?.customerUserErrors?.let {
            if (it.isNotEmpty()) {
                val message = it[0].message
                if (message.isNullOrEmpty()) return
                binding.root.snackBar(message) {
                    setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                }
            }
        }
    }

    /**
     * The loader is hidden before the null check, so a failed details request still clears it.
     * Only non-null fields overwrite stored values, and isLoggedIn is set only when the response
     * carries a user.
     */
    internal fun handleUserResponse(response: GraphQLResponseBody<LoginData>?) {
        mLoader.hide()
        if (response?.data?.user == null) return
        response.data?.user?.firstName?.let { preferences.userFirstName = it }
        response.data?.user?.lastName?.let { preferences.userLastName = it }
        response.data?.user?.email?.let { preferences.userEmail = it }
        response.data?.user?.id?.let { preferences.userId = it }
        response.data?.user?.tags?.let { preferences.tags = it.toSet() }
        preferences.isLoggedIn = true
        callAdvancedWishListSyncProductsAPI()
        callSendCustomerTokenApi()
        onPostRegistration()
    }

    /**
     * Call Api to update wish list data from app to server
     * */
    private fun callAdvancedWishListSyncProductsAPI() {
        // Syncing happens only when the wish list is enabled and a guest UUID was recorded. The
        // launch is fire-and-forget on IO, and nothing here waits for it or handles its result.
        if (AppFeatures.isWishListEnabled && preferences.wishListGuestUUID != null) {
            CoroutineScope(Dispatchers.IO).launch {
                val products = AdvancedWishListSyncProducts()
                // If the stored id cannot be decoded, an empty customer id is sent.
                products.customerId = preferences.userId.decodeShopifyId() ?: ""
                products.shop = BaseApplication.DEV_URL
                products.uuid = preferences.wishListGuestUUID
                mViewModel.syncWishListProducts(products)
            }
        }
    }

    fun handleRegistrationErrorState(formState: RegistrationFormState) {
        // Only the first non-null error is shown, checked in the order first name, last name,
        // email, password. For example, with last name and email both set, only the last-name
        // message appears. A non-null but empty message returns without showing anything.
        var isSuccessful = false
        formState.firstNameError?.let {
            isSuccessful = true
            val message = formState.firstNameError
            if (message.isNullOrEmpty()) return
            binding.root.snackBar(message) {
                setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
            }
        }
        if (!isSuccessful) formState.lastNameError?.let {
            isSuccessful = true
            val message = formState.lastNameError
            if (message.isNullOrEmpty()) return
            binding.root.snackBar(message) {
                setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
            }
        }
        if (!isSuccessful) formState.emailError?.let {
            isSuccessful = true
            val message = formState.emailError
            if (message.isNullOrEmpty()) return
            binding.root.snackBar(message) {
                setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
            }
        }
        if (!isSuccessful) formState.passwordError?.let {
            val message = formState.passwordError
            if (message.isNullOrEmpty()) return
            binding.root.snackBar(message) {
                setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
            }
        }
    }

    /**
     * The collector runs in its own Main scope, and its job is cancelled when the activity is
     * destroyed.
     */
    private fun listenToRegistrationEvent() = CoroutineScope(Dispatchers.Main).launch {
        mViewModel.registerValidationEvents.collect { registerUser() }
    }

    fun handleLoginErrorState(formState: LoginFormState) {
        // Email is checked before password, and once an email error is found the password error is
        // ignored even if its message is empty.
        var isSuccessful = false
        formState.emailError?.let {
            isSuccessful = true
            val message = formState.emailError
            if (message.isNullOrEmpty()) return
            binding.root.snackBar(message) {
                setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
            }
        }
        if (!isSuccessful) formState.passwordError?.let {
            val message = formState.passwordError
            if (message.isNullOrEmpty()) return
            binding.root.snackBar(message) {
                setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
            }
        }
    }

    private fun listenToLoginEvent() = CoroutineScope(Dispatchers.Main).launch {
        mViewModel.loginValidationEvents.collect {
            // The fields are read again at the moment the event arrives, not taken from the
            // validated container.
            signInUser(binding.etEmail.text.toString().trim(), binding.etPassword.text.toString().trim())
        }
    }

    private fun validateLoginForm() {
        // Marks this as a login for the later token upload; the view model reports back through
        // loginErrorState or loginValidationEvents.
        isLoggingIn = true
        val loginData = LoginDataContainer(
            email = binding.etEmail.text.toString().trim(),
            password = binding.etPassword.text.toString().trim()
        )
        mViewModel.validateLoginForm(loginData)
    }

    /**
     * OTP credentials skip form validation and go straight to signInUser. Missing details show a
     * fixed English message rather than a localized one.
     */
    private fun validateDetailsFromOtpApp(userDetails: OtpLoginUserDetails?) {
        val email = userDetails?.email
        val password = userDetails?.password
        if (userDetails == null || email == null || password == null) {
            binding.root.snackBar("Something went wrong!") {
                setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
            }
        } else {
            signInUser(email, password)
        }
    }

    private fun validateRegisterForm() {
        // Registration validates the email and password fields shared with the login form as well
        // as the two name fields.
        isLoggingIn = false
        val registerData = RegistrationDataContainer(
            firstName = binding.etRegisterFirstName.text.toString().trim(),
            lastName = binding.etRegisterLastName.text.toString().trim(),
            email = binding.etEmail.text.toString().trim(),
            password = binding.etPassword.text.toString().trim()
        )
        mViewModel.validateRegistrationForm(registerData)
    }

    fun registerUser() {
        // The connection is checked before the loader is shown, so the offline path returns with
        // no loader left to hide.
        if (Utils.checkConnection(this)) mLoader.show()
        else {
            binding.root.snackBar(mLanguage?.noInternetConnection) {
                setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
            }
            return
        }
        // trim with a predicate strips every character up to the space code from both ends, so
        // control characters go as well, which is slightly different from the trim() used during
        // validation.
        val email = binding.etEmail.text.toString().trim { it <= ' ' }
        val password = binding.etPassword.text.toString().trim { it <= ' ' }
        val firstName = binding.etRegisterFirstName.text.toString().trim { it <= ' ' }
        val lastName = binding.etRegisterLastName.text.toString().trim { it <= ' ' }
        val query = GraphQLQuery.registrationQuery(email, password, firstName, lastName).toString()
        val graphQLBody = query.toGraphQLBody()
        mViewModel.registerUser(graphQLBody)
    }

    /**
     * Shared by the validated login form, the OTP result and validateDetailsFromOtpApp. The reply
     * arrives in handleLoginResponse.
     */
    fun signInUser(email: String, password: String) {
        if (Utils.checkConnection(this)) mLoader.show()
        else {
            binding.root.snackBar(mLanguage?.noInternetConnection) {
                setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
            }
            return
        }
        val query = GraphQLQuery.loginQuery(email, password).toString()
        val graphQLBody = query.toGraphQLBody()
        mViewModel.doLogin(graphQLBody)
    }

    /**
     * Priority is top-level errors, then customerCreate user errors, then success, and only the
     * first message of a list is shown.
     */
    internal fun handleRegisterResponse(response: GraphQLResponseBody<LoginData>?) {
        mLoader.hide()
        if (response == null) return
        if (!response.errors.isNullOrEmpty()) {
            val message = response.errors!![0].message
            if (message.isNullOrEmpty()) return
            binding.root.snackBar(message) {
                setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
            }
        } else if (!response.data?.customerCreate?.customerUserErrors.isNullOrEmpty()) {
            val message = response.data?.customerCreate?.customerUserErrors?.get(0)?.message
            if (message.isNullOrEmpty()) return
            binding.root.snackBar(message) {
                setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
            }
        } else {
            val data = response.data ?: return
            // A missing token or expiry is stored as an empty string, which overwrites any earlier
            // value.
            preferences.accessToken = data.customer?.accessToken?.token ?: ""
            preferences.expireAt = data.customer?.accessToken?.expiresAt ?: ""
            // Profile data comes from customerCreate.customer. If it is null, nothing more happens
            // and the user is not marked logged in.
            data.customerCreate?.customer?.let {
                handleCustomerDetails(it)
            }
        }
    }

    /**
     * Follows the same steps as handleUserResponse: only non-null fields overwrite stored values,
     * then sync, token upload and routing run in that order.
     */
    private fun handleCustomerDetails(data: UserDetails) {
        data.firstName?.let { preferences.userFirstName = it }
        data.lastName?.let { preferences.userLastName = it }
        data.email?.let { preferences.userEmail = it }
        data.id?.let { preferences.userId = it }
        data.tags?.let { preferences.tags = it.toSet() }
        preferences.isLoggedIn = true
        callAdvancedWishListSyncProductsAPI()
        callSendCustomerTokenApi()
        onPostRegistration()
    }

    private fun callSendCustomerTokenApi() {
        // Fire-and-forget on IO. The request body is built on that thread from the current
        // preferences.
        CoroutineScope(Dispatchers.IO).launch { mViewModel.callSendCustomerTokenApi(getCustomerToken()) }
    }

    private fun getCustomerToken(): SendCustomerTokenRequestBody {
        val requestBody = SendCustomerTokenRequestBody()
        requestBody.deviceId = BaseApplication.deviceId
        requestBody.customerId = preferences.userId.decodeShopifyId() ?: ""
        requestBody.token = preferences.fcmToken
        requestBody.apiversion = "1.7"
        // When isLoggingIn is null the type is left as the request body sets it by default.
        isLoggingIn?.let { requestBody.type = if (it) "login" else "signUp" }
        return requestBody
    }

    private fun onPostRegistration() {
        // A null route falls into the else branch, so plain logins land on the dashboard with the
        // deep-link extras.
        when (loginRoute) {
            is LoginRoutes.WishListRoute -> openWishListScreen(loginRoute as LoginRoutes.WishListRoute)
            is LoginRoutes.OnResultRoute -> {
                // Used when another screen started this one for a result; the caller only learns
                // that login succeeded.
                setResult(RESULT_OK)
                finish()
            }
            else -> {
                startActivity(
                    Intent(this, DashboardActivity::class.java).putExtra("abandonedCart", isAbandonedCart)
                        .putExtra("ProductKey", productKey).putExtra("collectionHandle", collectionHandle)
                        .putExtra("title", collectionTitle).putExtra("pageHandle", pageHandle).putExtra("cart", cart)
                )
                // finishAffinity closes this activity and those below it in the task, so Back from
                // the dashboard does not return to login.
                finishAffinity()
            }
        }
    }

    private fun openWishListScreen(route: LoginRoutes.WishListRoute) {
        // An activity-type wish list opens on top and only this screen closes. A fragment-type one
        // restarts the dashboard with "from"="WishList" and clears the task.
        when (route.type) {
            is ScreenType.Activity -> {
                startActivity(Intent(this, WishListActivity::class.java))
                finish()
            }
            is ScreenType.Fragment -> {
                startActivity(Intent(this, DashboardActivity::class.java).putExtra("from", "WishList"))
                finishAffinity()
            }
        }
    }

    private fun setupListeners() {
        binding.btnLogin.setOnClickListener { validateLoginForm() }
        binding.btnRegister.setOnClickListener { validateRegisterForm() }
        binding.tvForgotPassword.setOnClickListener { displayForgotPasswordDialog() }
        binding.facebookLoginButton.setOnClickListener { performFacebookLogin() }
        binding.googleLoginButton.setOnClickListener { performGoogleLogin() }
        binding.btnOtpLogin.setOnClickListener { startOtpLoginScreen() }
        // Guest entry uses the same dashboard intent and extras as a completed login but stores
        // nothing in preferences.
        binding.tvGuest.setOnClickListener {
            startActivity(
                Intent(this, DashboardActivity::class.java).putExtra("abandonedCart", isAbandonedCart)
                    .putExtra("ProductKey", productKey).putExtra("collectionHandle", collectionHandle)
                    .putExtra("title", collectionTitle).putExtra("pageHandle", pageHandle).putExtra("cart", cart)

            )
            finishAffinity()
        }
    }

    private fun setupSocialMediaLogin() {
        // Null plan settings make the check not equal to true, so both buttons are hidden.
        // Otherwise each provider is shown only if its own account flag is on.
        if (planFeaturesSettings?.run { socialMedia && userAccount.isSocialMediaEnabled() } != true) {
            binding.googleLoginButton.beGone()
            binding.facebookLoginButton.beGone()
        } else {
            if (userAccount.isFacebookEnabled()) binding.facebookLoginButton.beVisible()
            else binding.facebookLoginButton.beGone()
            if (userAccount.isGoogleEnabled()) binding.googleLoginButton.beVisible()
            else binding.googleLoginButton.beGone()
        }
    }

    private fun performFacebookLogin() {
        // Both providers share this URL shape and differ only in the path segment; the store
        // domain is passed as a query parameter.
        val url = AppFeatures.urlHMBA + "auth/facebook" + "?shopify_domain=${BaseApplication.DEV_URL}&device_type=Android"
        performWebViewLogin(url)
    }

    private fun performGoogleLogin() {
        val url = AppFeatures.urlHMBA + "auth/google" + "?shopify_domain=${BaseApplication.DEV_URL}&device_type=Android"
        performWebViewLogin(url)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun performWebViewLogin(url: String) {
        // The page loads inside this screen's WebView. The plain WebViewClient keeps redirects
        // inside it instead of handing them to a browser.
        binding.socialWebView2.beVisible()
        binding.socialWebView2.settings.javaScriptEnabled = true
        // Exposes this activity to page scripts as socialMediaMessageHandler, and that is how
        // postMessage receives the token payload.
        binding.socialWebView2.addJavascriptInterface(this, "socialMediaMessageHandler")
        val userAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/101.0.0.0"
        binding.socialWebView2.settings.userAgentString = userAgent
        binding.socialWebView2.webViewClient = WebViewClient()
        binding.socialWebView2.loadUrl(url)
    }

    /**
     * True only when the page's scheme, host and port all match the base login server URL.
     */
    private fun isLoginServerPage(pageUrl: String?): Boolean {
        if (pageUrl == null) return false
        val page = Uri.parse(pageUrl)
        val server = Uri.parse("${AppFeatures.urlHMBA}")
        return page.host != null && page.scheme.equals(server.scheme, ignoreCase = true) &&
                page.host.equals(server.host, ignoreCase = true) && page.port == server.port
    }

    /**
     * JavaScript calls this on a WebView background thread, so the work is posted to the UI thread
     * before the view and preferences are touched.
     */
    @JavascriptInterface
    fun postMessage(message: String) {
        runOnUiThread {
            // Messages are ignored unless the WebView is currently on the login server, so a page
            // elsewhere cannot supply tokens.
            if (!isLoginServerPage(binding.socialWebView2.url)) return@runOnUiThread
            binding.socialWebView2.beGone()

            val loginTokens = message.toAnyObject<LoginTokens>()
            // A nested original.message is treated as a failure and shown as a toast. The WebView
            // has already been hidden, and no token is stored.
            if (loginTokens?.original?.message != null) {
                loginTokens.original?.message!!.showToast(this)
                return@runOnUiThread
            }
            // On success the token and expiry are stored, then the same customer-details request
            // as password login runs, with handleUserResponse finishing the flow.
            loginTokens?.expiresAt?.let { preferences.expireAt = it }
            loginTokens?.token?.let {
                preferences.accessToken = it
                mLoader.show()
                getUserDetails(it)
            }
        }
    }

    private fun setStatusBar() {
        // The same button color, or white by default, is used for both the status bar and the
        // icon-contrast decision.
        if (window != null) window?.statusBarColor = Color.parseColor(BaseApplication.appButton?.bgColor ?: "#FFFFFF")
        val primaryColor = Color.parseColor(BaseApplication.appButton?.bgColor ?: "#FFFFFF")
        val flags = window.decorView.systemUiVisibility

        // For a dark color the light-status-bar flag is cleared so icons draw light and the back
        // arrow turns white. For the default "#FFFFFF" the flag is set and the arrow turns black.
        if (primaryColor.isDark()) {
            window.decorView.systemUiVisibility = flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            binding.imageLeftMenu.setTintColor(getColorRes(R.color.colorWhite))
        } else {
            window.decorView.systemUiVisibility = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            binding.imageLeftMenu.setTintColor(getColorRes(R.color.colorBlack))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An already logged-in user is sent to the dashboard and the task is cleared. The setup
        // calls below still run in this same onCreate.
        if (preferences.isLoggedIn) {
            startActivity(Intent(this, DashboardActivity::class.java))
            finishAffinity()
        }
        // getIntentData must run before initViews, because loginRoute and loginOption decide the
        // back arrow and guest-link visibility.
        setStatusBar()
        getIntentData()
        initViews()
        initTrueCaller()
        setupListeners()
        setupSocialMediaLogin()
        listenToViewModel()
    }

    private fun initTrueCaller() {
        if (AppFeatures.isTrueCallerEnabled) {

            // The success callback fills the email and name fields only when the result map is
            // non-empty. Keys that are missing set the text from a null value.
            val builder = TrueCallerHelper.Builder(this)
                .onSuccess { resultMap ->

                    if (!resultMap.isEmpty()) {
                        binding.etEmail.setText(resultMap["email"])
                        binding.etRegisterFirstName.setText(resultMap["firstName"])
                        binding.etRegisterLastName.setText(resultMap["lastName"])
                    }


                }.setListener { }

            val mTrueCaller = builder.build()
            trueCaller = mTrueCaller
        }

    }


    override fun onDestroy() {
        // The jobs are cancelled before super.onDestroy so neither collector reacts to an event
        // after the views are gone.
        registrationJob?.cancel()
        loginJob?.cancel()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 is forwarded to the TrueCaller helper, and other results are
        // ignored here.
        if (requestCode == 100) {
            trueCaller?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /*
    Analytics
    */
    override fun sendScreenEvent() {
        // Sends the login/register screen name only when analytics is enabled.
        if (AppFeatures.isGoogleAnalyticsEnabled) GoogleAnalyticsManager.sendScreenName(
            firebaseAnalytics, screenTracker.loginRegister
        )
    }

    private fun startOtpLoginScreen() {
        // Only RESULT_OK is handled; the serialized "user_details" extra is read with the same
        // API-level split as getIntentData.
        startActivityForResult(Intent(this, OTPLoginActivity::class.java)) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val userDetails = activityResult.data?.run {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        getSerializableExtra("user_details", OtpLoginUserDetails::class.java)
                    } else {
                        @Suppress("DEPRECATION") getSerializableExtra("user_details") as? OtpLoginUserDetails
                    }
                }

                validateDetailsFromOtpApp(userDetails)
            }
        }
    }
}
