package com.bratelor.shopifymobileapp.ui.search.boost

import com.bratelor.shopifymobileapp.data.models.search.boost.BoostFilterValue

import m7.a_2

import java.util.ArrayList

/**
 * Subclass that fixes the generic element type to an ArrayList of BoostFilterValue.
 */
internal class BoostFilterValueListType : a_2<ArrayList<BoostFilterValue>>()
