/*
 * Serializable bean whose fields are all nullable except isChecked, which starts false, so no gift
 * is picked until one is set.
 */
package com.bratelor.shopifymobileapp.repository.models.local

import java.io.Serializable

/**
 * A gift product offered by a gift motivator; isChecked is the user's pick.
 */
class FreeGifts : Serializable {
    var productId: String? = null
    var variantId: String? = null
    var productTitle: String? = null
    var variantTitle: String? = null
    var originalSrc: String? = null
    var isChecked: Boolean = false
}
