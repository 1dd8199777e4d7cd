package com.bratelor.shopifymobileapp.ui.search.boost

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.bratelor.shopifymobileapp.ui.search.SearchViewModel

import e3.d_2

import vb.a_2

import xb.i_2

/**
 * Builds a factory for SearchViewModel from the owner, qualifier, parameters and scope.
 */
internal class SearchFactoryProvider(
    private val ownerProvider: () -> Any?,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?,
    private val scope: i_2?
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws ClassCastException when the producer's result is not a ViewModelStoreOwner.
        val owner = ownerProvider() as ViewModelStoreOwner
        return d_2.B(owner, SearchViewModel::class, qualifier, parameters, scope)
    }
}
