package com.bratelor.shopifymobileapp.ui.address

import com.bratelor.shopifymobileapp.repository.models.responseModel.CountryProvinceModel
import com.google.gson.reflect.TypeToken

/**
 * Subclass of TypeToken that fixes the element type to ArrayList of CountryProvinceModel.
 */
class CountryProvinceListType : TypeToken<ArrayList<CountryProvinceModel>>()
