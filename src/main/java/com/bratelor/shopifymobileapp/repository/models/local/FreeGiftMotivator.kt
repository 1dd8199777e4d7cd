/*
 * Mutable Serializable bean for one offer; its gift list holds FreeGifts, which is Serializable
 * too, so an offer and its gifts serialize as one object.
 */
package com.bratelor.shopifymobileapp.repository.models.local

import java.io.Serializable

/**
 * A gift offer on the cart or on a product, with its gifts and how many of them may be picked.
 */
class FreeGiftMotivator : Serializable {
    var offerType: String? = null
    /** The cart total from which a base_on_cart_total offer applies */
    var cartTotal: String? = null
    var productTitle: String? = null
    var variantTitle: String? = null
    var autoAdd: Boolean = false
    var freeProductsAddToCart: String? = null
    /**
     * Both choice limits start at 0 until assigned.
     */
    var minimumChoice: Int = 0
    var maximumChoice: Int = 0
    var freeGifts: ArrayList<FreeGifts>? = null
}
