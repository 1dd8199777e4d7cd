/*
 * Two serializable shapes of free-gift motivator data: offers tied to the whole cart, and offers
 * tied to products, which also carry an optional cart.
 */
package com.bratelor.shopifymobileapp.ui.cart.giftMotivator

import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.local.FreeGiftMotivator
import java.io.Serializable

sealed class FreeGiftMotivators() : Serializable

class BaseOnCartGift(val data: ArrayList<FreeGiftMotivator>) : FreeGiftMotivators()

class BaseOnProductGift(val data: ArrayList<FreeGiftMotivator>, val cartModel: CartModel?) : FreeGiftMotivators()
