/*
 * Gson type token for deserializing a single LogBaseResponse object.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.repository.models.responseModel.LogBaseResponse

class LogBaseResponseType : TypeToken<LogBaseResponse>()
