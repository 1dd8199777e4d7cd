package com.bratelor.shopifymobileapp.ui.cart

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.repository.service.RestServiceProvider
import context.KoinGlobalContext
import qualifier.Qualifier

/** Resolves the [RestServiceProvider] dependency from the scope of [thisInject]. */
class ShoppingCartActivityInjectRestServiceProvider(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any?)?,
) : () -> RestServiceProvider? {
    override fun invoke(): RestServiceProvider {
        // The scope is looked up from thisInject on each call, so the qualifier and parameters are
        // applied freshly every time the provider is invoked.
        return KoinGlobalContext.getScope(thisInject).get(
            parameters,
            RestServiceProvider::class,
            qualifier
        )
    }
}
