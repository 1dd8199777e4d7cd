package com.bratelor.shopifymobileapp.ui.search.searchanise

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailsViewModel

/**
 * The owner is fetched only when the factory is built, so it can be supplied lazily before the
 * fragment is ready.
 */
class ProductDetailsViewModelFactoryProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: vb.a_2?,
    private val parameterFactory: (() -> Any)?,
    private val koinScope: xb.i_2?
) : () -> ViewModelProvider.Factory {
    // Builds the factory that creates the view model for the owner's store
    override fun invoke(): ViewModelProvider.Factory =
        e3.d_2.B(
            ownerProducer.invoke(),
            ProductDetailsViewModel::class,
            qualifier,
            parameterFactory,
            koinScope
        )
}
