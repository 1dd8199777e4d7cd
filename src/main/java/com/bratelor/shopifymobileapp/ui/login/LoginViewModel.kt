/*
 * Holds the login, registration, password-reset and OTP state for a screen, reached through the
 * repositories and the field validator passed to the constructor. Each network method starts a
 * coroutine on the IO dispatcher inside viewModelScope and collects a repository flow. It posts
 * the data to that operation's own LiveData on success; on any other status it posts an Exception
 * to the one errorResponse that every network method shares. The form validators post the first
 * failing field as a form state, or send a single Success event through a channel that is exposed
 * as a flow. The two suspend methods run in the caller's coroutine.
 */
package com.bratelor.shopifymobileapp.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.commons.extensions.wishListGuestUUID
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListSyncProducts
import com.bratelor.shopifymobileapp.data.models.hulkMobile.SendCustomerTokenRequestBody
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ForgotPasswordData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.LoginData
import com.bratelor.shopifymobileapp.data.models.simplyOtpLogin.OtpLoginResponse
import com.bratelor.shopifymobileapp.data.models.simplyOtpLogin.SendOtpLoginRequestBody
import com.bratelor.shopifymobileapp.data.models.simplyOtpLogin.UpdateCustomerDetailsRequestBody
import com.bratelor.shopifymobileapp.data.models.simplyOtpLogin.VerifyOtpLoginRequestBody
import com.bratelor.shopifymobileapp.data.repository.AdvancedWishListRepository
import com.bratelor.shopifymobileapp.data.repository.HulkMobileRepository
import com.bratelor.shopifymobileapp.data.repository.ShopifyGraphQLRepository
import com.bratelor.shopifymobileapp.data.repository.SimplyOtpLoginRepository
import com.bratelor.shopifymobileapp.repository.service.Action
import com.bratelor.shopifymobileapp.repository.service.Status
import com.bratelor.shopifymobileapp.ui.commons.BaseViewModel
import com.bratelor.shopifymobileapp.ui.login.formValidation.InputFieldValidate
import com.bratelor.shopifymobileapp.ui.login.formValidation.LoginDataContainer
import com.bratelor.shopifymobileapp.ui.login.formValidation.LoginFormState
import com.bratelor.shopifymobileapp.ui.login.formValidation.RegistrationDataContainer
import com.bratelor.shopifymobileapp.ui.login.formValidation.RegistrationFormState
import com.bratelor.shopifymobileapp.ui.login.formValidation.ValidationEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import okhttp3.RequestBody

class LoginViewModel(
    private val hulkMobileRepository: HulkMobileRepository,
    private val shopifyGraphQLRepository: ShopifyGraphQLRepository,
    private val advancedWishListRepository: AdvancedWishListRepository,
    private val simplyOtpLoginRepository: SimplyOtpLoginRepository,
    private val fieldValidate: InputFieldValidate
) : BaseViewModel() {

    private val _loginResponse: MutableLiveData<GraphQLResponseBody<LoginData>> = MutableLiveData()
    private val _userResponse: MutableLiveData<GraphQLResponseBody<LoginData>> = MutableLiveData()
    private val _registerResponse: MutableLiveData<GraphQLResponseBody<LoginData>> =
        MutableLiveData()
    private val _forgotPasswordResponse: MutableLiveData<GraphQLResponseBody<ForgotPasswordData>> =
        MutableLiveData()
    private val _sendOtpResponse: MutableLiveData<OtpLoginResponse> = MutableLiveData()
    private val _verifyOtpResponse: MutableLiveData<OtpLoginResponse> = MutableLiveData()
    private val _resendOtpResponse: MutableLiveData<OtpLoginResponse> = MutableLiveData()
    private val _updateCustomerResponse: MutableLiveData<OtpLoginResponse> = MutableLiveData()
    /**
     * Every network method posts here, so the value alone does not tell an observer which call
     * failed. Only the repository message survives, wrapped in a plain Exception, and that message
     * may be null.
     */
    private val _errorResponse: MutableLiveData<Throwable> = MutableLiveData()

    private val _registrationErrorState: MutableLiveData<RegistrationFormState> = MutableLiveData()
    val registrationErrorState: LiveData<RegistrationFormState> = _registrationErrorState

    private val _loginErrorState: MutableLiveData<LoginFormState> = MutableLiveData()
    val loginErrorState: LiveData<LoginFormState> = _loginErrorState

    /**
     * Channel() with no capacity is a rendezvous channel, so send suspends until a collector takes
     * the event. Because it is exposed through receiveAsFlow, each event reaches one collector and
     * is consumed once, unlike LiveData, which replays its last value to a new observer.
     */
    private val registerValidationEventChannel = Channel<ValidationEvent>()
    val registerValidationEvents = registerValidationEventChannel.receiveAsFlow()

    private val loginValidationEventChannel = Channel<ValidationEvent>()
    val loginValidationEvents = loginValidationEventChannel.receiveAsFlow()

    val errorResponse: LiveData<Throwable> = _errorResponse

    val forgotPasswordResponse: LiveData<GraphQLResponseBody<ForgotPasswordData>> =
        _forgotPasswordResponse

    val loginResponse: LiveData<GraphQLResponseBody<LoginData>> = _loginResponse

    val userResponse: LiveData<GraphQLResponseBody<LoginData>> = _userResponse

    val registerResponse: LiveData<GraphQLResponseBody<LoginData>> = _registerResponse

    val sendOtpResponse: LiveData<OtpLoginResponse> = _sendOtpResponse

    val verifyOtpResponse: LiveData<OtpLoginResponse> = _verifyOtpResponse

    val resendOtpResponse: LiveData<OtpLoginResponse> = _resendOtpResponse

    val updateCustomerResponse: LiveData<OtpLoginResponse> = _updateCustomerResponse

    fun doLogin(query: RequestBody) {
        // Adding Dispatchers.IO to the scope's context keeps the scope's Job, so the request is
        // cancelled when the ViewModel is cleared. The collect runs off the main thread, which is
        // why results go through postValue.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyGraphQLRepository.doLogin(query).collect {
                if (it.status == Status.Success) {
                    // postValue hands the value to the main thread; if several are posted before
                    // it runs, observers see only the last one.
                    _loginResponse.postValue(it.data)
                } else {
                    // Any status other than Success is reported as an error, whatever the flow
                    // emits.
                    _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }

    /**
     * Runs in the caller's coroutine and returns only when the flow completes; each emitted item's
     * data is only printed, so nothing is exposed to observers.
     */
    suspend fun callSendCustomerTokenApi(body: SendCustomerTokenRequestBody) {
        hulkMobileRepository.callSendCustomerTokenApi(body).collect {
            println(it.data)
        }
    }

    // Runs the sync and clears the guest wish list UUID on success.
    suspend fun syncWishListProducts(products: AdvancedWishListSyncProducts) {
        // Every action is re-emitted unchanged, and collect() with no arguments just drives the
        // flow to completion. A Success whose data is null leaves the UUID in place, and an
        // exception from the flow propagates to the caller.
        advancedWishListRepository.syncWishListProducts(products).transform { action ->
            if (action is Action.Success) action.data?.let {
                preferences.wishListGuestUUID = null
            }
            return@transform emit(action)
        }.collect()
    }

    /**
     * Follows the same pattern as doLogin; a successful result goes to forgotPasswordResponse.
     */
    fun forgotPassword(query: RequestBody) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyGraphQLRepository.forgotPassword(query).collect {
                if (it.status == Status.Success) {
                    _forgotPasswordResponse.postValue(it.data)
                } else {
                    _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }

    /**
     * Returns the same LoginData type as doLogin but posts to userResponse, so a user lookup and a
     * login are observed separately.
     */
    fun getUserDetails(query: RequestBody) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyGraphQLRepository.getUserDetails(query).collect {
                if (it.status == Status.Success) {
                    _userResponse.postValue(it.data)
                } else {
                    _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }

    /**
     * A successful registration posts to registerResponse; a failure goes to the shared
     * errorResponse like every other call.
     */
    fun registerUser(query: RequestBody) {
        viewModelScope.launch(
            viewModelScope.coroutineContext + Dispatchers.IO
        ) {
            shopifyGraphQLRepository.registerUser(query).collect {
                if (it.status == Status.Success) {
                    _registerResponse.postValue(it.data)
                } else {
                    _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }

    /**
     * Takes the same body type as sendOtp but posts to resendOtpResponse, so observers can tell a
     * first send from a resend.
     */
    fun resendOTP(body: SendOtpLoginRequestBody) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            simplyOtpLoginRepository.resendOTP(body).collect {
                if (it.status == Status.Success) {
                    _resendOtpResponse.postValue(it.data)
                } else {
                    _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }

    fun sendOtp(body: SendOtpLoginRequestBody) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            simplyOtpLoginRepository.sendOTP(body).collect {
                if (it.status == Status.Success) {
                    _sendOtpResponse.postValue(it.data)
                } else {
                    _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }

    /**
     * Posts the OtpLoginResponse of the update to updateCustomerResponse.
     */
    fun updateCustomerDetails(body: UpdateCustomerDetailsRequestBody) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            simplyOtpLoginRepository.updateCustomerDetails(body).collect {
                if (it.status == Status.Success) {
                    _updateCustomerResponse.postValue(it.data)
                } else {
                    _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }

    /**
     * A successful verification posts to verifyOtpResponse; any other status is reported through
     * errorResponse.
     */
    fun verifyOTP(body: VerifyOtpLoginRequestBody) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            simplyOtpLoginRepository.verifyOTP(body).collect {
                if (it.status == Status.Success) {
                    _verifyOtpResponse.postValue(it.data)
                } else {
                    _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }

    /**
     * Checks the email, then the password, and stops at the first failure, so the posted state
     * holds one error. For example, if both the email and the password are bad, only emailError is
     * set. On success no state is posted, so loginErrorState keeps its last error value.
     */
    fun validateLoginForm(data: LoginDataContainer) {
        val emailLengthResult = fieldValidate.emailValidate(data.email)
        if (!emailLengthResult.isSuccessful) {
            _loginErrorState.postValue(
                LoginFormState(emailError = emailLengthResult.errorMessage)
            )
            return
        }
        val passwordLengthResult = fieldValidate.passwordValidate(data.password)
        if (!passwordLengthResult.isSuccessful) {
            _loginErrorState.postValue(
                LoginFormState(
                    passwordError = passwordLengthResult.errorMessage
                )
            )
            return
        }
        // Runs on viewModelScope's main dispatcher. With a rendezvous channel this coroutine stays
        // suspended until something collects loginValidationEvents, or until the scope is
        // cancelled.
        viewModelScope.launch {
            loginValidationEventChannel.send(ValidationEvent.Success)
        }
    }

    /**
     * Checks the fields in the order first name, last name, email, password, and posts only the
     * first failure. For example, an empty first name and a bad email yield a state with just
     * firstNameError.
     */
    fun validateRegistrationForm(data: RegistrationDataContainer) {
        val firstNameLengthResult = fieldValidate.firstNameValidate(data.firstName)
        if (!firstNameLengthResult.isSuccessful) {
            _registrationErrorState.postValue(
                RegistrationFormState(
                    firstNameError = firstNameLengthResult.errorMessage
                )
            )
            return
        }
        val lastNameLengthResult = fieldValidate.lastNameValidate(data.lastName)
        if (!lastNameLengthResult.isSuccessful) {
            _registrationErrorState.postValue(
                RegistrationFormState(
                    lastNameError = lastNameLengthResult.errorMessage
                )
            )
            return
        }
        val emailLengthResult = fieldValidate.emailValidate(data.email)
        if (!emailLengthResult.isSuccessful) {
            _registrationErrorState.postValue(
                RegistrationFormState(
                    emailError = emailLengthResult.errorMessage
                )
            )
            return
        }
        val passwordLengthResult = fieldValidate.passwordValidate(data.password)
        if (!passwordLengthResult.isSuccessful) {
            _registrationErrorState.postValue(
                RegistrationFormState(
                    passwordError = passwordLengthResult.errorMessage
                )
            )
            return
        }
        // The event is sent only after all four checks pass; earlier error states are not cleared
        // by this path.
        viewModelScope.launch {
            registerValidationEventChannel.send(ValidationEvent.Success)
        }
    }
}
