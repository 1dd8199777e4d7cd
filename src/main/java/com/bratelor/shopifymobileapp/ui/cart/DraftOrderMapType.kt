package com.bratelor.shopifymobileapp.ui.cart

import com.google.gson.reflect.TypeToken

/**
 * Gson type token for reading a draft order as a string-keyed map.
 */
class DraftOrderMapType : TypeToken<HashMap<String, Any>>()
