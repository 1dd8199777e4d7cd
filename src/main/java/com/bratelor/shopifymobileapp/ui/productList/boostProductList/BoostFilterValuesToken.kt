package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import com.bratelor.shopifymobileapp.data.models.search.boost.BoostFilterValue
import java.util.ArrayList
import m7.a_2

/**
 * Captures the generic list type of filter values for type-based lookups.
 */
class BoostFilterValuesToken : a_2<ArrayList<BoostFilterValue>>()
