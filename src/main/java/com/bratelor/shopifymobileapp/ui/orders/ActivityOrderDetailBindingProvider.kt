/*
 * Supplies the order detail screen's view binding on demand: each call inflates a new
 * ActivityOrderDetailBinding with the wrapped activity's layout inflater and returns it typed only
 * as ViewBinding.
 */
package com.bratelor.shopifymobileapp.ui.orders

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

import com.bratelor.shopifymobileapp.databinding.ActivityOrderDetailBinding

class ActivityOrderDetailBindingProvider(
    private val activity: AppCompatActivity
) : Function0<ViewBinding> {
    override fun invoke(): ViewBinding {
        val layoutInflater = activity.layoutInflater
        return ActivityOrderDetailBinding.inflate(layoutInflater)
    }
}
