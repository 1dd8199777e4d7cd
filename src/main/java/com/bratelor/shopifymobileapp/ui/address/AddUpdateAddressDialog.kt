/*
 * Shows a full-screen dialog form for one customer address and, depending on the AddressState it
 * was built with, either sends a GraphQL create or update mutation through AddressViewModel or
 * passes the typed fields back to the caller through a callback for the checkout and recharge
 * states. The nested Builder stores the state and callbacks and copies them into a new instance
 * before showing it. onViewCreated then sets labels, loads the country list from a raw JSON
 * resource, wires listeners and pre-fills the form for the chosen state. A searchable overlay list
 * replaces the scroll view while a country or province is picked, and isCountryOpen decides which
 * list it shows and filters. Saving runs validateAddressData and then proceedWithAddressAPI, and
 * view-model results come back to the handle methods, which hide the loader and report through
 * Snackbars and the stored callbacks.
 */
package com.bratelor.shopifymobileapp.ui.address

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.google.android.material.snackbar.Snackbar
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.accessToken
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.hideKeyboard
import com.bratelor.shopifymobileapp.commons.extensions.isHidden
import com.bratelor.shopifymobileapp.commons.extensions.isVisible
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.extensions.setEditorActionListener
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSizeColor
import com.bratelor.shopifymobileapp.commons.extensions.toArrayList
import com.bratelor.shopifymobileapp.commons.extensions.toGraphQLBody
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.controller.arrayUnlistedZip
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.AddAddressContainer
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.AddressNode
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CreateAddressData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.UpdateAddressData
import com.bratelor.shopifymobileapp.databinding.BottomSheetAddressBinding
import com.bratelor.shopifymobileapp.repository.models.requestBody.UpdateRechargeAddressRequest
import com.bratelor.shopifymobileapp.repository.models.responseModel.CountryProvinceModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeAddress
import com.bratelor.shopifymobileapp.repository.models.sealedModels.AddAddressGraphQL
import com.bratelor.shopifymobileapp.repository.models.sealedModels.AddressForCheckout
import com.bratelor.shopifymobileapp.repository.models.sealedModels.AddressForRecharge
import com.bratelor.shopifymobileapp.repository.models.sealedModels.AddressState
import com.bratelor.shopifymobileapp.repository.models.sealedModels.UpdateAddressGraphQL
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.ui.address.adapters.CountryAndProvinceAdapter
import com.bratelor.shopifymobileapp.ui.address.liveData.AddressViewModel
import com.shopify.graphql.support.ID

import java.util.ArrayList
import java.util.HashMap

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Suppresses two lint checks: one for the touch listeners below that consume events and call
 * performClick themselves, and one for setting text built from concatenated strings.
 */
@SuppressLint("ClickableViewAccessibility", "SetTextI18n")
class AddUpdateAddressDialog : DialogFragment() {

    /**
     * Backing field for the view binding; it is non-null only between onCreateView and
     * onDestroyView.
     */
    private var _binding: BottomSheetAddressBinding? = null
    /**
     * Non-null accessor; it throws if read while _binding is null, which is any time after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Resolved lazily by Koin on first use, with the host activity as its parameter, so it must
     * not be read before the fragment is attached.
     */
    private val mLoader: ProgressUtil by inject { parametersOf(requireActivity()) }
    /**
     * View model resolved by Koin; its four LiveData streams are observed in listenToViewModel.
     */
    private val mViewModel by viewModel<AddressViewModel>()
    /**
     * Injected preferences; they are read here only for the customer access token that every
     * GraphQL mutation carries.
     */
    private val preferences by inject<SharedPreferences>()

    /**
     * Called after an update succeeds, and also after the follow-up set-default mutation returns.
     */
    private var updateAddress: (() -> Unit)? = null
    /**
     * Receives the validated form in the checkout state; no network request is made on that path.
     */
    private var checkoutAddress: ((AddAddressContainer) -> Unit)? = null
    /**
     * Called after a create mutation succeeds with no user errors.
     */
    private var addAddress: (() -> Unit)? = null
    /**
     * Called instead of focusing address1 when the field is tapped and
     * AppFeatures.isAutoCompleteEnable is on.
     */
    private var startGoogleAutocomplete: (() -> Unit)? = null
    /**
     * Selects both the setup routine run in onViewCreated and the save path taken by
     * proceedWithAddressAPI. Without a Builder setting it, the dialog adds a new address through
     * GraphQL.
     */
    private var addressState: AddressState = AddAddressGraphQL.INSTANCE
    /**
     * Receives the validated form as an UpdateRechargeAddressRequest in the recharge state.
     */
    private var rechargeAddress: ((UpdateRechargeAddressRequest) -> Unit)? = null
    /**
     * Prefill values read by setTestAddress under keys such as "email", "firstName", "countryCode"
     * and "phone"; a missing key yields null and clears that field.
     */
    private var trueCallerData: HashMap<String, String> = hashMapOf()

    /**
     * Name that getCountryAndProvinceData looks up to set the initial selectedCountryIndex;
     * setTestAddress replaces it before doing its own lookup.
     */
    private var defaultCountry = "Afghanistan"

    /**
     * Id of the address being edited, as a string. fillAddressDetails sets it, and it is wrapped
     * in ID for both the update and the set-default mutations.
     */
    private var addressId: String? = null

    /**
     * Parsed country models including their states; every province lookup filters this list by the
     * selected country's name.
     */
    private var countriesFromFile = arrayListOf<CountryProvinceModel>()
    /**
     * Sorted country names; selectedCountryIndex is always a position in this full list, never in
     * a filtered one.
     */
    private var countryList = arrayListOf<String>()
    /**
     * Filtered and sorted copy of countryList that is shown while the overlay is in country mode.
     */
    private var tempCountryList = arrayListOf<String>()
    /**
     * Sorted state names of the selected country. The province search overwrites it with only the
     * matches, so selection code rebuilds it before indexing into it.
     */
    private var provinceList = arrayListOf<String>()

    /**
     * -1 means no selection. After getCountryAndProvinceData it holds the position of
     * defaultCountry, or -1 if that name is not in the list.
     */
    private var selectedCountryIndex = -1
    private var selectedProvinceIndex = -1
    /**
     * True while the overlay lists countries and false for provinces; the search TextWatcher
     * branches on it.
     */
    private var isCountryOpen: Boolean = false
    /**
     * Set when the overlay opens and cleared by the first row pick. Further row callbacks are
     * ignored until the overlay is opened again.
     */
    private var singleTap: Boolean = false

    /**
     * Language strings captured when the dialog is constructed; every use is null-safe and falls
     * back or skips when a string is missing.
     */
    private var mLanguage: AppLanguage? = BaseApplication.language

    /**
     * Recreated each time the overlay opens, with a row callback bound to either country or
     * province selection.
     */
    private var countryAndProvinceAdapter: CountryAndProvinceAdapter? = null

    /**
     * Builds the create-address mutation from the form and posts it. The loader shown here is
     * hidden by handleCreateAddressResponse or handleAPIError. trim with the predicate it <= ' '
     * strips leading and trailing spaces and control characters, which plain trim would treat
     * differently for some Unicode whitespace.
     */
    private fun addNewAddress() {
        mLoader.show()
        val query = GraphQLQuery.addNewAddress(
            accessToken = preferences.accessToken,
            firstName = binding.etFirstName.text.toString().trim { it <= ' ' },
            lastName = binding.etLastName.text.toString().trim { it <= ' ' },
            address1 = binding.etAddress1.text.toString().trim { it <= ' ' },
            address2 = binding.etAddress2.text.toString().trim { it <= ' ' },
            company = binding.etCompany.text.toString().trim { it <= ' ' },
            city = binding.etCity.text.toString().trim { it <= ' ' },
            country = binding.etCountry.text.toString().trim { it <= ' ' },
            province = binding.etState.text.toString().trim { it <= ' ' },
            zipCode = binding.etZip.text.toString().trim { it <= ' ' },
            contactNumber = binding.etContact.text.toString().trim { it <= ' ' }
        )
        // Serialises the query into a GraphQL request body; the view model reports the outcome on
        // createAddressResponse or errorResponse.
        mViewModel.createAddress(query.toString().toGraphQLBody())
    }

    /**
     * Observer for the view model's error stream. It always hides the loader, and shows a Snackbar
     * only when the throwable has a non-empty localized message, so a null error or a blank
     * message ends silently with the form still open.
     */
    internal fun handleAPIError(throwable: Throwable?) {
        mLoader.hide()
        throwable?.let {
            val message = it.localizedMessage
            if (!message.isNullOrEmpty()) {
                Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).apply {
                    // Every Snackbar in this class restyles its text view with the app subheading
                    // font from Dataset.fontLocation; when that font is null, setTypeface receives
                    // null and the default typeface is kept.
                    view.findViewById<TextView>(R.id.snackbar_text)
                        .setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                    show()
                }
            }
        }
    }

    /**
     * Handles a create result. An empty or null customerUserErrors list counts as success and
     * calls startAddressListActivity(1). Otherwise only the first error message is shown, and the
     * dialog stays open for correction. A null response or null customerAddressCreate does nothing
     * beyond hiding the loader.
     */
    internal fun handleCreateAddressResponse(response: CreateAddressData?) {
        mLoader.hide()
        response?.customerAddressCreate?.let {
            it.customerUserErrors?.let {
                if (it.isEmpty()) {
                    startAddressListActivity(1)
                } else {
                    // Only the first user error is shown. A null or empty message gives no
                    // feedback at all.
                    it.first().message.let {
                        if (!it.isNullOrEmpty()) {
                            Snackbar.make(binding.constraintLayout, it, Snackbar.LENGTH_LONG)
                                .apply {
                                    view.findViewById<TextView>(R.id.snackbar_text)
                                        .setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(
                                            Dataset.fontLocation
                                        ))
                                    show()
                                }
                        }
                    }
                }
            } ?: startAddressListActivity(1)
        }
    }

    /**
     * Handles an update result. Unlike create, a null response, payload or error list goes
     * straight to the success path through the trailing elvis. A non-empty error list shows its
     * first message. With no errors and the default box ticked, a second mutation is sent, and
     * success is reported later from handleDefaultAddressResponse.
     */
    internal fun handleUpdateAddressResponse(response: UpdateAddressData?) {
        mLoader.hide()
        response?.customerAddressUpdate?.customerUserErrors?.let {
            if (!it.isEmpty()) {
                it.first().message.let {
                    if (!it.isNullOrEmpty()) {
                        Snackbar.make(binding.constraintLayout, it, Snackbar.LENGTH_LONG)
                            .apply {
                                view.findViewById<TextView>(R.id.snackbar_text)
                                    .setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(
                                        Dataset.fontLocation
                                    ))
                                show()
                            }
                    }
                }
            } else {
                // The set-default mutation runs only after the update succeeded, and it reuses
                // addressId. The loader is shown again because it was hidden at the top of this
                // method.
                if (binding.cbDefaultAddress.isChecked) {
                    mLoader.show()
                    val query = GraphQLQuery.updateDefaultAddressQuery(
                        accessToken = preferences.accessToken,
                        addressId = ID(addressId)
                    )
                    mViewModel.updateDefaultAddress(query.toString().toGraphQLBody())
                } else {
                    startAddressListActivity(0)
                }
            }
        } ?: startAddressListActivity(0)
    }

    /**
     * Checkout path: no request is made here. The trimmed fields, including email, which only this
     * state shows, are packed into AddAddressContainer and handed to the caller. The dialog does
     * not dismiss itself, and without a callback nothing happens.
     */
    private fun saveAddressForCheckout() {
        val addresData = AddAddressContainer(
            email = binding.etEmail.text.toString().trim { it <= ' ' },
            address1 = binding.etAddress1.text.toString().trim { it <= ' ' },
            address2 = binding.etAddress2.text.toString().trim { it <= ' ' },
            city = binding.etCity.text.toString().trim { it <= ' ' },
            company = binding.etCompany.text.toString().trim { it <= ' ' },
            country = binding.etCountry.text.toString().trim { it <= ' ' },
            firstName = binding.etFirstName.text.toString().trim { it <= ' ' },
            lastName = binding.etLastName.text.toString().trim { it <= ' ' },
            phone = binding.etContact.text.toString().trim { it <= ' ' },
            province = binding.etState.text.toString().trim { it <= ' ' },
            zip = binding.etZip.text.toString().trim { it <= ' ' }
        )

        checkoutAddress?.invoke(addresData)
    }

    /**
     * flag 0 means an update succeeded and any other value means an add. Each branch shows its
     * localized success message when one exists and then fires the matching callback. The callback
     * runs even when the message is missing.
     */
    private fun startAddressListActivity(flag: Int) {
        if (flag == 0) {
            val message = mLanguage?.addressUpdatedSuccessfully
            if (!message.isNullOrEmpty()) {
                Snackbar.make(
                    binding.constraintLayout,
                    message,
                    Snackbar.LENGTH_LONG
                ).apply {
                    view.findViewById<TextView>(R.id.snackbar_text)
                        .setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                    show()
                }
            }

            updateAddress?.invoke()
        } else {
            val message = mLanguage?.addressAddedSuccessfully
            if (!message.isNullOrEmpty()) {
                Snackbar.make(
                    binding.constraintLayout,
                    message,
                    Snackbar.LENGTH_LONG
                ).apply {
                    view.findViewById<TextView>(R.id.snackbar_text)
                        .setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                    show()
                }
            }

            addAddress?.invoke()
        }
    }

    /**
     * Builds the update mutation from the same trimmed fields as addNewAddress plus addressId. The
     * result reaches handleUpdateAddressResponse or handleAPIError, which hide the loader shown
     * here.
     */
    private fun updateAddress() {
        mLoader.show()
        val query = GraphQLQuery.updateAddress(
            accessToken = preferences.accessToken,
            address1 = binding.etAddress1.text.toString().trim { it <= ' ' },
            address2 = binding.etAddress2.text.toString().trim { it <= ' ' },
            firstName = binding.etFirstName.text.toString().trim { it <= ' ' },
            lastName = binding.etLastName.text.toString().trim { it <= ' ' },
            addressId = ID(addressId),
            city = binding.etCity.text.toString().trim { it <= ' ' },
            company = binding.etCompany.text.toString().trim { it <= ' ' },
            contactNumber = binding.etContact.text.toString().trim { it <= ' ' },
            country = binding.etCountry.text.toString().trim { it <= ' ' },
            province = binding.etState.text.toString().trim { it <= ' ' },
            zipCode = binding.etZip.text.toString().trim { it <= ' ' }
        )
        mViewModel.updateAddress(query.toString().toGraphQLBody())
    }

    /**
     * Recharge path: like checkout, it builds a request object and passes it to rechargeAddress
     * without a network call or loader. Email is not part of this request.
     */
    private fun updateAddressForRecharge() {
        val addressData = UpdateRechargeAddressRequest(
            firstName = binding.etFirstName.text.toString().trim { it <= ' ' },
            lastName = binding.etLastName.text.toString().trim { it <= ' ' },
            address1 = binding.etAddress1.text.toString().trim { it <= ' ' },
            address2 = binding.etAddress2.text.toString().trim { it <= ' ' },
            city = binding.etCity.text.toString().trim { it <= ' ' },
            company = binding.etCompany.text.toString().trim { it <= ' ' },
            country = binding.etCountry.text.toString().trim { it <= ' ' },
            province = binding.etState.text.toString().trim { it <= ' ' },
            zip = binding.etZip.text.toString().trim { it <= ' ' },
            phone = binding.etContact.text.toString().trim { it <= ' ' }
        )
        rechargeAddress?.invoke(addressData)
    }

    /**
     * Runs when the save button is tapped. It checks connectivity first, then email in the
     * checkout state only, then the required fields in on-screen order. A field that fails gets
     * focus and a message made of validationPrefix plus the field's label, and the method returns,
     * so only one message appears per tap. A true result from Utils.checkTextValue counts as a
     * failure. Company and address2 are never checked.
     */
    private fun validateAddressData() {

        // When offline, nothing is sent and no callback fires. The message is skipped if the
        // language has none.
        if (!Utils.checkConnection(requireContext())) {
            val message = BaseApplication.language?.noInternetConnection
            if (!message.isNullOrEmpty()) {
                Snackbar.make(
                    binding.root,
                    message, Snackbar.LENGTH_LONG
                ).apply {
                    view.findViewById<TextView>(R.id.snackbar_text)
                        .setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                    show()
                }
            }
            return
        }

        // Email is validated only in the checkout state, where the field is visible. An empty
        // address and one rejected by Patterns.EMAIL_ADDRESS give the same message.
        if (addressState == AddressForCheckout.INSTANCE) {
            if (TextUtils.isEmpty(binding.etEmail.text.toString().trim())) {
                binding.etEmail.requestFocus()
                Snackbar.make(
                    binding.constraintLayout,
                    "${BaseApplication.language?.validationPrefix} ${BaseApplication.language?.email}",
                    Snackbar.LENGTH_LONG
                ).apply {
                    view.findViewById<TextView>(R.id.snackbar_text)
                        .setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                    show()
                }
                return
            } else if (!Patterns.EMAIL_ADDRESS.matcher(binding.etEmail.text.toString().trim())
                    .matches()
            ) {
                binding.etEmail.requestFocus()
                Snackbar.make(
                    binding.constraintLayout,
                    "${BaseApplication.language?.validationPrefix} ${BaseApplication.language?.email}",
                    Snackbar.LENGTH_LONG
                ).apply {
                    view.findViewById<TextView>(R.id.snackbar_text)
                        .setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                    show()
                }
                return
            }
        }

        // The order follows the form: first name, last name, contact, address1, country, then
        // state, city and zip.
        if (Utils.checkTextValue(binding.etFirstName.text.toString().trim { it <= ' ' })) {
            binding.etFirstName.requestFocus()
            Snackbar.make(
                binding.constraintLayout,
                "${BaseApplication.language?.validationPrefix} ${BaseApplication.language?.firstName}",
                Snackbar.LENGTH_LONG
            ).apply {
                view.findViewById<TextView>(R.id.snackbar_text)
                    .setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                show()
            }
            return
        } else if (Utils.checkTextValue(binding.etLastName.text.toString().trim { it <= ' ' })) {
            binding.etLastName.requestFocus()
            Snackbar.make(
                binding.constraintLayout,
                "${BaseApplication.language?.validationPrefix} ${BaseApplication.language?.lastName}",
                Snackbar.LENGTH_LONG
            ).apply {
                view.findViewById<TextView>(R.id.snackbar_text)
                    .setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                show()
            }
            return
        } else if (Utils.checkTextValue(binding.etContact.text.toString().trim { it <= ' ' })) {
            binding.etContact.requestFocus()
            Snackbar.make(
                binding.constraintLayout,
                "${BaseApplication.language?.validationPrefix} ${BaseApplication.language?.contactNumber}",
                Snackbar.LENGTH_LONG
            ).apply {
                view.findViewById<TextView>(R.id.snackbar_text)
                    .setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                show()
            }
            return
        } else if (Utils.checkTextValue(binding.etAddress1.text.toString().trim { it <= ' ' })) {
            binding.etAddress1.requestFocus()
            Snackbar.make(
                binding.constraintLayout,
                "${BaseApplication.language?.validationPrefix} ${BaseApplication.language?.address1}",
                Snackbar.LENGTH_LONG
            ).apply {
                view.findViewById<TextView>(R.id.snackbar_text)
                    .setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                show()
            }
            return
        } else if (Utils.checkTextValue(binding.etCountry.text.toString().trim { it <= ' ' })) {
            binding.etCountry.requestFocus()
            Snackbar.make(
                binding.constraintLayout,
                "${BaseApplication.language?.validationPrefix} ${BaseApplication.language?.country}",
                Snackbar.LENGTH_LONG
            ).apply {
                view.findViewById<TextView>(R.id.snackbar_text)
                    .setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                show()
            }
            return
        } else {
            // State is required only while its row is visible. The setup and selection methods
            // hide that row when the chosen country has no provinces, or in the update state when
            // the stored province matches none.
            if (binding.layoutState.isVisible()) {
                if (Utils.checkTextValue(binding.etState.text.toString().trim { it <= ' ' })) {
                    binding.etState.requestFocus()
                    Snackbar.make(
                        binding.constraintLayout,
                        "${BaseApplication.language?.validationPrefix} ${BaseApplication.language?.stateText}",
                        Snackbar.LENGTH_LONG
                    ).apply {
                        view.findViewById<TextView>(R.id.snackbar_text)
                            .setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                        show()
                    }
                    return
                }
            }
            // City is required in every state.
            if (Utils.checkTextValue(binding.etCity.text.toString().trim { it <= ' ' })) {
                binding.etCity.requestFocus()
                Snackbar.make(
                    binding.constraintLayout,
                    "${BaseApplication.language?.validationPrefix} ${BaseApplication.language?.city}",
                    Snackbar.LENGTH_LONG
                ).apply {
                    view.findViewById<TextView>(R.id.snackbar_text)
                        .setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                    show()
                }
                return
            } else if (binding.labelZip.isVisible()) {
                // Zip is required only while labelZip is visible, and
                // removeZipFieldFromSpecificCountries hides it for countries in arrayUnlistedZip.
                if (Utils.checkTextValue(binding.etZip.text.toString().trim { it <= ' ' })) {
                    binding.etZip.requestFocus()
                    Snackbar.make(
                        binding.constraintLayout,
                        "${BaseApplication.language?.validationPrefix} ${BaseApplication.language?.zipText}",
                        Snackbar.LENGTH_LONG
                    ).apply {
                        view.findViewById<TextView>(R.id.snackbar_text)
                            .setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                        show()
                    }
                    return
                }
            }
        }
        // Reached only when every check above has passed.
        proceedWithAddressAPI()
    }

////////////////////////////////////////////////////UI DATA////////////////////////////////////////////////

    private fun fillAddressDetails(address: AddressNode?) {
        // Copies a GraphQL address node into the form and remembers its id for the update
        // mutations. Country and state text are set raw here, and setupUpdateAddressState later
        // resolves them to list positions.
        addressId = address?.id.toString()
        binding.etFirstName.setText(address?.firstName)
        binding.etLastName.setText(address?.lastName)
        binding.etCompany.setText(address?.company)
        binding.etContact.setText(address?.phone)
        binding.etAddress1.setText(address?.address1)
        binding.etAddress2.setText(address?.address2)
        binding.etCountry.setText(address?.country)
        binding.etState.setText(address?.province)
        binding.etCity.setText(address?.city)
        binding.etZip.setText(address?.zip)
    }

    /**
     * Recharge counterpart of fillAddressDetails. It hides the default-address controls, because
     * the recharge save path never reads the checkbox, and it leaves addressId unset.
     */
    private fun fillRechargeAddressDetails(response: RechargeAddress?) {
        binding.cbDefaultAddress.beGone()
        binding.labelDefaultAddress.beGone()
        binding.etFirstName.setText(response?.firstName)
        binding.etLastName.setText(response?.lastName)
        binding.etCompany.setText(response?.company)
        binding.etContact.setText(response?.phone)
        binding.etAddress1.setText(response?.address1)
        binding.etAddress2.setText(response?.address2)
        binding.etCountry.setText(response?.country)
        binding.etState.setText(response?.province)
        binding.etCity.setText(response?.city)
        binding.etZip.setText(response?.zip)
    }

    /**
     * Search filter for the overlay, run on every change to the search text. The highlighted row
     * is the stored index when the query is empty. Otherwise it is the position of the current
     * field text in the filtered list, which is -1 when that text was filtered out. Example: the
     * query "ind" keeps India and Indonesia, sorted, with India highlighted only if it is the
     * current country.
     */
    private fun filterCountryOrProvince(text: Editable) {
        if (isCountryOpen) {
            tempCountryList.clear()
            tempCountryList.addAll(
                if (text.isEmpty()) {
                    countryList
                } else {
                    // contains with ignoreCase true makes the match case-insensitive and allows it
                    // anywhere in the name, not only at the start.
                    countryList.filter { it.contains(text, true) }
                }
            )
            tempCountryList.sort()
            countryAndProvinceAdapter?.setData(tempCountryList)
            countryAndProvinceAdapter?.updateSelection(
                if (text.isEmpty()) selectedCountryIndex
                else tempCountryList.indexOf(
                    binding.etCountry.text.toString()
                )
            )
        } else {
            // Province mode rebuilds the list from countriesFromFile each time, rather than
            // narrowing the current list, so deleting characters from the query brings rows back.
            provinceList.clear()
            // Relies on selectedCountryIndex being a valid position in countryList.
            val list = countriesFromFile.filter { it.name == countryList[selectedCountryIndex] }
            if (list.isNotEmpty()) {
                val countries = list[0].states?.map { it.name }.toArrayList()
                if (text.isEmpty()) {
                    provinceList.addAll(countries)
                } else {
                    provinceList.addAll(countries.filter { it.contains(text, true) })
                }
            }
            // Sorted so that positions line up with selectedProvinceIndex, which the other methods
            // compute against a sorted list.
            provinceList.sort()
            countryAndProvinceAdapter?.setData(provinceList)
            countryAndProvinceAdapter?.updateSelection(
                if (text.isEmpty()) selectedProvinceIndex
                else provinceList.indexOf(
                    binding.etState.text.toString()
                )
            )
        }
    }

    private fun getCountryAndProvinceData() {
        // Parses the bundled countries JSON with Gson into CountryProvinceModel objects; a null
        // parse result becomes an empty list. Runs once from onViewCreated, before
        // manageAddressState, which indexes into the lists built here.
        countriesFromFile = BaseApplication.gson.fromJson<ArrayList<CountryProvinceModel>>(
            Utils.readFileFromResDirectory(
                requireContext(),
                R.raw.countries
            ), object : TypeToken<ArrayList<CountryProvinceModel>>() {}.type
        ) ?: arrayListOf()
        // Appends rather than replaces, so a second call would duplicate every name.
        countryList.addAll(countriesFromFile.map { it.name })
        countryList.sort()
        // indexOf returns -1 when defaultCountry is not in the list; the setup methods guard their
        // lookups with countryList.isNotEmpty() or a != -1 check.
        selectedCountryIndex = countryList.indexOf(defaultCountry)
    }

    /**
     * Rebuilds provinceList, sorted, for the selected country. It stays empty when no model has
     * that name or the model has no states. It requires selectedCountryIndex to be a valid
     * position in countryList.
     */
    private fun getCurrentCountryProvinces() {
        val list = countriesFromFile.filter { it.name == countryList[selectedCountryIndex] }
        provinceList.clear()
        if (list.isNotEmpty()) {
            val countries = list[0].states?.map { it.name }
            provinceList.addAll(countries.toArrayList())
        }
        provinceList.sort()
    }

    /**
     * Called when the set-default mutation returns. The response is not inspected; any emitted
     * value leads to the update success path.
     */
    internal fun handleDefaultAddressResponse(response: Any?) {
        mLoader.hide()
        startAddressListActivity(0)
    }

    /**
     * Chains the keyboard action through the fields in form order: first name, last name, company,
     * contact, address1, address2, city, zip. Country and state are left out because they open the
     * picker, and zip ends the chain by hiding the keyboard.
     */
    private fun initAddressEditTexts() {
        with(binding) {
            etFirstName.setEditorActionListener {
                etLastName.requestFocus()
            }
            etLastName.setEditorActionListener {
                etCompany.requestFocus()
            }
            etCompany.setEditorActionListener {
                etContact.requestFocus()
            }
            etContact.setEditorActionListener {
                etAddress1.requestFocus()
            }
            etAddress1.setEditorActionListener {
                etAddress2.requestFocus()
            }
            etAddress2.setEditorActionListener {
                etCity.requestFocus()
            }
            etCity.setEditorActionListener {
                etZip.requestFocus()
            }
            etZip.setEditorActionListener {
                requireActivity().hideKeyboard()
            }
        }
    }

    /**
     * Wires taps. With autocomplete enabled, address1 consumes every touch and turns each
     * finger-up into a click that calls startGoogleAutocomplete, so the field cannot be typed into
     * directly. With autocomplete disabled, touches pass through for normal editing. The country
     * and state fields always consume touches, so tapping them opens the overlay instead of the
     * keyboard.
     */
    private fun initViewListeners() {
        with(binding) {
            etAddress1.setOnClickListener {
                if (AppFeatures.isAutoCompleteEnable) {
                    startGoogleAutocomplete?.invoke()
                } else {
                    etAddress1.requestFocus()
                }
            }
            etAddress1.setOnTouchListener { v, event ->
                if (AppFeatures.isAutoCompleteEnable) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        v.performClick()
                    }
                    // Returning true consumes the event, so the view never takes focus or shows
                    // the soft keyboard from this touch.
                    return@setOnTouchListener true
                } else {
                    return@setOnTouchListener false
                }
            }
            ivClose.setOnClickListener { dismiss() }
            // Saving always goes through validation first; proceedWithAddressAPI is never called
            // directly from a tap.
            btnAddress.setOnClickListener { validateAddressData() }
            etCountry.setOnTouchListener { view, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP) view.performClick()
                return@setOnTouchListener true
            }
            etCountry.setOnClickListener {
                openCountryForm()
            }
            etState.setOnTouchListener { view, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP) view.performClick()
                return@setOnTouchListener true
            }
            etState.setOnClickListener {
                openProvinceForm(it)
            }

            // CountryAndProvinceForm Listeners
            constrainLayoutCountry.autoSearch.addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int, count: Int, after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int, before: Int, count: Int
                ) {
                }

                // Runs on every change to the text, including the setText("") calls in
                // layoutAnimation and the open methods, so those calls also refill the list.
                override fun afterTextChanged(s: Editable) {
                    filterCountryOrProvince(s)
                }
            })
            // Clearing the text fires the watcher, which restores the full list for the current
            // mode.
            constrainLayoutCountry.ivClearSearch.setOnClickListener {
                constrainLayoutCountry.autoSearch.setText("")
            }
            // Closes the overlay without changing any selection, because layoutAnimation toggles
            // back to the form.
            constrainLayoutCountry.ivCloseDialog.setOnClickListener {
                layoutAnimation()
            }
        }
    }

    private fun initViews() {
        // Colours etCode with the body font colour, or #333333 when none is set; Color.parseColor
        // throws on a string it cannot parse.
        binding.etCode.setContentColor(Color.parseColor(BaseApplication.appBodyFont?.textColor ?: "#333333"))
        binding.cbDefaultAddress.setTextFontSizeColor(requireContext(), BaseApplication.appBodyFont)
    }

    /**
     * Toggles between the form's scroll view and the picker overlay, so exactly one of them is
     * visible, then clears the search. The open methods call it once to show the overlay, and the
     * selection methods call it again to hide it.
     */
    private fun layoutAnimation() {
        if (binding.constrainLayoutCountry.mainLayout.isHidden()) {
            binding.constrainLayoutCountry.mainLayout.beVisible()
            binding.scrollView.beGone()
        } else {
            binding.constrainLayoutCountry.mainLayout.beGone()
            binding.scrollView.beVisible()
        }

        // Clearing the search fires the TextWatcher, so filterCountryOrProvince runs with empty
        // text and loads the full list for whichever mode isCountryOpen names.
        binding.constrainLayoutCountry.autoSearch.setText("")
    }

    /**
     * Subscribes the four handlers to the view model's streams. It runs last in onViewCreated,
     * after the form has been filled.
     */
    private fun listenToViewModel() {
        observe(mViewModel.errorResponse, ::handleAPIError)
        observe(mViewModel.updateAddressResponse, ::handleUpdateAddressResponse)
        observe(mViewModel.defaultAddressResponse, ::handleDefaultAddressResponse)
        observe(mViewModel.createAddressResponse, ::handleCreateAddressResponse)
    }

    private fun manageAddressState() {
        // Runs after getCountryAndProvinceData, because every setup routine reads countryList and
        // selectedCountryIndex.
        when (addressState) {
            is AddAddressGraphQL -> {
                setupAddAddressState()
            }
            is UpdateAddressGraphQL -> {
                setupUpdateAddressState()
            }
            is AddressForCheckout -> {
                setupCheckoutAddressState()
            }
            is AddressForRecharge -> {
                setupRechargeAddressState()
            }
        }
    }

    ////////////////////////////////////////COUNTRY AND PROVINCE FORM////////////////////////////////////////

    private fun openCountryForm() {
        // Opens the overlay in country mode. The search reset inside layoutAnimation still reaches
        // the previous adapter, because the new one is assigned afterwards. The second reset below
        // is what fills the new adapter with the full sorted list and highlights
        // selectedCountryIndex.
        Utils.hideKeyBoard(requireContext(), binding.labelCountry)
        isCountryOpen = true
        singleTap = true
        binding.constrainLayoutCountry.tvTitle.text = mLanguage?.country
        layoutAnimation()
        // Each opening creates a fresh adapter, so no highlighted row or callback carries over
        // from province mode.
        countryAndProvinceAdapter =
            CountryAndProvinceAdapter(selectedCountryIndex) { v -> updateCountrySelection(v) }
        binding.constrainLayoutCountry.listCountries.adapter = countryAndProvinceAdapter

        binding.constrainLayoutCountry.autoSearch.setText("")
        if (selectedCountryIndex != -1) {
            // The scroll to the stored choice is deferred by 250 ms rather than run at once, and
            // it is skipped when no country is selected.
            binding.constrainLayoutCountry.listCountries.postDelayed({
                binding.constrainLayoutCountry.listCountries.smoothScrollToPosition(
                    selectedCountryIndex
                )
            }, 250)
        }
        // The empty-state text depends on the full list, not on search results. For countries it
        // appears only when the language provides a message.
        if (countryList.isNotEmpty()) {
            binding.constrainLayoutCountry.textViewNoData.beGone()
        } else {
            mLanguage?.noCountryFound?.let {
                binding.constrainLayoutCountry.textViewNoData.beVisible()
                binding.constrainLayoutCountry.textViewNoData.text = it
            }
        }
    }

    /**
     * Province counterpart of openCountryForm. isCountryOpen is cleared before the toggle, so
     * every search reset filters provinces for the selected country. Unlike the country form, the
     * no-data view is shown even when the language has no message.
     */
    private fun openProvinceForm(v: View) {
        Utils.hideKeyBoard(requireContext(), v)
        isCountryOpen = false
        binding.constrainLayoutCountry.tvTitle.text = mLanguage?.stateText
        layoutAnimation()
        singleTap = true
        countryAndProvinceAdapter =
            CountryAndProvinceAdapter(selectedProvinceIndex) { state -> updateProvinceSelection(state) }
        binding.constrainLayoutCountry.listCountries.adapter = countryAndProvinceAdapter
        binding.constrainLayoutCountry.autoSearch.setText("")
        if (selectedProvinceIndex != -1) {
            binding.constrainLayoutCountry.listCountries.postDelayed({
                binding.constrainLayoutCountry.listCountries.smoothScrollToPosition(
                    selectedProvinceIndex
                )
            }, 250)
        }
        if (provinceList.isNotEmpty()) {
            binding.constrainLayoutCountry.textViewNoData.beGone()
        } else {
            mLanguage?.noProvincesFound?.let {
                binding.constrainLayoutCountry.textViewNoData.text = it
            }
            binding.constrainLayoutCountry.textViewNoData.beVisible()
        }
    }

    private fun proceedWithAddressAPI() {
        // Dispatches the validated form by state. The two GraphQL states send a request and wait
        // for the observers, while the checkout and recharge states hand the data to a callback
        // synchronously.
        when (addressState) {
            is AddAddressGraphQL -> {
                addNewAddress()
            }
            is UpdateAddressGraphQL -> {
                updateAddress()
            }
            is AddressForCheckout -> {
                saveAddressForCheckout()
            }
            is AddressForRecharge -> {
                updateAddressForRecharge()
            }
        }
    }

    private fun removeZipFieldFromSpecificCountries() {
        // Hides the zip label and field for countries in arrayUnlistedZip and shows them
        // otherwise. labelZip visibility is what validateAddressData uses to decide whether zip is
        // required.
        if (countryList[selectedCountryIndex] in arrayUnlistedZip) {
            binding.labelZip.beGone()
            binding.etZip.beGone()
        } else {
            binding.labelZip.beVisible()
            binding.etZip.beVisible()
        }
    }

    private fun setTestAddress() {
        // Prefills the form from trueCallerData, only while AppFeatures.isTrueCallerEnabled is on.
        // The country is found by matching "countryCode" against each model's code2. When nothing
        // matches, the fixed fallback name, phone code and country code are used together. The
        // phone code is removed from the phone value, so a number stored as that code followed by
        // digits keeps only the digits.
        if (AppFeatures.isTrueCallerEnabled) {
            binding.etEmail.setText(trueCallerData["email"])
            binding.etFirstName.setText(trueCallerData["firstName"])
            binding.etLastName.setText(trueCallerData["lastName"])
            binding.etAddress1.setText(trueCallerData["address1"])
            binding.etCity.setText(trueCallerData["city"])
            binding.etZip.setText(trueCallerData["zipCode"])
            val currentCountryModel =
                countriesFromFile.filter { it.code2 == trueCallerData["countryCode"] }
            // Replaces defaultCountry before the lookup below, so the initial position from
            // getCountryAndProvinceData is overwritten.
            defaultCountry = currentCountryModel.getOrNull(0)?.name ?: "India"
            val phoneCode = currentCountryModel.getOrNull(0)?.phoneCode ?: "+91"

            binding.etContact.setText(trueCallerData["phone"]?.replace(phoneCode, ""))
            binding.etCode.setDefaultCountryUsingNameCode(
                currentCountryModel.getOrNull(
                    0
                )?.code2 ?: "IN"
            )
            // getCurrentCountryProvinces reads this new index, so it must run afterwards.
            selectedCountryIndex = countryList.indexOf(defaultCountry)
            getCurrentCountryProvinces()
            binding.etCountry.setText(countryList[selectedCountryIndex])
            // The first province of the sorted list is preselected. The state row is shown or
            // hidden to match, and that also decides whether validation requires a state.
            if (provinceList.isNotEmpty()) {
                binding.layoutState.beVisible()
                binding.etState.setText(provinceList[0])
            } else {
                binding.layoutState.beGone()
            }
        }
    }

    private fun setupAddAddressState() {
        // Add state: hides the default-address controls, shows the default country and its first
        // province, and hides the state row when there are none. setTestAddress runs last so its
        // prefill wins. The zip row is not adjusted here; it changes when a country is picked.
        binding.cbDefaultAddress.beGone()
        binding.labelDefaultAddress.beGone()
        // Skipped when the countries resource produced no names, since there is then no position
        // to read.
        if (countryList.isNotEmpty()) {
            binding.etCountry.setText(countryList[selectedCountryIndex])
            getCurrentCountryProvinces()
            if (provinceList.isNotEmpty()) {
                binding.etState.setText(provinceList[0])
            } else {
                binding.layoutState.beGone()
            }
        }
        setTestAddress()
    }

    private fun setupCheckoutAddressState() {
        // Checkout state: renames the save button, shows the email field that validateAddressData
        // then requires, and applies the prefill before the default country. The country and first
        // province are therefore taken from whatever selectedCountryIndex setTestAddress left.
        binding.btnAddress.text = mLanguage?.saveContinue
        binding.etEmail.beVisible()
        binding.labelEmail.beVisible()
        binding.cbDefaultAddress.beGone()
        binding.labelDefaultAddress.beGone()
        setTestAddress()
        if (countryList.isNotEmpty()) {
            binding.etCountry.setText(countryList[selectedCountryIndex])
            getCurrentCountryProvinces()
            if (provinceList.isNotEmpty()) {
                binding.etState.setText(provinceList[0])
            } else {
                binding.layoutState.beGone()
            }
        }
    }

    private fun setupLanguage() {
        // Sets every label from the active language, with English fallbacks when the language or
        // the key is null. The title instead falls back to a string resource. The state setups run
        // later and may overwrite the title and button text.
        binding.labelFirstName.text = mLanguage?.firstNameAddress ?: "First Name".orEmpty()
        binding.labelLastName.text = mLanguage?.lastNameAddress ?: "Last Name".orEmpty()
        binding.labelContact.text = mLanguage?.contactNumber ?: "Contact Number".orEmpty()
        binding.labelAddress1.text = mLanguage?.address1 ?: "Address 1".orEmpty()
        binding.labelAddress2.text = mLanguage?.address2 ?: "Address 2".orEmpty()
        binding.labelCountry.text = mLanguage?.country ?: "Country".orEmpty()
        binding.labelState.text = mLanguage?.stateText ?: "State".orEmpty()
        binding.labelCompany.text = mLanguage?.company ?: "Company".orEmpty()
        binding.labelEmail.text = mLanguage?.email ?: "Email".orEmpty()
        binding.labelCity.text = mLanguage?.city ?: "City".orEmpty()
        binding.labelZip.text = mLanguage?.zipText ?: "Zip / Postal Code".orEmpty()
        binding.btnAddress.text = mLanguage?.addNewAddressButton ?: "Save".orEmpty()
        binding.cbDefaultAddress.text = mLanguage?.setAsDefault ?: "Set as Default".orEmpty()
        binding.constrainLayoutCountry.autoSearch.hint = mLanguage?.search ?: "Search".orEmpty()
        binding.labelDefaultAddress.text =
            mLanguage?.defaultAddressMessage ?: "This is your default address.".orEmpty()
        binding.tvTitle.text = mLanguage?.addNewAddressButton ?: getString(R.string.add_address)
    }

    private fun setupRechargeAddressState() {
        // Recharge state: retitles the dialog, fills the fields, then resolves the stored country
        // and province to list positions by case-insensitive name. The country loop stops at the
        // first match, while the province loop keeps the last match.
        mLanguage?.updateAddress?.let { binding.tvTitle.text = it }
        mLanguage?.updateAddress?.let { binding.btnAddress.text = it }
        val addres = (addressState as AddressForRecharge).address
        fillRechargeAddressDetails(addres)
        // selectedCountryIndex already holds the defaultCountry position from
        // getCountryAndProvinceData, so if no name matches it keeps that value rather than -1.
        for (i in 0 until countryList.size) {
            if (addres.country?.equals(countryList[i], true) == true) {
                selectedCountryIndex = i
                break
            }
        }
        if (selectedCountryIndex != -1) {
            getCurrentCountryProvinces()
            for (i in 0 until provinceList.size) {
                if (addres.province?.equals(provinceList[i], true) == true) {
                    selectedProvinceIndex = i
                }
            }
            // An unmatched province leaves the raw text from fillRechargeAddressDetails in the
            // field and the row visible. Only a country with no provinces hides the row.
            if (provinceList.isNotEmpty()) {
                if (selectedProvinceIndex != -1) {
                    binding.etState.setText(provinceList[selectedProvinceIndex])
                }
            } else {
                binding.layoutState.beGone()
            }
        }
        // Updates zip visibility for the resolved country, which validateAddressData then follows.
        removeZipFieldFromSpecificCountries()
    }

    private fun setupUpdateAddressState() {
        // Update state: fills the form from the GraphQL node. It shows the read-only default label
        // when the address is already the default; otherwise it shows the checkbox, whose value
        // later decides whether handleUpdateAddressResponse sends the set-default mutation.
        mLanguage?.updateAddress?.let { binding.tvTitle.text = it }
        mLanguage?.updateAddress?.let { binding.btnAddress.text = it }
        val addres = (addressState as UpdateAddressGraphQL).address
        val defaultAddress = (addressState as UpdateAddressGraphQL).isDefault
        fillAddressDetails(addres)
        if (defaultAddress) {
            binding.labelDefaultAddress.beVisible()
            binding.cbDefaultAddress.beGone()
        } else {
            binding.labelDefaultAddress.beGone()
            binding.cbDefaultAddress.beVisible()
        }

        // Same country resolution as the recharge state. The first case-insensitive match wins,
        // and with no match the index keeps its earlier value.
        for (i in 0 until countryList.size) {
            if (addres.country?.equals(countryList[i], true) == true) {
                selectedCountryIndex = i
                break
            }
        }
        if (selectedCountryIndex != -1) {
            getCurrentCountryProvinces()
            for (i in 0 until provinceList.size) {
                if (addres.province?.equals(provinceList[i], true) == true) {
                    selectedProvinceIndex = i
                }
            }
            // Unlike the recharge state, an unmatched province also hides the state row, so
            // validateAddressData does not require a state for this address.
            if (provinceList.isNotEmpty() && selectedProvinceIndex != -1) {
                binding.etState.setText(provinceList[selectedProvinceIndex])
            } else {
                binding.layoutState.beGone()
            }
        }
        removeZipFieldFromSpecificCountries()
    }

    /**
     * Row callback in country mode; only the first tap after opening is handled. Picking a country
     * sets the field and the zip row, clears the state, closes the overlay, and then preselects
     * the first province of the new country, or hides the state row when it has none.
     */
    internal fun updateCountrySelection(country: String) {
        if (singleTap) {
            singleTap = false
            // indexOf searches the full countryList rather than the filtered rows, so the index
            // stays valid after a search.
            selectedCountryIndex = countryList.indexOf(country)
            binding.etCountry.setText(countryList[selectedCountryIndex])
            removeZipFieldFromSpecificCountries()
            countryAndProvinceAdapter?.updateSelection(selectedCountryIndex)
            // The province choice is reset first, so the old country's province is never kept
            // under the new country.
            selectedProvinceIndex = -1
            provinceList.clear()
            binding.etState.setText("")
            // Hides the overlay; its search reset refilters the still-attached adapter in country
            // mode.
            layoutAnimation()

            val list = countriesFromFile.filter { it.name == countryList[selectedCountryIndex] }
            val countries = list[0].states?.map { it.name }
            // Added in file order. The filter that runs when the province overlay next opens sorts
            // the list.
            provinceList.addAll(countries.toArrayList())
            if (provinceList.isNotEmpty()) {
                binding.layoutState.beVisible()
                selectedProvinceIndex = 0
                binding.etState.setText(provinceList[selectedProvinceIndex])
            } else {
                binding.layoutState.beGone()
            }
        }
    }

    /**
     * Row callback in province mode; only the first tap after opening is handled. The full sorted
     * list is rebuilt before the lookup, because a search may have left provinceList holding only
     * matches, so the index refers to the full list.
     */
    internal fun updateProvinceSelection(state: String) {
        if (singleTap) {
            singleTap = false
            val list = countriesFromFile.filter { it.name == countryList[selectedCountryIndex] }
            provinceList.clear()
            if (list.isNotEmpty()) {
                val countries = list[0].states?.map { it.name }
                provinceList.addAll(countries.toArrayList())
            }
            provinceList.sort()
            selectedProvinceIndex = provinceList.indexOf(state)
            // Hides the overlay; its search reset refilters in province mode, because
            // isCountryOpen is still false.
            layoutAnimation()
            countryAndProvinceAdapter?.updateSelection(selectedProvinceIndex)
            binding.etState.setText(provinceList[selectedProvinceIndex])
        }
    }

    fun destroyGoogleAutocomplete() {
        // Clears the autocomplete callback. Taps on address1 with autocomplete enabled are still
        // consumed but then do nothing.
        startGoogleAutocomplete = null
    }

    /**
     * These getters return the stored callbacks, so code holding the dialog can read what Builder
     * installed.
     */
    fun getAddAddress(): (() -> Unit)? {
        return addAddress
    }

    fun getCheckoutAddress(): ((AddAddressContainer) -> Unit)? {
        return checkoutAddress
    }

    fun getRechargeAddress(): ((UpdateRechargeAddressRequest) -> Unit)? {
        return rechargeAddress
    }

    fun getStartGoogleAutocomplete(): (() -> Unit)? {
        return startGoogleAutocomplete
    }

    fun getUpdateAddress(): (() -> Unit)? {
        return updateAddress
    }

////////////////////////////////////////LIFECYCLE////////////////////////////////////////

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container; the dialog adds the returned root itself.
        _binding = BottomSheetAddressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so that the fragment holds no views after destruction; binding must
        // not be used after this.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog and its window exist by then. The window gets the
        // animation style, fills the screen in both directions, and gets a plain white background
        // with zero inset.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog?.apply {
            window?.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
            val colorDrawable = ColorDrawable(Color.WHITE)
            val inset = InsetDrawable(colorDrawable, 0)
            window?.setBackgroundDrawable(inset)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: labels are set first so the state setups can override the title and
        // button, country data is loaded before manageAddressState indexes into it, and observers
        // are registered last.
        setupLanguage()
        initViews()
        initViewListeners()
        getCountryAndProvinceData()
        initAddressEditTexts()
        manageAddressState()
        listenToViewModel()
    }

    /**
     * Setters used by Builder.build. Each replaces the stored callback, and a null value turns
     * that path into a no-op.
     */
    fun setAddAddress(addAddress: (() -> Unit)?) {
        this.addAddress = addAddress
    }

    fun setCheckoutAddress(checkoutAddress: ((AddAddressContainer) -> Unit)?) {
        this.checkoutAddress = checkoutAddress
    }

    fun setRechargeAddress(rechargeAddress: ((UpdateRechargeAddressRequest) -> Unit)?) {
        this.rechargeAddress = rechargeAddress
    }

    fun setStartGoogleAutocomplete(startAutoComplete: (() -> Unit)?) {
        this.startGoogleAutocomplete = startAutoComplete
    }

    fun setUpdateAddress(updateAddress: (() -> Unit)?) {
        this.updateAddress = updateAddress
    }

    fun setupGoogleAddressData(data: HashMap<String, String>) {
        // Fills the form from an address map keyed "Address1", "Address2", "City", "Zip",
        // "Country" and "State". The cursor is placed at the end of the street text, and address1
        // takes focus.
        val streetAddress = data["Address1"].toString()
        binding.etAddress1.setText(streetAddress)
        binding.etAddress1.requestFocus()
        binding.etAddress1.setSelection(streetAddress.length)
        binding.etAddress2.setText(data["Address2"].toString())
        binding.etCity.setText(data["City"].toString())
        binding.etZip.setText(data["Zip"].toString())

        val country = data["Country"].toString()
        val province = data["State"].toString()

        // The country is applied only when it exactly matches a name in countryList. Otherwise the
        // country, state and their positions are left as they were, and only the street, city and
        // zip fields change.
        if (countryList.contains(country)) {
            selectedCountryIndex = countryList.indexOf(country)
            binding.etCountry.setText(country)

            if (selectedCountryIndex != -1) {
                // This match ignores case, unlike the exact contains check above, so it finds the
                // same model either way.
                val list = countriesFromFile.filter { it.name.equals(countryList[selectedCountryIndex], true) }
                provinceList.clear()
                if (list.isNotEmpty()) {
                    val countries = list[0].states?.map { it.name }
                    provinceList.addAll(countries.toArrayList())
                }
                provinceList.sort()
                // A state that exactly matches a province is selected. Any other value clears the
                // state field and keeps the old selectedProvinceIndex.
                if (provinceList.contains(province)) {
                    selectedProvinceIndex = provinceList.indexOf(province)
                    binding.etState.setText(province)
                } else {
                    binding.etState.setText("")
                }
            }
        }
    }

    /**
     * Collects the state, callbacks and prefill data before the dialog exists; build then copies
     * them into a new instance.
     */
    class Builder(context: Context) {

        /**
         * Null when the context is not a FragmentActivity, in which case show returns null and
         * nothing is displayed.
         */
        private val manager = (context as? FragmentActivity)?.supportFragmentManager
        private var onUpdateAddress: (() -> Unit)? = null
        private var onCheckoutAddress: ((AddAddressContainer) -> Unit)? = null
        private var onStartGoogleAutocomplete: (() -> Unit)? = null
        private var addressStateBuilder: AddressState = AddAddressGraphQL.INSTANCE
        private var onAddAddress: (() -> Unit)? = null
        private var onRechargeAddress: ((UpdateRechargeAddressRequest) -> Unit)? = null
        /**
         * Empty by default, so setTestAddress then fills blank values and uses the fallback
         * country.
         */
        private var trueCallerData: HashMap<String, String> = hashMapOf()

        /**
         * Creates a new dialog on each call and copies every setting. addressState and
         * trueCallerData are assigned directly because the dialog has no setters for them.
         */
        fun build(): AddUpdateAddressDialog {
            val bottomSheet = AddUpdateAddressDialog()
            bottomSheet.addressState = addressStateBuilder
            bottomSheet.setAddAddress(onAddAddress)
            bottomSheet.setUpdateAddress(onUpdateAddress)
            bottomSheet.setCheckoutAddress(onCheckoutAddress)
            bottomSheet.setRechargeAddress(onRechargeAddress)
            bottomSheet.setStartGoogleAutocomplete(onStartGoogleAutocomplete)
            bottomSheet.trueCallerData = trueCallerData
            return bottomSheet
        }

        /**
         * Each listener method stores its value and returns this Builder, so calls can be chained
         * in any order before show.
         */
        fun onAddAddress(listener: () -> Unit) = apply { onAddAddress = listener }
        fun onAddCheckoutAddress(listener: (AddAddressContainer) -> Unit) =
            apply { onCheckoutAddress = listener }

        fun onStartGoogleAutocomplete(listener: () -> Unit) =
            apply { onStartGoogleAutocomplete = listener }

        fun onUpdateAddress(listener: () -> Unit) = apply { onUpdateAddress = listener }

        fun onUpdateRechargeAddress(listener: (UpdateRechargeAddressRequest) -> Unit) =
            apply { onRechargeAddress = listener }

        fun passTrueCallerData(trueCallerData: HashMap<String, String>) =
            apply { this.trueCallerData = trueCallerData }

        /**
         * Chooses the dialog mode; without this call the dialog adds a new address through
         * GraphQL.
         */
        fun setAddressState(state: AddressState) = apply { addressStateBuilder = state }
        /**
         * Builds the dialog, shows it under the tag "AddUpdateAddressDialog" and returns the
         * instance. It returns null without showing anything when there is no fragment manager.
         */
        fun show(): AddUpdateAddressDialog? =
            manager?.let { fragmentManager -> build().apply { show(fragmentManager, "AddUpdateAddressDialog") } }
    }

    /**
     * False before the dialog is created or after it has gone.
     */
    val isShowing get() = dialog?.isShowing ?: false
}
