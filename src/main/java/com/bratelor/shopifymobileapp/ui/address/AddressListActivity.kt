/*
 * Shows the signed-in customer's saved addresses from the Shopify GraphQL API in a paged list.
 * From that list the user can add, edit, delete or set a default address; when the screen is
 * opened from Checkout, tapping an address instead returns it to the caller. Every request goes
 * through AddressViewModel, and the results come back through LiveData observers that are wired in
 * listenToViewModel. The handlers then change addressList, which is the list handed to the
 * adapter. The cursor field drives paging: null means "reload from the first page and replace",
 * and a value means "append the next page". A connectivity receiver triggers the first load and
 * later page loads. When autocomplete is enabled, the device location is turned into a country
 * code, which restricts Places autocomplete, and the picked place fills the add/edit dialog.
 */
package com.bratelor.shopifymobileapp.ui.address

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.location.Geocoder
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.accessToken
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.expireAt
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.loginScreenIntent
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.extensions.observeOnce
import com.bratelor.shopifymobileapp.commons.extensions.toArrayList
import com.bratelor.shopifymobileapp.commons.extensions.toGraphQLBody
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.LocationUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.AddressData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.AddressEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CustomerAccessTokenData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.DefaultAddressData
import com.bratelor.shopifymobileapp.databinding.ActivityAddressListBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AddressComponent
import com.bratelor.shopifymobileapp.repository.models.responseModel.AddressComponentModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.PlaceDetailsResponse
import com.bratelor.shopifymobileapp.repository.models.sealedModels.AddAddressGraphQL
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LoginRoutes
import com.bratelor.shopifymobileapp.repository.models.sealedModels.UpdateAddressGraphQL
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.ConnectionChangeReceiver
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.ui.address.adapters.AddressesAdapter
import com.bratelor.shopifymobileapp.ui.address.liveData.AddressViewModel
import com.bratelor.shopifymobileapp.ui.address.liveData.LocationModel
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity

import com.shopify.graphql.support.ID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * All screen state lives in these fields and is changed only on the main thread. The IO coroutines
 * below switch back to Dispatchers.Main before they touch the country fields or the loader.
 */
class AddressListActivity : BaseActivity<ActivityAddressListBinding>() {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so binding must only be touched from the main
     * thread, as every call site here does.
     */
    override val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityAddressListBinding.inflate(layoutInflater) }
    private val preferences by inject<SharedPreferences>()
    private val mViewModel by viewModel<AddressViewModel>()

    /**
     * Filled either by the Geocoder branch of onLocationChanged or by
     * handleGooglePlaceDetailsResponse. startGoogleAutoComplete reads it when it builds the
     * autocomplete intent.
     */
    private var countryShortName = ""
    private var countryFullName = ""

    /**
     * True only when the extra addressFrom equals "Checkout". In that case onAddressSelect returns
     * the tapped address as an activity result instead of making it the default.
     */
    private var isSelectionEnabled = false
    private var addressFrom: String? = null
    /**
     * Stays -1 unless a Checkout caller passes a position. It is handed to the adapter once, at
     * construction.
     */
    private var selectedAddressPosition = -1
    /**
     * Taken from the latest list response and compared with each node id to set its defaultAddress
     * flag.
     */
    private var defaultAddressId: String? = null
    /**
     * Mirrors pageInfo.hasNextPage from the last response. If a response has no pageInfo, the
     * previous value is kept.
     */
    private var shouldLoadMoreItems = true
    /**
     * Null asks for the first page, and handleAddressListResponse then clears addressList before
     * adding. A non-null value is the cursor of the last loaded edge, which asks for the page
     * after it.
     */
    private var cursor: String? = null
    /**
     * Holds the index chosen in the delete dialog between confirmation and the API call, and
     * removeAt uses it after the response. It is -1 until a delete is confirmed.
     */
    private var posDelete = -1
    private var defaultAddressUpdatePos = -1

    /**
     * The adapter receives this list, so every change here must be followed by a notify call on
     * addressesAdapter.
     */
    private val addressList = ArrayList<AddressEdge>()

    /**
     * Read once when the activity is created. All labels and snackbar texts come from it and may
     * be null.
     */
    private var mLanguage: AppLanguage? = BaseApplication.language
    private var addressDialog: AddUpdateAddressDialog? = null
    private lateinit var addressesAdapter: AddressesAdapter
    /**
     * Set by the LocationUtil callback. observeLocationUpdates shows the loader only when this is
     * true.
     */
    internal var isGPSEnabled = false

    /**
     * getIntentData must run before setupAddressListAdapter, because the adapter copies
     * isSelectionEnabled and selectedAddressPosition when it is constructed. The observers are
     * registered before the first request is launched.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar()
        initComponent()
        initViews()
        setupPlaceHolders()
        getIntentData()
        setupAddressListAdapter()
        listenToViewModel()
        /*FETCH THE ADDRESS FORM SHOPIFY*/
        launchAddressListAPI()
    }

    /***Button Click Functions***/
    internal fun onLoadMoreAddresses() {
        // Reads the last edge's cursor, so addressList must not be empty here. The connectivity
        // callback calls this only when the list already has items. Example: with 10 loaded edges,
        // the cursor of edge 9 asks for the page after it.
        if (shouldLoadMoreItems) {
            cursor = addressList[addressList.size - 1].cursor
            getAddressList()
        }
    }

    /**
     * The position is stored only after the user confirms, and callDeleteAddressAPI reads it from
     * posDelete.
     */
    internal fun onAddressDelete(position: Int) {
        val alertDialog = DeleteAddressDialog.newInstance()
        alertDialog.show(supportFragmentManager, "TAG")
        alertDialog.setCallback(object : DeleteAddressCallback {
            override fun onDelete() {
                posDelete = position
                alertDialog.dismiss()
                callDeleteAddressAPI()
            }
        })
    }

    /**
     * Does nothing if the edge has no node. After an update, cursor is reset to null so the whole
     * list is fetched again and replaced instead of appended.
     */
    internal fun onAddressEdit(position: Int, isDefaultAddress: Boolean) {
        val selectedAddress = addressList[position].node ?: return
        addressDialog = AddUpdateAddressDialog.Builder(this)
            .setAddressState(UpdateAddressGraphQL(selectedAddress, isDefaultAddress))
            .onStartGoogleAutocomplete { startGoogleAutoComplete() }
            .onUpdateAddress { addressDialog?.dismiss(); cursor = null; getAddressList() }
            .show()
    }

    /**
     * In Checkout mode the whole AddressEdge and its index go back with RESULT_OK, and the screen
     * closes. Otherwise the address is made the default through GraphQL, and the progress bar
     * stays visible until handleDefaultAddressResponse.
     */
    internal fun onAddressSelect(position: Int) {
        if (isSelectionEnabled) {
            val resultIntent = Intent()
            resultIntent.putExtra("selectedAddress", addressList[position])
            resultIntent.putExtra("selectedAddressPosition", position)
            setResult(RESULT_OK, resultIntent)
            finish()
        } else {
            defaultAddressUpdatePos = position
            binding.progressBar.beVisible()
            val id = addressList[position].node?.id
            val query = GraphQLQuery.updateDefaultAddressQuery(preferences.accessToken, ID(id))
            mViewModel.updateDefaultAddress(query.toString().toGraphQLBody())
        }
    }

    /**
     * Both the bottom add button and the placeholder button open this dialog in add mode.
     * Autocomplete requests from the dialog go to startGoogleAutoComplete.
     */
    private fun doAddAddress() {
        addressDialog = AddUpdateAddressDialog.Builder(this)
            .setAddressState(AddAddressGraphQL.INSTANCE)
            .onStartGoogleAutocomplete { startGoogleAutoComplete() }
            .onAddAddress { addressDialog?.dismiss(); getAddressList() }
            .show()
    }

    /******Response Handler Functions*****/
    internal fun handleAddressListResponse(data: AddressData?) {
        // A null cursor means this is a fresh load, so the old items are dropped before the early
        // returns. A response without a customer or without addresses then shows the placeholder.
        // An empty page while items are already shown leaves the list as it is.
        binding.progressBar.beGone()
        if (cursor == null) addressList.clear()
        val customer = data?.customer ?: kotlin.run { showHidePlaceholder(true); return }
        defaultAddressId = customer.defaultAddress?.id
        val customerAddresses = customer.addresses ?: kotlin.run { showHidePlaceholder(true); return }
        // Example: a first page with hasNextPage true keeps shouldLoadMoreItems true, so the next
        // load-more request fetches the page after the last edge.
        customerAddresses.pageInfo?.isHasNextPage?.let { shouldLoadMoreItems = it }
        val addresses = customerAddresses.edges
        if (!addresses.isNullOrEmpty()) {
            // Marks each node as default by comparing its id with the customer's defaultAddress
            // id, so at most the matching node is flagged.
            addresses.forEach { addressNode -> addressNode.node?.let { node -> node.defaultAddress = addressNode.node?.id == defaultAddressId } }
            // With translation on, the page is appended only when changeLanguage's callback fires,
            // so the list stays unchanged until the translation succeeds or fails.
            if (AppFeatures.isLanguageTranslationEnabled) changeLanguage(addresses.toArrayList())
            else setAddressesToList(addresses)
        } else if (addressList.isEmpty()) showHidePlaceholder(true)
    }

    /**
     * Uses posDelete from the confirmed dialog. The list and placeholder visibility are switched
     * here directly, based on whether any address is left.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun deleteAddressFromList() {
        binding.progressBar.beGone()
        addressList.removeAt(posDelete)
        addressesAdapter.notifyDataSetChanged()
        showSnackBar(
            binding.constraintLayout,
            mLanguage?.addressDeletedSuccessfully
        )
        if (addressList.isNotEmpty()) {
            binding.layoutPlaceHolder.mainLayout.beGone()
            binding.listAddresses.beVisible()
            binding.buttonAddAddress.beVisible()
        } else {
            binding.layoutPlaceHolder.mainLayout.beVisible()
            binding.listAddresses.beGone()
            binding.buttonAddAddress.beGone()
        }
    }

    /**
     * A null or empty customerUserErrors counts as success and removes the row; otherwise the
     * first error message is shown. If customerAddressDelete itself is null, only the progress bar
     * is hidden.
     */
    internal fun handleDeleteAddressResponse(data: AddressData?) {
        binding.progressBar.beGone()
        data?.customerAddressDelete?.let { addressDelete ->
            addressDelete.customerUserErrors?.let { customerUserErrors ->
                if (customerUserErrors.isEmpty()) deleteAddressFromList()
                else showSnackBar(binding.constraintLayout, customerUserErrors[0].message)
            } ?: deleteAddressFromList()
        }
    }

    /**
     * isNullOrEmpty is also true when data or customerDefaultAddressUpdate is null. Example: a
     * null response goes down the success path and reloads the list.
     */
    internal fun handleDefaultAddressResponse(data: DefaultAddressData?) {
        binding.progressBar.beGone()
        if (data?.customerDefaultAddressUpdate?.userErrors.isNullOrEmpty()) getAddressAfterDefaultUpdate()
        else showSnackBar(
            binding.constraintLayout,
            data?.customerDefaultAddressUpdate?.userErrors?.firstOrNull()?.message,
        )
    }

    /**
     * Handles the Maps geocode reply used when no platform Geocoder exists. Only the first result
     * is read, and the first address component whose types include "country" supplies both country
     * names. If there is no such component, the previous values are kept.
     */
    internal fun handleGooglePlaceDetailsResponse(response: PlaceDetailsResponse?) {
        mLoader.hide()
        response?.results?.let { results ->
            if (!results.isNullOrEmpty()) {
                results[0].addressComponents?.let { data ->
                    val countryAddress = ArrayList<AddressComponentModel>()
                    data.forEach { component ->
                        if (component.types?.contains("country") == true) {
                            countryAddress.add(component)
                        }
                    }
                    if (countryAddress.isNotEmpty()) {
                        countryShortName = countryAddress.first().shortName ?: ""
                        countryFullName = countryAddress.first().longName ?: ""
                    }
                }
            }
        }
    }

    /**
     * When the renewal returns a token, it and its expiry are saved and the address list is
     * requested again; if the renew object is missing, nothing else happens. A null response logs
     * the user out locally and opens login, and the list is reloaded only if login returns
     * RESULT_OK.
     */
    internal fun handleAccessTokenResponse(data: CustomerAccessTokenData?) {
        mLoader.hide()
        if (data != null) {
            data.customerAccessTokenRenew?.customerAccessToken?.let { customerAccessToken ->
                customerAccessToken.accessToken?.let { preferences.accessToken = it }
                customerAccessToken.expiresAt?.let { preferences.expireAt = it }
                getAddressList()
            }
        } else {
            with(preferences) {
                isLoggedIn = false
                accessToken = ""
                userId = ""
            }
            startActivityForResult(loginScreenIntent(LoginRoutes.OnResultRoute)) {
                if (it.resultCode == RESULT_OK) getAddressList()
            }
        }
    }

    /**
     * After starting renewal, the ViewModel value is set back to null, so the same signal is not
     * acted on again when LiveData redelivers its latest value.
     */
    internal fun handleRenewTokenResponse(token: String?) {
        token?.let {
            renewToken()
            mViewModel.mRenewTokenCall.value = null
        }
    }

    /**
     * Translated values are looked up by the edge index repeated and joined with "-", and the
     * number of repeats picks the field. Example for index 3: "3" is firstName, "3-3" is lastName,
     * "3-3-3" is province, and so on up to seven repeats for city. A missing key sets that field
     * to null.
     */
    private fun handleLanguageResponse(
        manipulatedAddressList: ArrayList<AddressEdge>,
        translations: HashMap<String, String>,
    ) {
        manipulatedAddressList.forEachIndexed { index, addressEdge ->
            addressEdge.node?.firstName = translations[index.toString()]
            addressEdge.node?.lastName = translations[index.toString() + "-" + index.toString()]
            addressEdge.node?.province = translations[index.toString() + "-" + index.toString() + "-" + index.toString()]
            addressEdge.node?.country =
                translations[index.toString() + "-" + index.toString() + "-" + index.toString() + "-" + index.toString()]
            addressEdge.node?.address1 = translations[
                index.toString() + "-" + index.toString() + "-" + index.toString() + "-" + index.toString() + "-" + index.toString()
            ]
            addressEdge.node?.address2 = translations[
                index.toString() + "-" + index.toString() + "-" + index.toString() + "-" + index.toString() + "-" + index.toString() +
                        "-" + index.toString()
            ]
            addressEdge.node?.city = translations[
                index.toString() + "-" + index.toString() + "-" + index.toString() + "-" + index.toString() + "-" + index.toString() +
                        "-" + index.toString() + "-" + index.toString()
            ]
        }
        setAddressesToList(manipulatedAddressList)
    }

    /**
     * Appends and never replaces. Replacing happens only through the clear in
     * handleAddressListResponse when cursor is null.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setAddressesToList(addresses: ArrayList<AddressEdge>) {
        addressList.addAll(addresses)
        addressesAdapter.notifyDataSetChanged()
        showHidePlaceholder(addressList.isEmpty())
    }

    /**
     * Resets the cursor so that the reload replaces the list, and the default flag moves to the
     * new address.
     */
    private fun getAddressAfterDefaultUpdate() {
        cursor = null
        showSnackBar(
            binding.constraintLayout, mLanguage?.setDefaultAddressSuccessfully
        )
        getAddressList()
    }

    /**
     * The progress bar is hidden even when the error is null. Only a non-null error produces a
     * snackbar.
     */
    internal fun handleAPIError(error: Throwable?) {
        binding.progressBar.beGone()
        error ?: return
        showSnackBar(binding.root, error.localizedMessage)
    }

    // Shows a long snackbar in the sub-heading font; empty messages are skipped
    private fun showSnackBar(view: View, message: CharSequence?) {
        if (message.isNullOrEmpty()) return
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        textView.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
        snackbar.show()
    }


    /***Helper Functions***/
    private fun launchAddressListAPI() {
        // The receiver is tied to this activity's lifecycle, and the first address request is made
        // from its callback, not directly from onCreate. On reconnect with items already shown it
        // asks for the next page, which is still guarded by shouldLoadMoreItems. Going offline
        // only shows the no-internet view when there is nothing to display.
        ConnectionChangeReceiver.registerToActivityAndAutoUnregister(
            this,
            object : ConnectionChangeReceiver() {
                override fun onConnectionChanged(shouldConnect: Boolean?) {
                    if (shouldConnect == true) {
                        if (addressList.isEmpty()) {
                            binding.layoutNoInternet.mainLayout.beGone()
                            binding.layoutPlaceHolder.mainLayout.beGone()
                            getAddressList()
                        } else onLoadMoreAddresses()
                    } else if (addressList.isEmpty()) {
                        binding.progressBar.beGone()
                        binding.layoutPlaceHolder.mainLayout.beGone()
                        binding.layoutNoInternet.mainLayout.beVisible()
                    }
                }
            })
    }

    /**
     * Location lookup and Places setup run only when autocomplete is enabled. A null key is passed
     * as an empty string.
     */
    private fun initComponent() {
        if (AppFeatures.isAutoCompleteEnable) {
            checkForLocation()
            Places.initialize(applicationContext, AppFeatures.googleAutoCompleteKey ?: "")
        }
    }

    @SuppressLint("CheckResult")
    private fun checkForLocation() {
        // After the permissions are handled, the GPS prompt result is stored, and location
        // observation starts whether or not GPS ended up on.
        checkPermissions(arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
            LocationUtil(this).turnGPSOn(object : LocationUtil.OnLocationOnListener {
                override fun locationStatus(isLocationOn: Boolean) {
                    isGPSEnabled = isLocationOn
                    observeLocationUpdates()
                }
            })
        }
    }

    private fun initViews() {
        binding.buttonAddAddress.text = mLanguage?.addNewAddressButton
        binding.buttonAddAddress.setOnClickListener { doAddAddress() }
    }

    /**
     * When a platform Geocoder is present it resolves the country on the IO dispatcher; otherwise
     * the country comes from a Maps API call made on the IO dispatcher, and the result is handled
     * back on Main.
     */
    private fun onLocationChanged(location: LocationModel) {
        // The Geocoder call asks for at most one result. Any exception is printed and leaves the
        // country fields unchanged.
        if (Geocoder.isPresent()) {
            mLoader.hide()
            CoroutineScope(Dispatchers.IO).launch {
                // This local addressList shadows the field. It holds Geocoder results, not
                // customer addresses.
                val addressList = try {
                    Geocoder(this@AddressListActivity).getFromLocation(location.latitude, location.longitude, 1)
                } catch (exception: Exception) {
                    exception.printStackTrace(); null
                }
                withContext(Dispatchers.Main) {
                    if (addressList != null && addressList.isNotEmpty()) {
                        countryShortName = addressList[0].countryCode ?: ""
                        countryFullName = addressList[0].countryName ?: ""
                    }
                }
            }
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // The latlng argument is built as "latitude,longitude", and the key falls back
                    // to an empty string.
                    val apiService = RestClient(this@AddressListActivity, "https://maps.googleapis.com/maps/api/").apiService
                    val result = apiService.getCountryCode(
                        "${location.latitude}" + "," + "${location.longitude}",
                        "false", AppFeatures.googleAutoCompleteKey ?: ""
                    )
                    withContext(Dispatchers.Main) {
                        // The response body is cast to PlaceDetailsResponse and handled on Main,
                        // where the loader is also hidden.
                        handleGooglePlaceDetailsResponse(result?.body() as PlaceDetailsResponse?)
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    // On failure the loader is hidden on Main and the country fields keep their
                    // old values.
                    withContext(Dispatchers.Main) { mLoader.hide() }
                }
            }
        }
    }

    /**
     * The adapter gets the row callbacks as method references. Selection mode and the preselected
     * position are fixed at construction.
     */
    private fun setupAddressListAdapter() {
        addressesAdapter =
            AddressesAdapter(addressList, isSelectionEnabled, selectedAddressPosition, this::onAddressSelect,
                this::onAddressEdit, this::onAddressDelete, this::onLoadMoreAddresses)
        binding.listAddresses.layoutManager = LinearLayoutManager(this)
        binding.listAddresses.adapter = addressesAdapter
    }

    /**
     * The placeholder's button opens the same add dialog as the bottom button.
     */
    private fun setupPlaceHolders() {
        with(binding.layoutPlaceHolder) {
            buttonPlaceHolder.text = mLanguage?.addNewAddressButton
            tvPlaceholderMessage.text = mLanguage?.noSavedAddressesMessage
            ivPlaceholderImage.setImageResource(R.drawable.ic_address)
            buttonPlaceHolder.setOnClickListener { doAddAddress() }
        }
        binding.layoutNoInternet.tvMessage.text =
            mLanguage?.noInternetConnection ?: "Slow or no Internet connection.\\nPlease check your internet settings."
    }

    /**
     * The list with its add button and the empty-state layout are always shown in opposite states.
     */
    private fun showHidePlaceholder(shouldShow: Boolean) {
        if (shouldShow) {
            binding.listAddresses.beGone()
            binding.buttonAddAddress.beGone()
            binding.layoutPlaceHolder.mainLayout.beVisible()
        } else {
            binding.listAddresses.beVisible()
            binding.buttonAddAddress.beVisible()
            binding.layoutPlaceHolder.mainLayout.beGone()
        }
    }

    /**
     * Only the exact value "Checkout" turns on selection and reads the preselected position. Any
     * other value, or a missing extra, keeps selection off and the position at -1.
     */
    private fun getIntentData() {
        intent?.let {
            addressFrom = it.getStringExtra("addressFrom")
            if (addressFrom == "Checkout") selectedAddressPosition = it.getIntExtra("selectedAddressPosition", -1)
            isSelectionEnabled = addressFrom == "Checkout"
        }
    }

    /**
     * Relies on posDelete having been set by the confirmed dialog just before this call.
     */
    private fun callDeleteAddressAPI() {
        val address = addressList[posDelete]
        val query = GraphQLQuery.deleteAddress(ID(address.node?.id), preferences.accessToken)
        binding.progressBar.beVisible()
        mViewModel.deleteAddress(query.toString().toGraphQLBody())
    }

    /**
     * The loader shown here is hidden in handleAccessTokenResponse.
     */
    private fun renewToken() {
        mLoader.show()
        val query = GraphQLQuery.renewToken(preferences.accessToken)
        mViewModel.refreshCustomerAccessToken(query.toString().toGraphQLBody())
    }

    /**
     * If translation fails or returns null, the untranslated page is appended, so a page is never
     * dropped. The map returned by getLanguageMap is cast to HashMap for doGoogleTranslate.
     */
    private fun changeLanguage(addressList: ArrayList<AddressEdge>) {
        val assignedMap = mViewModel.getLanguageMap(addressList)
        mViewModel.doGoogleTranslate(assignedMap as HashMap<String, String>,
            onSuccess = { response -> response?.let { handleLanguageResponse(addressList, it) } ?: setAddressesToList(addressList) },
            onFailure = { setAddressesToList(addressList) })
    }

    /**
     * Requests only the place name and address components, restricted to countryShortName. The
     * result is handled in the lambda given to startActivityForResult.
     */
    private fun startGoogleAutoComplete() {
        val fields = listOf(Place.Field.NAME, Place.Field.ADDRESS_COMPONENTS)
        val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields)
            .setCountries(listOf(countryShortName))
            .build(this)

        startActivityForResult(intent) {
            if (it.resultCode == RESULT_OK) {
                val mIntent = it.data
                mIntent?.let {
                val place = Autocomplete.getPlaceFromIntent(mIntent)
                val placeName = place.name
                place.addressComponents?.asList()?.let { components ->
                    if (components.isNotEmpty()) {
                        // Places AddressComponent objects are converted to the app's
                        // AddressComponent model by writing them to JSON with Gson and reading
                        // them back.
                        val addressComponentData = Gson().toJson(components)
                        val componentDetails: Array<AddressComponent> = Gson().fromJson(
                            addressComponentData,
                            Array<AddressComponent>::class.java
                        )
                        setupAddressDetails(componentDetails, placeName)
                    }
                }}
            } else if (it.resultCode == AutocompleteActivity.RESULT_ERROR) {
                // On an autocomplete error the dialog drops its autocomplete entry. The global
                // feature flag is also switched off, so later checks such as initComponent see it
                // disabled.
                addressDialog?.destroyGoogleAutocomplete()
                AppFeatures.isAutoCompleteEnable = false
            }
        }
    }

    /**
     * Street and sublocality parts and the postal code are chosen by each component's first type
     * only. City, state and country need both their type and "political" anywhere in the list, and
     * a later match overwrites an earlier one. The place name, if any, leads the street list.
     */
    private fun setupAddressDetails(components: Array<AddressComponent>, placeName: String?) {
        var streetAddress = ""
        var otherAddressMerged = ""
        var zip = ""
        var state = ""
        var country = ""
        var city = ""
        val listStreetAddress: ArrayList<String> = arrayListOf()
        val listOtherAddress: ArrayList<String> = arrayListOf()
        if (!placeName.isNullOrBlank()) listStreetAddress.add(placeName)
        for (component in components) {
            component.types?.takeIf { it.isNotEmpty() }?.let {
                when (it[0]) {
                    "route",
                    "premise",
                    "subpremise",
                    "street_number",
                    "neighborhood",
                    "landmark"
                    ->
                        if (!component.longName.isNullOrBlank())
                            listStreetAddress.add(component.longName!!)

                    "sublocality_level_1", "sublocality_level_2" ->
                        if (!component.longName.isNullOrBlank()) listOtherAddress.add(component.longName!!)

                    "postal_code" -> zip = if (!component.longName.isNullOrBlank()) component.longName!! else ""
                }
                if (it.containsAll(listOf("locality", "political"))) city =
                    if (!component.longName.isNullOrBlank()) component.longName!! else ""
                if (it.containsAll(listOf("administrative_area_level_1", "political"))) state =
                    if (!component.longName.isNullOrBlank()) component.longName!! else ""
                if (it.containsAll(listOf("country", "political"))) country =
                    if (!component.longName.isNullOrBlank()) component.longName!! else ""
            }
        }
        // joinToString separates with ", ". Example: place name "Plaza", street_number "12" and
        // route "Main St" give Address1 "Plaza, 12, Main St".
        streetAddress = listStreetAddress.joinToString()
        otherAddressMerged = listOtherAddress.joinToString()
        // The dialog receives the fields under the keys Address1, Address2, City, Zip, State and
        // Country. A part that was not found is an empty string.
        addressDialog?.setupGoogleAddressData(hashMapOf("Address1" to streetAddress, "Address2" to
                otherAddressMerged, "City" to city, "Zip" to zip, "State" to state, "Country" to country))
    }

    /**
     * The screen view is reported only when the analytics feature is on.
     */
    override fun sendScreenEvent() {
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(firebaseAnalytics, screenTracker.addressList)
        }
    }

    /**
     * Uses the current cursor, so the caller decides between reload (null) and next page. The
     * progress bar stays visible until a response or error handler hides it.
     */
    private fun getAddressList() {
        binding.progressBar.beVisible()
        val query = GraphQLQuery.getAddresses(preferences.accessToken, cursor)
        mViewModel.getAddressList(query.toString().toGraphQLBody())
    }

    private fun setToolbar() {
        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()
        binding.appbar.textViewToolBarTitle.text = mLanguage?.addressesHeading ?: ""
    }

    /**
     * Each ViewModel LiveData is routed to the handler of the same name, and those handlers are
     * the only places that consume API results on this screen.
     */
    private fun listenToViewModel() {
        observe(mViewModel.errorResponse, ::handleAPIError)
        observe(mViewModel.renewTokenCall, ::handleRenewTokenResponse)
        observe(mViewModel.accessTokenResponse, ::handleAccessTokenResponse)
        observe(mViewModel.addressListResponse, ::handleAddressListResponse)
        observe(mViewModel.deleteAddressResponse, ::handleDeleteAddressResponse)
        observe(mViewModel.defaultAddressResponse, ::handleDefaultAddressResponse)
    }

    /**
     * The loader is shown only when GPS is on and a connection exists. observeOnce takes a single
     * location and then stops observing. An exception hides the loader.
     */
    internal fun observeLocationUpdates() {
        try {
            if (isGPSEnabled && Utils.checkConnection(this)) mLoader.show()
            mViewModel.fetchLocationLiveData().observeOnce(this) { location ->
                onLocationChanged(location)
            }
        } catch (exception: Exception) {
            mLoader.hide(); exception.printStackTrace()
        }
    }
}
