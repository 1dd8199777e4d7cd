package com.bratelor.shopifymobileapp.ui.search.shopify

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bratelor.shopifymobileapp.ui.search.SearchViewModel
import e3.d_2
import org.koin.core.parameter.ParametersHolder
import vb.a_2
import xb.i_2

/**
 * Builds the SearchViewModel factory; owner() must give a ViewModelStoreOwner, or the cast fails.
 */
class SearchViewModelFactoryProvider(
    private val owner: () -> Any,
    private val qualifier: a_2?,
    private val parameters: (() -> ParametersHolder)?,
    private val scope: i_2?
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return d_2.B(
            owner() as ViewModelStoreOwner,
            SearchViewModel::class,
            qualifier,
            parameters,
            scope
        )
    }
}
