/*
 * Runnable holding one product to remove from the cart. A gift that has a parent variant id is
 * dropped from the parent's stored gift JSON, and the parent is then saved through the fragment.
 * Any other product is deleted from the database by variant, properties, property price and
 * selling plan. That deletion is followed by a cart API refresh, an abandoned-cart update and an
 * analytics event, in that order.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.google.gson.Gson
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager

/**
 * Removes a product from the cart. A free gift that belongs to a parent product
 * is removed from the parent's free gift list instead.
 *
 * @param product Product model
 */
 internal class CartFragmentOnRemoveProduct(private val product: CartModel, private val fragment: CartFragment) : Runnable {

    override fun run() {
        val freeGiftMainVariantId = product.freeGiftMainVariantId
        // A null or empty parent variant id sends even a free gift to the else branch, so it is
        // removed like a normal product.
        if (product.isFreeGift && freeGiftMainVariantId != null && freeGiftMainVariantId.isNotEmpty()) {
            // if product is free gift and has parent
            val updatedProducts: MutableList<CartModel> = ArrayList()
            for (cartModel in fragment.cartProductList) {
                // A parent must match on both product id and variant id. Only the first match
                // found is updated.
                if (cartModel.productId == product.freeGiftMainId
                    && cartModel.proVariantId == product.freeGiftMainVariantId
                ) {
                    updatedProducts.add(cartModel)
                }
            }
            // When no parent matches, nothing is changed, saved or logged.
            if (!updatedProducts.isEmpty()) {
                //update parent product's free gift
                val free_gift: MutableList<CartModel?> = ArrayList()
                val cartModel: CartModel = updatedProducts[0]
                val freeGift = cartModel.freeGift
                // When the parent's gift JSON is null or empty, free_gift stays empty and the
                // parent is saved with an empty JSON array.
                if (freeGift != null && !freeGift.isEmpty()) {
                    val giftList = Gson().fromJson<ArrayList<CartModel>>(
                        freeGift, CartFragmentOnRemoveProductListType().type
                    ) as ArrayList<CartModel>
                    free_gift.addAll(giftList)
                    // The loop walks the parsed list while removing from the copy, so removal does
                    // not disturb the iteration. Each entry that matches both the product id and
                    // the variant id is removed once.
                    for (ar in giftList) {
                        if (ar.productId == product.productId) {
                            if (ar.proVariantId == product.proVariantId) {
                                free_gift.remove(ar)
                            }
                        }
                    }
                }
                updatedProducts[0].freeGift = Gson().toJson(free_gift)
                fragment.updateProduct(updatedProducts[0])
            }
        } else {
            fragment.getDatabase().removeCartItem(
                product.proVariantId,
                product.properties,
                product.propertiesPrice,
                product.sellingPlanId
            )
            fragment.callCartPerformApi(0)
            fragment.sendLatestProductToAbandonedCart()

            // Log the removal to Firebase
            GoogleAnalyticsManager.logAnalyticsCartItemRemoveEvent(fragment.firebaseAnalytics, product)
        }
    }
}
