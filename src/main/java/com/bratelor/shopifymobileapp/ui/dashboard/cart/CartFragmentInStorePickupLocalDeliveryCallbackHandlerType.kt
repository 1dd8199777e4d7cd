/*
 * Gson type token for a nullable LogBaseResponse, letting Gson parse a JSON callback payload into
 * that model.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.repository.models.responseModel.LogBaseResponse

@Suppress("DEPRECATION")
class CartFragmentInStorePickupLocalDeliveryCallbackHandlerType : TypeToken<LogBaseResponse?>()
