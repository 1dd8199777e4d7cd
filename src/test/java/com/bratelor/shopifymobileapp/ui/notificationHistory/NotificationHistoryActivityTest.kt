/*
 * Takes a logged-in demo customer from the account tab to the notification history and checks its
 * entries. It also checks that the switch starts on and shows an off message once flipped, then
 * opens the product that one entry names.
 */
package com.bratelor.shopifymobileapp.ui.notificationHistory

import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.Screens
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationHistoryActivityTest {

    @After
    fun close() = Screens.close()

    @Test
    fun theHistoryListsNotificationsSwitchesThemAndOpensAProduct() {
        val dashboard = Screens.logInDemoCustomer()
        Screens.tab(dashboard, DashboardActivity.MENU_ACCOUNT)
        Screens.click(dashboard, "Notifications")
        val history = Screens.next()
        assertTrue(Screens.texts(history).containsAll(listOf("Spring collection", "Runner Sneaker", "Back in stock in size 41.")))
        val switch = history.findViewById<android.widget.CompoundButton>(R.id.switch_notification)
        assertTrue(switch.isChecked)
        // performClick toggles the switch as a tap would, and the settle lets the off message
        // appear.
        switch.performClick()
        Screens.settle()
        assertTrue(Screens.texts(history).contains("Notifications are off"))
        // The entry's title opens the product detail, which must show that product's price.
        Screens.click(history, "Runner Sneaker")
        val product = Screens.next()
        assertTrue(product is ProductDetailActivity)
        assertTrue(Screens.texts(product).containsAll(listOf("Runner Sneaker", "\$89.00")))
    }
}
