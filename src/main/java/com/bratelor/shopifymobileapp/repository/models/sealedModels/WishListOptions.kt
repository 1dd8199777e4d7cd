/*
 * Three singleton options; getTitle picks each label with a fallback, so it never returns null.
 */
package com.bratelor.shopifymobileapp.repository.models.sealedModels

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListStoreLanguageSettings

/**
 * An option of a wish list's more-options menu.
 */
sealed class WishListOptions {
    object Remove : WishListOptions()
    object Share : WishListOptions()
    object Subscribe : WishListOptions()

    /**
     * The option's text, from the store's wish list texts where they have one.
     */
    fun getTitle(language: AdvancedWishListStoreLanguageSettings?, isSubscribed: Boolean): String =
        when (this) {
            Remove -> language?.title?.deleteWishList ?: "Delete wishlist"
            Share -> "Share wishlist"
            /**
             * When subscribed, the label is always "Unsubscribe". Otherwise it is the store's
             * subscribe button text, or "Subscribe" when language or either nested field is null.
             */
            Subscribe -> if (isSubscribed) "Unsubscribe" else language?.subscribe?.buttonText ?: "Subscribe"
        }
}
