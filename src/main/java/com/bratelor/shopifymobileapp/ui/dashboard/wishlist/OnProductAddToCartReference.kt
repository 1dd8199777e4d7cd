/*
 * Wraps a receiver as a one-argument function that forwards an AdvancedWishListProduct to
 * WishListFragment.onProductAddToCart. The target's owner class, name and JVM signature are
 * recorded with the receiver so the reference describes that method.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

/**
 * Bound reference to [WishListFragment.onProductAddToCart], passed to the advanced wish list adapter.
 */
internal class OnProductAddToCartReference(receiver: Any) :
    kotlin.jvm.internal.FunctionReferenceImpl(1, receiver, com.bratelor.shopifymobileapp.ui.dashboard.wishlist.WishListFragment::class.java, "onProductAddToCart", "onProductAddToCart(Lcom/bratelor/shopifymobileapp/data/models/advancedWishList/AdvancedWishListProduct;)V", 0), Function1<com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProduct, Any?> {

    /**
     * The receiver is cast on every call, so a receiver that is not a WishListFragment fails with
     * ClassCastException only when invoked, not when constructed.
     */
    override fun invoke(product: com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProduct) {
        (this.receiver as com.bratelor.shopifymobileapp.ui.dashboard.wishlist.WishListFragment).onProductAddToCart(product)
    }
}
