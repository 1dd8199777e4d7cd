/*
 * Tests the Recharge subscriptions list and its edit screens with the demo customer's
 * subscriptions. enable and close set the Recharge flag on and off around every test.
 * subscriptions logs in and opens the list from the account tab, row scrolls to a subscription's
 * row and finds it by order number, and edit opens that row's popup menu and returns the screen
 * the chosen action opens. Each test changes a subscription on that screen, checks the success
 * toast, then reads the same row in the list it already has. Because the list is not reopened, it
 * must show the change by itself.
 */
package com.bratelor.shopifymobileapp.ui.recharge

import android.app.Activity
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.Screens
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class RechargeSubscriptionsActivityTest {

    @Before
    fun enable() {
        // This runs before subscriptions() starts the app, so the account tab offers the
        // Subscriptions entry.
        AppFeatures.isRechargeEnabled = true
    }

    @After
    fun close() {
        AppFeatures.isRechargeEnabled = false
        Screens.close()
    }

    /** The account tab's Subscriptions entry, for the demo customer. */
    private fun subscriptions(): Activity {
        val dashboard = Screens.logInDemoCustomer()
        Screens.tab(dashboard, DashboardActivity.MENU_ACCOUNT)
        Screens.click(dashboard, "Subscriptions")
        return Screens.next()
    }

    /** The row of subscription [id] (scrolled to). */
    private fun row(list: Activity, id: Long): View {
        val rv = list.findViewById<RecyclerView>(R.id.rvSubscriptions)
        // Only rows near the visible area are bound. So each position is scrolled to and settled
        // before its view holder is asked for, and a position that is still unbound gives null and
        // is skipped.
        for (i in 0 until rv.adapter!!.itemCount) {
            rv.scrollToPosition(i)
            Screens.settle(2)
            val item = rv.findViewHolderForAdapterPosition(i)?.itemView ?: continue
            // A row matches when tvOrderNumber reads "#" plus the id. If no position across the
            // whole adapter matches, the test fails with that id named.
            if (item.findViewById<TextView>(R.id.tvOrderNumber).text == "#$id") return item
        }
        throw AssertionError("no subscription #$id")
    }

    /** The edit menu's [action] on subscription [id]: the screen it opens. */
    private fun edit(list: Activity, id: Long, action: String): Activity {
        row(list, id).findViewById<View>(R.id.btnStatus).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // single fails when no menu item, or more than one, has that title, so a renamed or
        // repeated action is caught here.
        val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.single { it.title == action }
        // The popup's listener, taken from ShadowPopupMenu, is called directly with the item
        // instead of tapping a menu view.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
        return Screens.next()
    }

    @Test
    fun theListShowsTheSubscriptionsAndCancelWantsAReason() {
        val list = subscriptions()
        // take(3) expects the row's first three texts in this order: order number, product,
        // status.
        assertEquals(listOf("#9201", "Classic Tee", "ACTIVE"), Screens.texts(row(list, 9201)).take(3))
        assertTrue(Screens.texts(row(list, 9202)).containsAll(listOf("CANCELLED", "I have enough totes", "Reactivate")))

        val cancel = edit(list, 9203, "Cancel subscription")
        // The first tap has no reason selected and is refused with a validation message. After
        // spinner position 1 is selected, the second tap goes through, and the row then shows that
        // reason, "Too expensive".
        cancel.findViewById<View>(R.id.btnCancel).performClick()
        Screens.settle()
        assertTrue(Screens.texts(cancel).contains("Reason can't be blank"))
        cancel.findViewById<Spinner>(R.id.spinnerReason).setSelection(1)
        cancel.findViewById<View>(R.id.btnCancel).performClick()
        Screens.settle()
        assertEquals("Your subscription has been cancelled successfully", ShadowToast.getTextOfLatestToast())
        assertTrue(Screens.texts(row(list, 9203)).containsAll(listOf("CANCELLED", "Too expensive")))
    }

    @Test
    fun skipMovesTheNextShipmentOneIntervalOn() {
        val list = subscriptions()
        val skip = edit(list, 9204, "Skip next shipment")
        skip.findViewById<View>(R.id.btnSkip).performClick()
        Screens.settle()
        assertEquals("Your subscription has been skipped successfully", ShadowToast.getTextOfLatestToast())
        assertTrue(Screens.texts(row(list, 9204)).contains("Apr 04, 2040"))
    }

    @Test
    fun theNewOrderDateIsTomorrowOrLater() {
        val list = subscriptions()
        val change = edit(list, 9205, "Change next order date") as FragmentActivity
        change.findViewById<View>(R.id.tvSelectedDate).performClick()
        Screens.settle()
        val picker = change.supportFragmentManager.fragments.filterIsInstance<DatePickerDialog>().single()
        val today = Calendar.getInstance()
        // Today counts as out of range for the picker, so the earliest date that can be chosen is
        // tomorrow.
        assertTrue(picker.isOutOfRange(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)))
        // Selecting the day and then notifying the picker's listener has the same effect as a tap
        // on the calendar. The row then shows 15 January 2041 as "Jan 15, 2041".
        picker.onDayOfMonthSelected(2041, Calendar.JANUARY, 15)
        picker.notifyOnDateListener()
        change.findViewById<View>(R.id.btnUpdate).performClick()
        Screens.settle()
        assertEquals("Your subscription has been updated successfully", ShadowToast.getTextOfLatestToast())
        assertTrue(Screens.texts(row(list, 9205)).contains("Jan 15, 2041"))
    }

    @Test
    fun quantityChangesAndStaysAtLeastOne() {
        val list = subscriptions()
        var change = edit(list, 9206, "Change quantity")
        val quantity = change.findViewById<TextView>(R.id.tvQuantity)
        // After Minus the quantity reads 1, and two taps on Add make it 3. Reopening the screen
        // reads 3 back, which shows the update was saved.
        change.findViewById<View>(R.id.btnMinus).performClick()
        assertEquals("1", quantity.text)
        change.findViewById<View>(R.id.btnAdd).performClick()
        change.findViewById<View>(R.id.btnAdd).performClick()
        change.findViewById<View>(R.id.btnUpdate).performClick()
        Screens.settle()
        assertEquals("Your subscription has been updated successfully", ShadowToast.getTextOfLatestToast())
        change = edit(list, 9206, "Change quantity")
        assertEquals("3", change.findViewById<TextView>(R.id.tvQuantity).text)
    }

    @Test
    fun frequencyTakesAnotherPlanOfTheProduct() {
        val list = subscriptions()
        var change = edit(list, 9206, "Change order frequency")
        // Update starts disabled and can be used once a plan has been tapped.
        assertFalse(change.findViewById<View>(R.id.btnUpdate).isEnabled)
        Screens.click(change, "Every 2 months, 5% off (5% Discount)")
        change.findViewById<View>(R.id.btnUpdate).performClick()
        Screens.settle()
        assertEquals("Your subscription has been updated successfully", ShadowToast.getTextOfLatestToast())
        // the screen opens again with the subscription's plan checked
        change = edit(list, 9206, "Change order frequency")
        val plans = change.findViewById<RecyclerView>(R.id.bottomSheetList)
        // Of the first two plan rows, only the second shows its check mark, which matches the plan
        // tapped above.
        assertEquals(listOf(false, true), (0..1).map { plans.getChildAt(it).findViewById<View>(R.id.ivCheck).visibility == View.VISIBLE })
    }
}
