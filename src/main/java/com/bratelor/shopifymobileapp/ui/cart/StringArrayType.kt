/*
 * Gson type token for parsing a JSON array into Array of String.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.google.gson.reflect.TypeToken

class StringArrayType : TypeToken<Array<String>>()
