package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOptionsEvent
import com.google.gson.reflect.TypeToken

/**
 * Carries ProductOptionsEvent as the generic type argument of TypeToken.
 */
class ProductDetailActivityPushJsonTypeToken :

    TypeToken<ProductOptionsEvent>() {

}
