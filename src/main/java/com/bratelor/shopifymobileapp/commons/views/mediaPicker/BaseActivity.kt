/*
 * A base activity that inflates its layout through data binding and hands screen setup to
 * subclasses via initScreen. The binding is created lazily, and initScreen is posted to the root
 * view rather than called directly inside onCreate.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

@SuppressLint("Registered")
abstract class BaseActivity<T : ViewDataBinding>(@LayoutRes private val contentLayoutId: Int) : AppCompatActivity() {
    abstract fun initScreen(bundle: Bundle?)
    val activity: AppCompatActivity = this

    val binding: T by lazy { DataBindingUtil.setContentView(this, contentLayoutId, DataBindingUtil.getDefaultComponent()) as T }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding here triggers the lazy setContentView, and initScreen then runs on a
        // later main-thread pass with the saved state.
        binding.root.post {
            initScreen(savedInstanceState)
        }
    }
}
