/*
 * Inflates the product list layout's view binding from the activity's layout inflater and returns
 * it as a plain ViewBinding. Each call inflates a new view tree.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.bratelor.shopifymobileapp.databinding.ActivityProductListBinding

class ProductListBindingFactory(private val activity: AppCompatActivity) : Function0<ViewBinding> {
    override fun invoke(): ViewBinding = ActivityProductListBinding.inflate(activity.layoutInflater)
}
