/*
 * Gson type token for a nullable array of nullable strings.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.google.gson.reflect.TypeToken

@Suppress("DEPRECATION")
class CartFragmentSendDataToLogBaseType : TypeToken<Array<String?>?>()
