/*
 * Applies a boolean flag for the advanced wishlist to the dashboard activity, on its UI thread.
 * When the flag is false, it removes wishlist and disabled entries from the side menu, rebuilds
 * the sidebar and removes the bottom wishlist menu. When the flag is true, it copies the guest and
 * multiple-wishlist flags from the stored store settings.
 */
package com.bratelor.shopifymobileapp.ui.dashboard

import com.bratelor.shopifymobileapp.commons.extensions.toArrayList
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppBottomMenuItem

class AdvancedWishListSettingsHandler(private val activity: DashboardActivity) : (Boolean) -> Unit {
    override fun invoke(advEnabled: Boolean) {
        activity.runOnUiThread {
            if (!advEnabled) {
                // Keep only enabled entries that are not the wishlist
                val tempMenu = ArrayList<AppBottomMenuItem>()
                for (menuItem in activity.sideMenus) {
                    if (menuItem.type != "wishlist" && menuItem.isEnable)
                        tempMenu.add(menuItem)
                }
                activity.sideMenus = tempMenu.toArrayList()
                activity.setupSidebar()
                activity.bottomNavigation?.removeWishListMenu()
            } else {
                // If the stored settings or their general section is null, the activity's flags
                // keep their current values.
                BaseApplication.advancedWishListStoreSettings?.general?.apply {
                    activity.isGuestEnabled = isGuestEnabled
                    activity.hasMultipleWishList = hasMultipleWishList
                }
            }
        }
    }
}
