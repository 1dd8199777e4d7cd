package com.bratelor.shopifymobileapp.fcm

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.bratelor.shopifymobileapp.Screens
import com.bratelor.shopifymobileapp.StandIn
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
    fun aPushShowsANotificationWhoseTapOpensTheLinkedProduct() {
        StandIn.server
        Screens.preferences.edit().putString("shopURL", "demo-shop").commit()
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().handleIntent(
            Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "Back in stock")
                .putExtra("body", "The Classic Tee is back")
                .putExtra("link", """{"type":"product","id":"7001"}""")
        )
        val manager = Screens.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Back in stock", shadowOf(notification).contentTitle)

        val tap = shadowOf(notification.contentIntent).savedIntent
        assertTrue(Screens.launch(tap) is SplashActivity)
        assertTrue(Screens.next() is DashboardActivity)
        val product = Screens.next()
        assertTrue(product is ProductDetailActivity)
        assertTrue(Screens.texts(product).contains("Classic Tee"))
    }
}
