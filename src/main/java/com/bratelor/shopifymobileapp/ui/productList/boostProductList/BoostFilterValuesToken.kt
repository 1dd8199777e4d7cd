/*
 * Holds the generic type ArrayList of BoostFilterValue so Gson can turn JSON into that typed list.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import com.bratelor.shopifymobileapp.data.models.search.boost.BoostFilterValue
import java.util.ArrayList
import com.google.gson.reflect.TypeToken

class BoostFilterValuesToken : TypeToken<ArrayList<BoostFilterValue>>()
