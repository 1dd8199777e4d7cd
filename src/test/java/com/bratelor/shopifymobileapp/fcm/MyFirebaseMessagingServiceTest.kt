/*
 * Sends two pushes through the messaging service's handleIntent under Robolectric, then reads the
 * posted notifications back from the shadow NotificationManager by title. Tapping a notification
 * replays its content intent. The app passes through the splash screen and the dashboard before
 * reaching the screen the push's link names: a product list for the collection link and a product
 * page for the product link.
 */
package com.bratelor.shopifymobileapp.fcm

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.bratelor.shopifymobileapp.Screens
import com.bratelor.shopifymobileapp.StandIn
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity
import com.bratelor.shopifymobileapp.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    @After
    fun close() = Screens.close()

    @Test
    fun eachPushShowsANotificationWhoseTapOpensItsOwnLink() {
        StandIn.server
        Screens.preferences.edit().putString("shopURL", "demo-shop").commit()
        // Each push builds a fresh service instance. The title doubles as the body, and the link
        // extra carries JSON naming the target type and id.
        fun push(title: String, link: String) = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .handleIntent(Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", title).putExtra("body", title).putExtra("link", link))
        push("Back in stock", """{"type":"product","id":"7001"}""")
        push("New tees", """{"type":"collection","id":"3001","handle":"t-shirts","title":"T-shirts"}""")
        val manager = Screens.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Keying by content title picks out each notification whatever order they were posted in.
        // If two shared a title, only the last would be kept.
        val shown = shadowOf(manager).allNotifications.associateBy { shadowOf(it).contentTitle.toString() }
        val (product, collection) = listOf("Back in stock", "New tees").map { shown.getValue(it) }

        fun tap(notification: android.app.Notification): android.app.Activity {
            // The saved intent must land on the splash screen. The next two started activities
            // must then be the dashboard and the link's target.
            assertTrue(Screens.launch(shadowOf(notification.contentIntent).savedIntent) is SplashActivity)
            assertTrue(Screens.next() is DashboardActivity)
            return Screens.next()
        }
        val list = tap(collection)
        assertTrue(list is ProductListActivity)
        assertTrue(Screens.texts(list).contains("T-shirts"))
        // Closing the screens between taps makes the second notification start from an empty
        // stack.
        Screens.close()
        val page = tap(product)
        assertTrue(page is ProductDetailActivity)
        assertTrue(Screens.texts(page).contains("Classic Tee"))
    }
}
