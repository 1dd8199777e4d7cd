package com.bratelor.shopifymobileapp.ui.cart

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.bratelor.shopifymobileapp.databinding.ActivityShoppingCartBinding

/** Inflates the shopping cart layout binding with the activity's inflater. */
class ShoppingCartActivityViewBinding(private val thisViewBinding: AppCompatActivity) :
    () -> ViewBinding? {
    override fun invoke(): ViewBinding {
        // Every call inflates a new binding, so invoking this twice gives two separate view trees;
        // the activity must hold the result once.
        return ActivityShoppingCartBinding.inflate(thisViewBinding.layoutInflater)
    }
}
