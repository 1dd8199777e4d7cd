package com.bratelor.shopifymobileapp.ui.address

import com.bratelor.shopifymobileapp.repository.models.responseModel.CountryProvinceModel
import m7.a_2

/**
 * Subclass of a_2 that fixes the element type to ArrayList of CountryProvinceModel.
 */
class CountryProvinceListType : a_2<ArrayList<CountryProvinceModel>>()
