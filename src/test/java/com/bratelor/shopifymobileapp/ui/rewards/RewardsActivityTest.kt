/*
 * Tests the Rewards screen for each loyalty provider flag. rewards logs in the demo customer and
 * opens Rewards from the account tab. tabs and tab read the TabLayout's titles and switch between
 * them, and points parses the balance. redeem finds an option by its text and taps that row's
 * Redeem button. Tests compare the balance before and after a redeem, expecting a 300-point drop,
 * and compare the "DEMO-" codes shown before and after. close turns every provider flag off again.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.Screens
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A tall screen, so that every redeem option is laid out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class RewardsActivityTest {

    @After
    fun close() {
        AppFeatures.isGrowaveEnabled = false
        AppFeatures.isYotPoRewardsEnabled = false
        AppFeatures.isGlowLoyaltyEnabled = false
        Screens.close()
    }

    /** The account tab's Rewards entry, for the demo customer. */
    private fun rewards(): Activity {
        val dashboard = Screens.logInDemoCustomer()
        Screens.tab(dashboard, DashboardActivity.MENU_ACCOUNT)
        Screens.click(dashboard, "Rewards")
        return Screens.next()
    }

    /**
     * toInt throws unless the balance text is a plain integer, for example if it reads "1,200"
     * with a separator.
     */
    private fun points(rewards: Activity) = rewards.findViewById<TextView>(R.id.tvRewardPoints).text.toString().toInt()

    private fun tabs(rewards: Activity) = rewards.findViewById<TabLayout>(R.id.tabLayout).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }

    private fun tab(rewards: Activity, title: String) {
        val t = rewards.findViewById<TabLayout>(R.id.tabLayout)
        // single fails when no tab, or more than one, has that title. Settling afterwards lets the
        // new tab's content load.
        t.selectTab((0 until t.tabCount).map { t.getTabAt(it)!! }.single { it.text == title })
        Screens.settle()
    }

    /**
     * Collects the views that are actually shown, parents before their children. A hidden parent
     * drops its whole subtree, so text on a tab that isn't selected is never found.
     */
    private fun shown(view: View): List<View> =
        if (!view.isShown) emptyList() else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    /** Taps the Redeem button of the option that reads [option]; returns the codes shown before and after. */
    private fun redeem(rewards: Activity, option: String): Pair<List<String>, List<String>> {
        // codes reads the screen again on each call, so before and after each hold their own
        // snapshot.
        val codes = { Screens.texts(rewards).filter { it.startsWith("DEMO-") } }
        val before = codes()
        // The first shown TextView with the option's text is taken. Then the loop climbs its
        // parents until one holds a btnRedeem. findViewById searches a view and its descendants,
        // so that first ancestor is the option's own row.
        var row: View = shown(rewards.window.decorView).first { (it as? TextView)?.text == option }
        while (row.findViewById<View>(R.id.btnRedeem) == null) row = row.parent as View
        row.findViewById<View>(R.id.btnRedeem).performClick()
        Screens.settle()
        return before to codes()
    }

    @Test
    fun growaveShowsPointsHistoryAndWaysToEarnAndRedeemGivesACode() {
        AppFeatures.isGrowaveEnabled = true
        val rewards = rewards()
        assertEquals(listOf("Rewards", "Redeem", "How to Earn?"), tabs(rewards))
        val points = points(rewards)
        assertTrue(Screens.texts(rewards).contains("REDEEM ($5 off coupon)"))
        tab(rewards, "How to Earn?")
        assertTrue(Screens.texts(rewards).contains("Write a review"))
        tab(rewards, "Redeem")
        val (before, after) = redeem(rewards, "Redeem for 300 points")
        // Redeeming 300 points lowers the balance by exactly 300 and adds one code to the screen.
        assertEquals(points - 300, points(rewards))
        assertEquals(before.size + 1, after.size)
        // past the points left, the server's refusal
        redeem(rewards, "Redeem for 1500 points")
        // The refusal text is read from the screen after settling.
        assertTrue(Screens.texts(rewards).contains("Not enough points"))
    }

    @Test
    fun yotPoShowsPointsAndWaysToEarnAndRedeemMailsACode() {
        AppFeatures.isYotPoRewardsEnabled = true
        val rewards = rewards()
        assertEquals(listOf("Redeem", "How to Earn?"), tabs(rewards))
        val points = points(rewards)
        tab(rewards, "How to Earn?")
        assertTrue(Screens.texts(rewards).contains("Celebrate your birthday"))
        tab(rewards, "Redeem")
        redeem(rewards, "Free shipping on your next order")
        // Yotpo takes the same 300 points, but it mails the code instead of showing one, so only
        // the balance and the message are checked.
        assertEquals(points - 300, points(rewards))
        assertTrue(Screens.texts(rewards).contains("We have sent your discount code on your mail id."))
    }

    @Test
    fun glowShowsPointsAndHistoryAndRedeemGivesACode() {
        AppFeatures.isGlowLoyaltyEnabled = true
        val rewards = rewards()
        assertEquals(listOf("Rewards", "Redeem"), tabs(rewards))
        val points = points(rewards)
        // The history shows its entry's name, date and points on the first tab, before any tab is
        // switched.
        assertTrue(Screens.texts(rewards).containsAll(listOf("birthday", "Sep 12, 2023", "200")))
        tab(rewards, "Redeem")
        val (before, after) = redeem(rewards, "Redeem for 300 points")
        assertEquals(points - 300, points(rewards))
        assertEquals(before.size + 1, after.size)
    }
}
