/*
 * Inflates the product list screen's view binding from the given activity's layout inflater.
 */
package com.bratelor.shopifymobileapp.ui.productList

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.bratelor.shopifymobileapp.databinding.ActivityProductListBinding
import kotlin.jvm.internal.Lambda

class ProductListBindingFactory(
    private val activity: AppCompatActivity
) : Lambda<ViewBinding>(0), Function0<ViewBinding> {
    public override fun invoke(): ViewBinding {
        val layoutInflater: LayoutInflater = activity.layoutInflater
        // No parent view is given, and each call inflates a new binding, so it should be called
        // once and the result reused.
        return ActivityProductListBinding.inflate(layoutInflater)
    }
}
