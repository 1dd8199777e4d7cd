/*
 * Supplies the dashboard layout's view binding on demand: each invoke inflates a new
 * ActivityDashboardBinding with the given activity's layout inflater.
 */
package com.bratelor.shopifymobileapp.ui.dashboard

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.bratelor.shopifymobileapp.databinding.ActivityDashboardBinding

class ActivityDashboardBindingFactory(private val activity: AppCompatActivity) : Function0<ViewBinding> {
    override fun invoke(): ViewBinding = ActivityDashboardBinding.inflate(activity.layoutInflater)
}
