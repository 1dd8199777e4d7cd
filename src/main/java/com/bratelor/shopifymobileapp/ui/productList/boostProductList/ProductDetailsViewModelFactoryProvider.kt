package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailsViewModel
import e3.d_2
import vb.a_2
import xb.i_2

class ProductDetailsViewModelFactoryProvider(
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val qualifier: a_2?,
    private val function0: Function0<Any>?,
    private val scope: i_2
) : Function0<ViewModelProvider.Factory> {
    /**
     * Builds the factory for ProductDetailsViewModel from the store owner, optional qualifier,
     * optional function0 argument and scope.
     */
    override fun invoke(): ViewModelProvider.Factory =
        d_2.B(
            viewModelStoreOwner,
            ProductDetailsViewModel::class,
            qualifier,
            function0,
            scope
        )
}
