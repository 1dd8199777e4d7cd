/*
 * Inflates an activity's view binding on first read and keeps it; the lazy has no locking, so read
 * it from one thread.
 */
package com.bratelor.shopifymobileapp.commons.extensions

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> AppCompatActivity.viewBinding(bindingInflater: (LayoutInflater) -> T) =
    lazy(LazyThreadSafetyMode.NONE) {
        bindingInflater.invoke(layoutInflater)
    }
