/*
 * Backs the address screens: each public operation launches a coroutine on the IO dispatcher
 * inside viewModelScope, collects the matching repository flow and posts the outcome to its own
 * LiveData. Failed results from the address operations go to errorResponse instead. Successful
 * list, update and create results that look like an expired customer session are not published;
 * "Renew Token" is posted to mRenewTokenCall instead. refreshCustomerAccessToken reports only
 * through accessTokenResponse, with null standing for every failure. getLanguageMap flattens a
 * list of address edges into a string-keyed map of their non-blank fields.
 */
package com.bratelor.shopifymobileapp.ui.address.liveData

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.AddressData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.AddressEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CreateAddressData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CustomerAccessTokenData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.DefaultAddressData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.UpdateAddressData
import com.bratelor.shopifymobileapp.data.repository.ShopifyGraphQLRepository
import com.bratelor.shopifymobileapp.repository.service.Status
import com.bratelor.shopifymobileapp.ui.commons.BaseViewModel

import kotlinx.coroutines.Dispatchers

import okhttp3.RequestBody

import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.launch

/**
 * The LocationLiveData passed in is never observed here; it is only handed back by
 * fetchLocationLiveData.
 */
class AddressViewModel(
    private val shopifyGraphQLRepository: ShopifyGraphQLRepository,
    private val locationLiveData: LocationLiveData
) : BaseViewModel() {

    /**
     * Receives an Exception wrapping the failed result's message, which may be null. It is shared
     * by the list, delete, update, create and default-address calls but not by the token refresh.
     */
    private val _errorResponse = MutableLiveData<Throwable>()
    val errorResponse: LiveData<Throwable> = _errorResponse

    private val _addressListResponse = MutableLiveData<AddressData?>()
    val addressListResponse: LiveData<AddressData?> = _addressListResponse

    private val _deleteAddressResponse = MutableLiveData<AddressData?>()
    val deleteAddressResponse: LiveData<AddressData?> = _deleteAddressResponse

    private val _updateAddressResponse = MutableLiveData<UpdateAddressData?>()
    val updateAddressResponse: LiveData<UpdateAddressData?> = _updateAddressResponse

    private val _createAddressResponse = MutableLiveData<CreateAddressData?>()
    val createAddressResponse: LiveData<CreateAddressData?> = _createAddressResponse

    private val _defaultAddressResponse = MutableLiveData<DefaultAddressData?>()
    val defaultAddressResponse: LiveData<DefaultAddressData?> = _defaultAddressResponse

    private val _accessTokenResponse = MutableLiveData<CustomerAccessTokenData?>()
    val accessTokenResponse: LiveData<CustomerAccessTokenData?> = _accessTokenResponse

    /**
     * Public and mutable, so callers can post to it directly; this class only ever posts the
     * string "Renew Token".
     */
    val mRenewTokenCall = MutableLiveData<String>()
    val renewTokenCall: LiveData<String> = mRenewTokenCall

    fun getAddressList(query: RequestBody) {
        // The collector runs off the main thread, so every publish uses postValue. If several
        // values are posted before the main thread runs, observers see only the last one.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyGraphQLRepository.getAddressList(query).collect {
                // A null emission also lands in the else branch, because it?.status is then null.
                if (it?.status == Status.Success){
                    val data = it.data
                    // customer is read before the let block; a successful response without a
                    // customer object counts as a session problem, not as an empty list.
                    val customer = data?.data?.customer
                    data.let { data ->
                        if (customer == null){
                            mRenewTokenCall.postValue("Renew Token")
                        }else{
                            _addressListResponse.postValue(data?.data)
                        }
                    }
                }else{
                    // Exception(null) is created when the failed result carries no message.
                    _errorResponse.postValue(Exception(it?.message))
                }
            }
        }
    }

    /**
     * Deletion has no renewal check: any success, even one with null data, is posted as is.
     */
    fun deleteAddress(query: RequestBody) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyGraphQLRepository.deleteAddress(query).collect {
                if (it?.status == Status.Success){
                    _deleteAddressResponse.postValue(it.data?.data)
                }else{
                    _errorResponse.postValue(Exception(it?.message))
                }
            }
        }
    }

    fun updateAddress(query: RequestBody) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyGraphQLRepository.updateAddress(query).collect {
                 if (it?.status == Status.Success){
                     val data = it.data
                     val errors = data?.errors
                     // Any non-empty errors list on a successful response is treated as a token
                     // problem. The errors themselves are not inspected or forwarded.
                     if (errors != null && errors.isNotEmpty()){
                         mRenewTokenCall.postValue("Renew Token")
                     }else{
                         _updateAddressResponse.postValue(data?.data)
                     }
                 }else{
                     _errorResponse.postValue(Exception(it?.message))
                 }
            }
        }
    }

    /**
     * Mirrors updateAddress: a non-empty errors list triggers renewal, otherwise the payload is
     * posted.
     */
    fun createAddress(query: RequestBody) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyGraphQLRepository.createAddress(query).collect {
                if (it?.status == Status.Success){
                    val data = it.data
                    val errors = data?.errors
                    if (errors != null && errors.isNotEmpty()){
                        mRenewTokenCall.postValue("Renew Token")
                    }else{
                        _createAddressResponse.postValue(data?.data)
                    }
                }else{
                    _errorResponse.postValue(Exception(it?.message))
                }
            }
        }
    }

    /**
     * Never writes to errorResponse; observers must treat a null accessTokenResponse as the only
     * failure signal.
     */
    fun refreshCustomerAccessToken(query: RequestBody) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyGraphQLRepository.refreshCustomerAccessToken(query).collect {
                if ( it?.status == Status.Success){
                    val data = it.data?.data
                    // A token is published only if userErrors is non-null and empty and
                    // customerAccessToken is non-null. For example, userErrors = [] with a token
                    // posts the data, while userErrors = null posts null.
                    if (data?.customerAccessTokenRenew?.userErrors != null) {
                        if (data.customerAccessTokenRenew?.userErrors?.isEmpty() == false) {
                            _accessTokenResponse.postValue(null)
                        } else {
                            if (data.customerAccessTokenRenew != null && data.customerAccessTokenRenew?.customerAccessToken != null) {
                                _accessTokenResponse.postValue(data)
                            } else {
                                _accessTokenResponse.postValue(null)
                            }
                        }
                    } else {
                        _accessTokenResponse.postValue(null)
                    }
                }else{
                    _accessTokenResponse.postValue(null)
                }
            }
        }
    }

    /**
     * Like deleteAddress, a success is posted without checking for errors or a missing customer.
     */
    fun updateDefaultAddress(query: RequestBody) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyGraphQLRepository.updateDefaultAddress(query).collect {
                if (it?.status == Status.Success){
                    _defaultAddressResponse.postValue(it.data?.data)
                }else{
                    _errorResponse.postValue(Exception(it?.message))
                }
            }
        }
    }

    /**
     * Returns the same instance injected through the constructor, so every caller shares one
     * location source.
     */
    fun fetchLocationLiveData() : LocationLiveData {
        return locationLiveData
    }


    // Each field of an address is keyed by its index repeated once per field position
    fun getLanguageMap (titleList: ArrayList<AddressEdge>?): HashMap<String, String?> {
        // For entry 2, the keys are "2" (firstName), "2-2" (lastName) and so on up to
        // "2-2-2-2-2-2-2" (city). Null or blank fields get no key, so lookups must allow for
        // missing entries.
        val map = HashMap<String, String?>()
        // A null or empty titleList leaves the map empty. Edges with a null node add nothing,
        // because every field check then sees null.
        titleList?.forEachIndexed { index, value ->
            if(!value.node?.firstName.isNullOrBlank()) {
                map["$index"] = value.node?.firstName
            }
            if(!value.node?.lastName.isNullOrBlank()) {
                map["$index-$index"] = value.node?.lastName
            }
            if(!value.node?.province.isNullOrBlank()) {
                map["$index-$index-$index"] = value.node?.province
            }
            if(!value.node?.country.isNullOrBlank()) {
                map["$index-$index-$index-$index"] = value.node?.country
            }
            if(!value.node?.address1.isNullOrBlank()) {
                map["$index-$index-$index-$index-$index"] = value.node?.address1
            }
            if(!value.node?.address2.isNullOrBlank()) {
                map["$index-$index-$index-$index-$index-$index"] = value.node?.address2
            }
            if(!value.node?.city.isNullOrBlank()) {
                map["$index-$index-$index-$index-$index-$index-$index"] = value.node?.city
            }
        }
        // Holds at most seven entries per address edge.
        return map

    }


}
