/*
 * Inflates a new ActivityOthersProductListBinding from the activity's layoutInflater on each
 * invoke; the result is typed only as ViewBinding, so callers must cast it to reach its views.
 */
package com.bratelor.shopifymobileapp.ui.productList.others

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.bratelor.shopifymobileapp.databinding.ActivityOthersProductListBinding
import kotlin.jvm.internal.Lambda

class OthersProductListBindingInflater(private val thisViewBinding: AppCompatActivity) : Lambda<ViewBinding>(0), Function0<ViewBinding> {
    override fun invoke() : ViewBinding {
        return ActivityOthersProductListBinding.inflate(thisViewBinding.layoutInflater)
    }
}
