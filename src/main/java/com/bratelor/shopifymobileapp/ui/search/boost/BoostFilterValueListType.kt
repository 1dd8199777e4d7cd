/*
 * Captures the generic type ArrayList of BoostFilterValue so Gson can deserialize JSON arrays into
 * it.
 */
package com.bratelor.shopifymobileapp.ui.search.boost

import com.bratelor.shopifymobileapp.data.models.search.boost.BoostFilterValue

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

internal class BoostFilterValueListType : TypeToken<ArrayList<BoostFilterValue>>()
