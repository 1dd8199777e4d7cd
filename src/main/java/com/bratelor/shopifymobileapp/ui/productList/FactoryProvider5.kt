package com.bratelor.shopifymobileapp.ui.productList

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailsViewModel
import e3.d_2
import kotlin.jvm.internal.Lambda
import xb.i_2
import z9.a_2

/**
 * Supplies the ViewModelProvider.Factory that creates ProductDetailsViewModel.
 */
class FactoryProvider5(
    private val owner: ViewModelStoreOwner,
    private val qualifier: vb.a_2?,
    private val parameters: a_2<*>?,
    private val scope: i_2
) : Lambda<ViewModelProvider.Factory>(0), a_2<ViewModelProvider.Factory> {
    /**
     * Passes the qualifier, parameters and scope through unchanged; either nullable argument may
     * be null here, and the factory it returns is bound to ProductDetailsViewModel regardless of
     * the owner.
     */
    override fun invoke(): ViewModelProvider.Factory = d_2.B(owner, ProductDetailsViewModel::class, qualifier, parameters, scope)
}
