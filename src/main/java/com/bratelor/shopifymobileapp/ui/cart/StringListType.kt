/*
 * Gson type token for ArrayList<String>, keeping the element type at runtime.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.google.gson.reflect.TypeToken

class StringListType : TypeToken<ArrayList<String>>()
