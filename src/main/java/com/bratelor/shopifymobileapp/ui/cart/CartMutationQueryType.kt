/*
 * Gson type token for HashMap<String, Any>, keeping the generic type at runtime.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.google.gson.reflect.TypeToken

class CartMutationQueryType : TypeToken<HashMap<String, Any>>()
