/*
 * Passes a side menu item click, together with the item's position, to the dashboard activity's
 * onClickSideMenu.
 */
package com.bratelor.shopifymobileapp.ui.dashboard

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppBottomMenuItem

class SideMenuClickHandler(private val activity: DashboardActivity) : (AppBottomMenuItem, Int) -> Unit {
    override fun invoke(menu: AppBottomMenuItem, position: Int) = activity.onClickSideMenu(menu, position)
}
