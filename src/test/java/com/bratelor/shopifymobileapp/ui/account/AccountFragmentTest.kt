/*
 * Walks the account tab's menu as the logged-in demo customer under Robolectric. Notifications
 * open their own activity, and choosing a currency starts a new dashboard showing converted
 * prices. Confirming logout clears the login state. Dialog views are reached through their
 * fragments, found in the activity's or a child fragment manager.
 */
package com.bratelor.shopifymobileapp.ui.account

import androidx.fragment.app.FragmentActivity
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.Screens
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.ui.account.logout.LogoutConfirmationDialog
import com.bratelor.shopifymobileapp.ui.account.multicurrencies.CountrySelectionDialog
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.notificationHistory.NotificationHistoryActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest {

    @After
    fun close() = Screens.close()

    @Test
    fun theMenuOpensNotificationsChangesTheCurrencyAndLogsOut() {
        var dashboard = Screens.logInDemoCustomer() as FragmentActivity
        var tabs = dashboard.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        tabs.selectedItemId = DashboardActivity.MENU_ACCOUNT
        // Selecting the tab only schedules the fragment change. Settling lets the account fragment
        // appear before its menu is clicked.
        Screens.settle(5)
        Screens.click(dashboard, "Notifications")
        val notifications = Screens.next()
        assertTrue(notifications is NotificationHistoryActivity)
        // Finishing the notifications screen returns to the same dashboard instance, which the
        // currency step then reuses.
        notifications.finish()
        Screens.settle()

        Screens.click(dashboard, "Currency")
        // single() fails the test if the currency dialog is missing or added twice.
        val currencies = dashboard.supportFragmentManager.fragments.filterIsInstance<CountrySelectionDialog>().single().requireView()
        assertTrue(Screens.texts(currencies).containsAll(listOf("USD", "EUR", "GBP")))
        Screens.click(currencies, "EUR")
        // a fresh dashboard shows the prices in the chosen currency, and its tabs open
        dashboard = Screens.next() as FragmentActivity
        // The earlier tabs reference belonged to the replaced dashboard, so the view is looked up
        // again.
        tabs = dashboard.findViewById(R.id.bottomNavigationView)
        assertTrue(Screens.texts(dashboard).contains("€19.00"))
        Screens.tab(dashboard, DashboardActivity.MENU_CATEGORIES)
        assertTrue(Screens.texts(dashboard).contains("Clothing"))

        tabs.selectedItemId = DashboardActivity.MENU_ACCOUNT
        Screens.settle(5)
        Screens.click(dashboard, "Logout")
        // The logout dialog is added by a fragment rather than the activity, so it is found among
        // the child fragment managers' fragments.
        val logout = dashboard.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<LogoutConfirmationDialog>().single().requireView()
        Screens.click(logout, "Yes")
        assertFalse(Screens.preferences.isLoggedIn)
        // Once logged out, the account menu no longer offers Logout.
        assertFalse(Screens.texts(dashboard).contains("Logout"))
    }
}
