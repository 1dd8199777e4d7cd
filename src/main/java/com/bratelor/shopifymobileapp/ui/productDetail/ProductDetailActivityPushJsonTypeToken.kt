package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOptionsEvent
import m7.a_2

/**
 * Carries ProductOptionsEvent as the generic type argument of a_2.
 */
class ProductDetailActivityPushJsonTypeToken :

    a_2<ProductOptionsEvent>() {

}
