/*
 * Extension on ShoppingCartViewModel that changes a cart line's quantity by one in the local cart
 * database and reports the outcome through onResult(succeeded, quantity, errorMessage). A
 * decrement never goes below one and makes no network call. An increment first fetches the
 * variant's inventory, with the loader shown around that lookup. It checks stock only when the
 * variant's inventory is managed. The function suspends, so it must run in a coroutine.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.db.pojo.CartModel

suspend fun ShoppingCartViewModel.changeProductQuantityAtCart(
    cartItemModel: CartModel,
    isIncrement: Boolean,
    onResult: (isSucceeded: Boolean, quantity: Int, errorMessage: String?) -> Unit
) {

    val proVariantId = cartItemModel.proVariantId

    if (!isIncrement) {
        // At quantity 1 nothing is updated and onResult is never called, so the caller gets no
        // callback.
        if (cartItemModel.productQuantity > 1) {
            val quantity = cartItemModel.productQuantity - 1
            cartDatabase.updateCartItem(
                proVariantId, quantity, cartItemModel.properties, cartItemModel.propertiesPrice,
                cartItemModel.sellingPlanId
            )

            onResult(true, quantity, null)
        }

    } else {
        _loaderLiveData.postValue(true)
        val productDetailsResponse = shopifyAdminRepository.getVariantInventory(proVariantId.decodeShopifyId()!!)
        val productInventory = productDetailsResponse?.variant
        _loaderLiveData.postValue(false)
        val proQuantity = cartItemModel.productQuantity + 1
        // Stock is checked only when inventoryManagement is set. A null value, or the strings
        // "null" or "Null", skips the check and saves the increment unconditionally.
        if (productInventory?.inventoryManagement != null && productInventory.inventoryManagement != "null" && productInventory.inventoryManagement != "Null") {
            val existingQtyInCart = cartDatabase.countQty(
                proVariantId, cartItemModel.properties, cartItemModel.propertiesPrice
            )
            val actualQty = productInventory.quantity
            // A missing stock count counts as 0, so a managed variant with no quantity rejects
            // every increment.
            val quantity = actualQty ?: 0
            if (quantity < proQuantity) {

                // Failures still pass the attempted quantity. For example, with stock 5 and 5
                // already counted in the cart, the localized productQuantityError is returned.
                // With stock 5 and getVariantQuantity returning 3, the message is "You can only
                // add 2 …".
                if (quantity == existingQtyInCart) {

                    val error = BaseApplication.language?.productQuantityError

                    onResult(false,proQuantity,error)

                } else {

                    val moreInventory = quantity - cartDatabase.getVariantQuantity(
                        proVariantId,
                        cartItemModel.properties,
                        cartItemModel.propertiesPrice,
                        cartItemModel.sellingPlanId
                    )

                    val error = "You can only add $moreInventory ${cartItemModel.productTitle} to the cart."

                    onResult(false,proQuantity,error)
                }

            } else {
                cartDatabase.updateCartItem(
                    proVariantId, proQuantity, cartItemModel.properties, cartItemModel.propertiesPrice,
                    cartItemModel.sellingPlanId
                )

                onResult(true,proQuantity,null)

            }
        } else {

            cartDatabase.updateCartItem(
                proVariantId, proQuantity, cartItemModel.properties, cartItemModel.propertiesPrice,
                cartItemModel.sellingPlanId
            )

            onResult(true,proQuantity,null)

        }

    }
}
