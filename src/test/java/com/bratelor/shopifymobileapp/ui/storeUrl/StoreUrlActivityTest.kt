/*
 * Robolectric tests of the first screens. The launcher's handle form rejects blank and
 * .myshopify.com handles and keeps no handle that the check refuses. A boot with a handle already
 * saved passes through SplashActivity to DashboardActivity.
 */
package com.bratelor.shopifymobileapp.ui.storeUrl

import android.widget.EditText
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.Screens
import com.bratelor.shopifymobileapp.StandIn
import com.bratelor.shopifymobileapp.commons.extensions.isAppInstalled
import com.bratelor.shopifymobileapp.commons.extensions.shopURL
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's start: the store screen (the launcher), the splash and the dashboard, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class StoreUrlActivityTest {

    @Before
    fun server() {
        // Only reads StandIn.server and discards the value, so what each test needs first is the
        // read itself.
        StandIn.server
    }

    @After
    fun close() = Screens.close()

    @Test
    fun chooseAStore() {
        val activity = Screens.launch(Screens.launcher())
        // Types the handle, presses the live-store button and settles, then returns the screen's
        // texts.
        fun submit(handle: String): List<String> {
            activity.findViewById<EditText>(R.id.etStoreUrl).setText(handle)
            activity.findViewById<android.view.View>(R.id.btnLiveStore).performClick()
            Screens.settle()
            return Screens.texts(activity)
        }
        // Whitespace alone counts as empty.
        assertTrue(submit("  ").contains("Store Url Can't be empty"))
        assertTrue(submit("shop.myshopify.com").contains("Please remove .myshopify.com from handle"))
        // the licence check refuses every live store
        assertTrue(submit("live-shop").any { it.startsWith("No record found for the requested store") })
        // A refused store starts no activity.
        assertEquals(null, shadowOf(Screens.app).nextStartedActivity)
        // the refusal holds: the handle is not kept, and a new start shows the store screen again
        assertEquals("", Screens.preferences.shopURL)
        val again = Screens.launch(Screens.launcher())
        assertTrue(!again.isFinishing && again.findViewById<EditText>(R.id.etStoreUrl).isShown)
        assertEquals(null, shadowOf(Screens.app).nextStartedActivity)

        // The demo button saves "demo-shop" and starts SplashActivity with no settle in between.
        again.findViewById<android.view.View>(R.id.btnDemoStore).performClick()
        assertEquals("demo-shop", Screens.preferences.shopURL)
        assertEquals(SplashActivity::class.java.name, shadowOf(Screens.app).nextStartedActivity.component?.className)
    }

    @Test
    fun bootWithAStoredHandleGoesThroughTheSplashToTheDashboard() {
        // commit() writes synchronously, so the launch below already sees the saved handle.
        Screens.preferences.edit().putString("shopURL", "demo-shop").commit()
        Screens.launch(Screens.launcher())
        val splash = Screens.next()
        assertTrue(splash is SplashActivity)
        val dashboard = Screens.next()
        assertTrue(dashboard is DashboardActivity)
        // Booting through the splash marks the app as installed in preferences.
        assertTrue(Screens.preferences.isAppInstalled)
        assertTrue(Screens.texts(dashboard).contains("Free shipping on orders over \$50"))
    }
}
