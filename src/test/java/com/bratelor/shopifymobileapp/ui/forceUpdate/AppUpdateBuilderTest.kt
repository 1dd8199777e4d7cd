/*
 * Writes a suggested update into the appDetails section of StandIn.server's store before launch.
 * It then checks that the splash screen shows it as a dialog with all four texts and that choosing
 * its cancel text lets the app go on to the dashboard. The teardown replaces the entry again, so
 * the suggestion applies only to this test's launch.
 */
package com.bratelor.shopifymobileapp.ui.forceUpdate

import com.bratelor.shopifymobileapp.Screens
import com.bratelor.shopifymobileapp.StandIn
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.splash.SplashActivity
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppUpdateBuilderTest {

    /**
     * A getter rather than a stored value, so every use reads the section as the store holds it at
     * that moment.
     */
    private val appDetails get() = StandIn.server.store().section("appDetails")

    @After
    fun close() {
        // Overwrites the suggestion with JSON null before the screens close, so a launch in a
        // later test does not show this dialog.
        appDetails.add("suggestUpdate", JsonNull.INSTANCE)
        Screens.close()
    }

    @Test
    fun aSuggestedUpdateIsOfferedAndLaterGoesOnToTheDashboard() {
        appDetails.add("suggestUpdate", JsonObject().apply {
            addProperty("title", "A new version")
            addProperty("desc", "Update for the new features")
            addProperty("agreeButtonText", "Update")
            addProperty("cancelButtonText", "Later")
        })
        val splash = Screens.startDemoStore()
        assertTrue(splash is SplashActivity)
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(Screens.texts(dialog).containsAll(listOf("A new version", "Update for the new features", "Update", "Later")))
        // Later is the cancelButtonText set above, and the dashboard is expected only after that
        // choice.
        Screens.click(dialog, "Later")
        assertTrue(Screens.next() is DashboardActivity)
    }
}
