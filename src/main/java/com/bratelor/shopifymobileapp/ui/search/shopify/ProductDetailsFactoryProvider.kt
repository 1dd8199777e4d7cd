package com.bratelor.shopifymobileapp.ui.search.shopify

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailsViewModel
import e3.d_2
import org.koin.core.parameter.ParametersHolder
import vb.a_2
import xb.i_2

/**
 * Builds the factory for ProductDetailsViewModel. owner() must return a ViewModelStoreOwner, or
 * the cast throws ClassCastException.
 */
class ProductDetailsFactoryProvider(
    private val owner: () -> Any,
    private val qualifier: a_2?,
    private val parameters: (() -> ParametersHolder)?,
    private val scope: i_2?
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return d_2.B(
            owner() as ViewModelStoreOwner,
            ProductDetailsViewModel::class,
            qualifier,
            parameters,
            scope
        )
    }
}
