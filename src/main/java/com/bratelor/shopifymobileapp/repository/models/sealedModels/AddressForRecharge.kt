package com.bratelor.shopifymobileapp.repository.models.sealedModels

import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeAddress

/**
 * Address state for editing the address of a Recharge subscription.
 */
class AddressForRecharge(val address: RechargeAddress) : AddressState
