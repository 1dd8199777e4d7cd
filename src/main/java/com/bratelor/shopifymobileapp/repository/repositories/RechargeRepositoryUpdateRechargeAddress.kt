package com.bratelor.shopifymobileapp.repository.repositories

import com.bratelor.shopifymobileapp.repository.models.requestBody.UpdateRechargeAddressRequest
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSubscriptionResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import retrofit2.Response

// The first parameter of the service call keeps its default value.
internal suspend fun RechargeRepository.updateRechargeAddressResponse(addressId: String, requestBody: UpdateRechargeAddressRequest): Response<RechargeSubscriptionResponse> =
    rest.rechargeService.updateRechargeAddress(auth = AppFeatures.rechargeKey, addressId = addressId, body = requestBody)
