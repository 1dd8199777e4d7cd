package com.bratelor.shopifymobileapp.ui.search.boost

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailsViewModel

import e3.d_2

import vb.a_2

import xb.i_2

/**
 * Builds a factory for ProductDetailsViewModel from the owner, qualifier, parameters and scope.
 */
internal class ProductDetailsFactoryProvider(
    private val ownerProvider: () -> Any?,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?,
    private val scope: i_2?
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner producer is typed Any?, so a non-ViewModelStoreOwner fails here with a cast
        // exception.
        val owner = ownerProvider() as ViewModelStoreOwner
        return d_2.B(owner, ProductDetailsViewModel::class, qualifier, parameters, scope)
    }
}
