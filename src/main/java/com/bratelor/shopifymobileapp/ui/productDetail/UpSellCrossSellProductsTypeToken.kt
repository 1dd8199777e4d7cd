/*
 * Gson type token that captures `ArrayList<UpSellCrossSellProducts>`, so JSON can be parsed into
 * that generic list.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.repository.models.responseModel.UpSellCrossSellProducts

class UpSellCrossSellProductsTypeToken: TypeToken<ArrayList<UpSellCrossSellProducts>>()
