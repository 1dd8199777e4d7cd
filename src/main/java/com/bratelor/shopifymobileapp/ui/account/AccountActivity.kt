/*
 * Shows AccountFragment on its own screen under a toolbar that has a text title and no logo. The
 * title comes from the "title" extra and falls back to "Account".
 */
package com.bratelor.shopifymobileapp.ui.account

import android.os.Bundle
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.databinding.ActivityAccountBinding
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity

/**
 * The account screen opened from the side menu when the account tab is not in the bottom menu;
 * it hosts AccountFragment.
 */
class AccountActivity : BaseActivity<ActivityAccountBinding>() {

    override val binding: ActivityAccountBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAccountBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()
        binding.appbar.textViewToolBarTitle.text = intent?.getStringExtra("title") ?: "Account"
        // On recreation the fragment manager restores the existing AccountFragment itself, so
        // adding it only on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.account, AccountFragment(), AccountFragment::class.java.name)
                .commit()
        }
    }

    /**
     * Empty override: this screen sends no analytics screen event.
     */
    override fun sendScreenEvent() {}
}
