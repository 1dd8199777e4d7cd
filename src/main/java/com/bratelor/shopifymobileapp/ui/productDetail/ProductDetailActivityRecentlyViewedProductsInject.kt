package com.bratelor.shopifymobileapp.ui.productDetail

import android.content.ComponentCallbacks
import bb.d0_2
import com.bratelor.shopifymobileapp.db.contracts.RecentlyViewedProductsContract
import kotlin.jvm.internal.Lambda
import vb.a_2

/**
 * Resolves RecentlyViewedProductsContract from the component each time it is invoked, passing the
 * optional qualifier and parameters.
 */
class ProductDetailActivityRecentlyViewedProductsInject(

    private val callbacks: ComponentCallbacks,

    private val qualifier: a_2?,

    private val parameters: Function0<*>?

) : Lambda<RecentlyViewedProductsContract>(0), Function0<RecentlyViewedProductsContract> {

    override fun invoke(): RecentlyViewedProductsContract {

        // The qualifier and parameters are passed as given and may be null.
        return d0_2.g(callbacks).a(parameters, RecentlyViewedProductsContract::class, qualifier)
    }
}
