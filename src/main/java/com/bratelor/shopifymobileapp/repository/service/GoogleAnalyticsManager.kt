/*
 * Builds analytics payloads from cart entries and product nodes and logs them to Firebase
 * Analytics. The generic event and screen-view cases also send a hit to a Google Analytics
 * Tracker. Each e-commerce method packs item fields into a Bundle of Firebase item parameters,
 * nests one item or a list of them under ITEMS, and logs one event. Item currency comes from
 * appDomain and screen views use mTracker; both are read from BaseApplication's companion at call
 * time. Callers pass in the FirebaseAnalytics instance, and the object keeps no state of its own.
 */
package com.bratelor.shopifymobileapp.repository.service

import android.os.Bundle
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.controller.BaseApplication.Companion.appDomain
import com.bratelor.shopifymobileapp.controller.BaseApplication.Companion.mTracker
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.db.pojo.CartModel

/**
 * Every logging method here does nothing unless AppFeatures.isGoogleAnalyticsEnabled is true,
 * except sendScreenName, which always logs.
 */
object GoogleAnalyticsManager {


    /**
     * Google Analytics log data
     */
    fun logGoogleAnalyticsEvent(mTracker: Tracker?, firebaseAnalytics: FirebaseAnalytics, event: String) {
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            // The mTracker parameter shadows the imported application tracker. A null tracker only
            // skips the Google Analytics hit; the Firebase event is still logged.
            if (mTracker != null) {
                val googleAnalyticsEventBuilder = HitBuilders.EventBuilder()
                // The event name goes into the raw &ec (event category) hit field, and no action
                // or label is added.
                googleAnalyticsEventBuilder.set("&ec", event)

                mTracker.send(googleAnalyticsEventBuilder.build())
            }
            firebaseAnalytics.logEvent(event, null)
        }
    }

    fun sendScreenName(firebaseAnalytics: FirebaseAnalytics, screenName: String) {
        // This uses the shared BaseApplication tracker, not a parameter, so both calls are skipped
        // when it is null. Because &cd is set on the tracker itself, it stays on later hits from
        // that tracker until it is set again.
        mTracker?.set("&cd", screenName)
        mTracker?.send(HitBuilders.ScreenViewBuilder().build())

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Event.SCREEN_VIEW, screenName)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    /**
     * FireBase Analytics
     * add_to_cart
     */
    fun logAnalyticsAddToCartEvent(firebaseAnalytics: FirebaseAnalytics, cartModel: CartModel) {
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            val product = Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, cartModel.productId)
                putString(FirebaseAnalytics.Param.ITEM_NAME, cartModel.productTitle)
                putString(FirebaseAnalytics.Param.ITEM_VARIANT, cartModel.proVariantTitle)
                putString(FirebaseAnalytics.Param.ITEM_BRAND, cartModel.vendor)
                // productPrice is forced non-null, so a CartModel without a price throws here
                // before anything is logged.
                putDouble(FirebaseAnalytics.Param.PRICE, cartModel.productPrice!!.toDouble())
                // Currency is null when appDomain is not set, and putString stores that null as
                // is.
                putString(FirebaseAnalytics.Param.CURRENCY, appDomain?.currency)
            }

            val bundle = Bundle().apply {
                // A single item is stored as a nested Bundle under ITEMS, whereas the list-based
                // events below store a parcelable ArrayList.
                putBundle(FirebaseAnalytics.Param.ITEMS, product)
            }

            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle)
        }
    }

    /**
     * FireBase Analytics
     * add_to_wishlist
     */
    fun logAnalyticsAddToWishListEvent(firebaseAnalytics: FirebaseAnalytics, itemName: String?, itemId: String?,
                                       itemVariant: String?, itemBrand: String?, amount: Double) {
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            val product = Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
                putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
                putString(FirebaseAnalytics.Param.ITEM_VARIANT, itemVariant)
                putString(FirebaseAnalytics.Param.ITEM_BRAND, itemBrand)
                // The caller passes amount as a Double, so it needs no conversion or null check,
                // unlike the cart-based events.
                putDouble(FirebaseAnalytics.Param.PRICE, amount)
                putString(FirebaseAnalytics.Param.CURRENCY, appDomain?.currency)
            }

            val bundle = Bundle().apply {
                putBundle(FirebaseAnalytics.Param.ITEMS, product)
            }

            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_WISHLIST, bundle)
        }
    }

    /**
     * FireBase Analytics
     * begin_checkout
     */
    fun logAnalyticsBeginCheckoutEvent(firebaseAnalytics: FirebaseAnalytics, products: ArrayList<CartModel>) {
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            val items = ArrayList<Bundle>()
            // One item Bundle is built per cart entry, in list order. An empty list still logs the
            // event, with an empty ITEMS list.
            for (cartModel in products) {
                val product = Bundle().apply {
                    putString(FirebaseAnalytics.Param.ITEM_ID, cartModel.productId)
                    putString(FirebaseAnalytics.Param.ITEM_NAME, cartModel.productTitle)
                    putString(FirebaseAnalytics.Param.ITEM_VARIANT, cartModel.proVariantTitle)
                    putString(FirebaseAnalytics.Param.ITEM_BRAND, cartModel.vendor)
                    // If any single entry has no price, this throws and no event is logged for the
                    // whole checkout.
                    putDouble(FirebaseAnalytics.Param.PRICE, cartModel.productPrice!!.toDouble())
                    putString(FirebaseAnalytics.Param.CURRENCY, appDomain?.currency)
                }
                items.add(product)
            }

            val bundle = Bundle().apply {
                putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, items)
                // The affiliation is the fixed string "Web" for every checkout.
                putString(FirebaseAnalytics.Param.AFFILIATION, "Web")
            }

            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle)
        }
    }

    /**
     * FireBase Analytics
     * remove_from_cart
     */
    fun logAnalyticsCartItemRemoveEvent(firebaseAnalytics: FirebaseAnalytics, cartModel: CartModel) {
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            val product = Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, cartModel.productId)
                putString(FirebaseAnalytics.Param.ITEM_NAME, cartModel.productTitle)
                putString(FirebaseAnalytics.Param.ITEM_VARIANT, cartModel.proVariantTitle)
                putString(FirebaseAnalytics.Param.ITEM_BRAND, cartModel.vendor)
                putDouble(FirebaseAnalytics.Param.PRICE, cartModel.productPrice!!.toDouble())
                // Only the remove event carries QUANTITY, taken from the cart entry.
                putInt(FirebaseAnalytics.Param.QUANTITY, cartModel.productQuantity)
                putString(FirebaseAnalytics.Param.CURRENCY, appDomain?.currency)
            }

            val bundle = Bundle().apply {
                putBundle(FirebaseAnalytics.Param.ITEMS, product)
            }

            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.REMOVE_FROM_CART, bundle)
        }
    }

    /**
     * FireBase Analytics
     * purchase
     */
    fun logAnalyticsPurchaseEvent(firebaseAnalytics: FirebaseAnalytics, products: ArrayList<CartModel>,
                                  totalValue: Double, shipping: Double, discount: Double) {
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            val items = ArrayList<Bundle>()
            for (cartModel in products) {
                val itemsList: Bundle = Bundle().apply {
                    putString(FirebaseAnalytics.Param.ITEM_ID, cartModel.productId)
                    putString(FirebaseAnalytics.Param.ITEM_NAME, cartModel.productTitle)
                    putString(FirebaseAnalytics.Param.ITEM_VARIANT, cartModel.proVariantTitle)
                    putString(FirebaseAnalytics.Param.ITEM_BRAND, cartModel.vendor)
                    putDouble(FirebaseAnalytics.Param.PRICE, cartModel.productPrice!!.toDouble())
                    putString(FirebaseAnalytics.Param.CURRENCY, appDomain?.currency)
                }
                items.add(itemsList)
            }

            val bundle = Bundle().apply {
                putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, items)
                putString(FirebaseAnalytics.Param.AFFILIATION, "Web")
                // value, shipping and discount are logged as the caller gives them; this method
                // does not derive them from the item prices.
                putDouble(FirebaseAnalytics.Param.VALUE, totalValue)
                putDouble(FirebaseAnalytics.Param.SHIPPING, shipping)
                putDouble(FirebaseAnalytics.Param.COUPON, discount)
            }
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
        }
    }

    /**
     * FireBase Analytics
     * begin_checkout
     */
    fun logAnalyticsViewCartEvent(firebaseAnalytics: FirebaseAnalytics, products: ArrayList<CartModel>) {
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            val items = ArrayList<Bundle>()
            for (cartModel in products) {
                val itemsList: Bundle = Bundle().apply {
                    // Here the product id goes through decodeShopifyId before logging, while the
                    // other cart events send productId as stored.
                    putString(FirebaseAnalytics.Param.ITEM_ID, cartModel.productId.decodeShopifyId())
                    putString(FirebaseAnalytics.Param.ITEM_NAME, cartModel.productTitle)
                    putString(FirebaseAnalytics.Param.ITEM_VARIANT, cartModel.proVariantTitle)
                    putString(FirebaseAnalytics.Param.ITEM_BRAND, cartModel.vendor)
                    // A missing price is logged as 0.0 instead of throwing, so one unpriced entry
                    // does not stop the event.
                    putDouble(FirebaseAnalytics.Param.PRICE, cartModel.productPrice?.toDouble() ?: 0.0)
                    putString(FirebaseAnalytics.Param.CURRENCY, appDomain?.currency)
                }
                items.add(itemsList)
            }

            val bundle = Bundle()
            bundle.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, items)

            // This logs under the same BEGIN_CHECKOUT event name as logAnalyticsBeginCheckoutEvent
            // but adds no AFFILIATION. The two differ in that field and in the decoded item ids.
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle)
        }
    }

    /**
     * FireBase Analytics
     * view_item_list
     */
    fun logAnalyticsViewItemListEvent(firebaseAnalytics: FirebaseAnalytics, listName: String?,
                                      listId: String?) {

        if (AppFeatures.isGoogleAnalyticsEnabled) {
            // Either value may be null, and this event carries no item list.
            val bundle: Bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, listName)
                putString(FirebaseAnalytics.Param.ITEM_LIST_ID, listId)
            }

            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle)
        }
    }

    /**
     * FireBase Analytics
     * view_item
     */
    fun logAnalyticsViewProductEvent(firebaseAnalytics: FirebaseAnalytics,
                                     shopifyProduct: ShopifyProductNode?) {
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            val product: Bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, shopifyProduct?.id?.decodeShopifyId())
                putString(FirebaseAnalytics.Param.ITEM_NAME, shopifyProduct?.title)
                // The product handle is sent as the item category.
                putString(FirebaseAnalytics.Param.ITEM_CATEGORY, shopifyProduct?.handle)
                // Variant title and price come from the first variant edge. getOrNull means a
                // product with no variants does not throw; it logs a null variant instead.
                putString(FirebaseAnalytics.Param.ITEM_VARIANT, shopifyProduct?.variants?.edges?.getOrNull(0)?.node?.title)
                putString(FirebaseAnalytics.Param.ITEM_BRAND, shopifyProduct?.vendor)
                putDouble(FirebaseAnalytics.Param.PRICE, shopifyProduct?.variants?.edges?.getOrNull(0)?.node?.price?.amount?.toDoubleOrNull() ?: 0.0)
                putString(FirebaseAnalytics.Param.CURRENCY, appDomain?.currency)
            }

            val productBundle = Bundle().apply {
                putBundle(FirebaseAnalytics.Param.ITEMS, product)
            }

            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, productBundle)

        }
    }

}
