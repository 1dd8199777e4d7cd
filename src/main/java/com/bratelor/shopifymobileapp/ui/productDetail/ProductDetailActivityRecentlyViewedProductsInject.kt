/*
 * Resolves a RecentlyViewedProductsContract from the Koin container reachable through the given
 * ComponentCallbacks, passing on the optional qualifier and parameter supplier. Each invoke
 * performs a fresh lookup, so whether the same instance comes back depends on how Koin declares
 * the type.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import org.koin.core.parameter.ParametersHolder
import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.db.contracts.RecentlyViewedProductsContract
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier

class ProductDetailActivityRecentlyViewedProductsInject(

    private val callbacks: ComponentCallbacks,

    private val qualifier: Qualifier?,

    private val parameters: Function0<ParametersHolder>?

) : Lambda<RecentlyViewedProductsContract>(0), Function0<RecentlyViewedProductsContract> {

    override fun invoke(): RecentlyViewedProductsContract {

        // If no definition matches the type and qualifier, Koin's get throws instead of returning
        // null.
        return callbacks.getKoin().get(RecentlyViewedProductsContract::class, qualifier, parameters)
    }
}
