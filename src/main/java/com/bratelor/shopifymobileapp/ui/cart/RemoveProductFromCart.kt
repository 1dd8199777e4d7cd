/*
 * Removes a cart item in one of two ways. A free gift linked to a main variant is removed by
 * rewriting the JSON gift list stored on its main product. Any other item is deleted from the
 * database, after which the cart API, the abandoned-cart sync and analytics are notified. A free
 * gift with no main variant id takes the second path.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.google.gson.Gson
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager

internal fun ShoppingCartActivity.removeProductFromCart(product: CartModel) {
    // A free gift is only taken out of the gift list of the product it belongs to
    if (product.isFreeGift && !product.freeGiftMainVariantId.isNullOrEmpty()) {
        // Gathers cart rows whose product and variant ids match the gift's main product; only the
        // first match is changed below.
        val mainProductList = ArrayList<CartModel>()
        for (cartItem in cartProductList) {
            if (cartItem.productId == product.freeGiftMainId && cartItem.proVariantId == product.freeGiftMainVariantId) {
                mainProductList.add(cartItem)
            }
        }

        if (mainProductList.isNotEmpty()) {
            val finalData = ArrayList<CartModel>()
            // When the main product has no stored gifts, finalData stays empty and an empty JSON
            // array is written back.
            if (!mainProductList[0].freeGift.isNullOrEmpty()) {
                val freeGiftList =
                    BaseApplication.gson.fromJson<ArrayList<CartModel>>(
                        mainProductList[0].freeGift,
                        RemoveProductCartListType().type,
                    ) ?: ArrayList()
                finalData.addAll(freeGiftList)
                // Loops over the parsed list but removes from the copy, so the list being iterated
                // is never changed. For each gift whose product and variant ids match, one equal
                // element is removed.
                for (freeGiftProduct in freeGiftList) {
                    if (freeGiftProduct.productId == product.productId &&
                        freeGiftProduct.proVariantId == product.proVariantId
                    ) {
                        finalData.remove(freeGiftProduct)
                    }
                }
            }
            mainProductList[0].freeGift = Gson().toJson(finalData)
            updateProduct(mainProductList[0])
        }
    } else {
        // The row is matched on variant, properties, properties price and selling plan, so the
        // same variant with different options stays in the cart.
        database.removeCartItem(
            product.proVariantId,
            product.properties,
            product.propertiesPrice,
            product.sellingPlanId,
        )

        callCartPerformApi(0)
        sendLatestProductToAbandonedCart()
        GoogleAnalyticsManager.logAnalyticsCartItemRemoveEvent(firebaseAnalytics, product)
    }
}
