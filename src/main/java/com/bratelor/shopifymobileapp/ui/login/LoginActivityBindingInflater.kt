/*
 * Supplies the login screen's view binding on demand; each invoke inflates a fresh
 * ActivityLoginBinding with the activity's layout inflater.
 */
package com.bratelor.shopifymobileapp.ui.login

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.bratelor.shopifymobileapp.databinding.ActivityLoginBinding

class LoginActivityBindingInflater(private val activity: AppCompatActivity):Function0<ViewBinding>{
    override fun invoke(): ViewBinding {
        return ActivityLoginBinding.inflate(activity.layoutInflater)
    }
}
