package com.bratelor.shopifymobileapp.repository.models.sealedModels

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.AddressNode

/**
 * Address state for editing a saved address; isDefault tells whether it is the default one.
 */
class UpdateAddressGraphQL(val address: AddressNode, val isDefault: Boolean) : AddressState
