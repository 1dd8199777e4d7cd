/*
 * Defers inflation of the product detail layout until invoked, using the activity's own layout
 * inflater.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import kotlin.jvm.internal.Lambda

// Inflates the product detail binding with the activity's layout inflater.
class ViewBindingInflater : Lambda<ViewBinding>, () -> ViewBinding {
    /**
     * Each call inflates a new view hierarchy; the result is typed as ViewBinding, so callers cast
     * to reach its views.
     */
    override fun invoke(): ViewBinding = ActivityProductDetailBinding.inflate(thisViewBinding.layoutInflater)

    private val thisViewBinding: AppCompatActivity

    constructor(thisViewBinding: AppCompatActivity) : super(0) {
        this.thisViewBinding = thisViewBinding
    }


}
