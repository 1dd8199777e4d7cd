package com.bratelor.shopifymobileapp.ui.cart

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import builders.CoroutineBuilders
import qualifier.Qualifier
import scope.KoinScope

/** Creates the factory that builds [ShoppingCartViewModel] for [owner]. */
class ShoppingCartActivityViewModelFactory(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any?)?,
    private val scope: KoinScope?,
) : () -> ViewModelProvider.Factory? {
    /**
     * A new factory is built per call; passing null for scope, qualifier or parameters is
     * forwarded unchanged for the builder to apply its own default.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return CoroutineBuilders.createViewModelFactory(
            owner,
            ShoppingCartViewModel::class,
            qualifier,
            parameters,
            scope
        )
    }
}
