/*
 * Drives the address screen through the logged-in demo customer: it lists the addresses, checks
 * validation, then adds, edits, makes a default and deletes, reading back the shown texts after
 * each step. All steps share one activity and one RecyclerView, so each assertion depends on the
 * rows left by the step before. Screens.settle follows each click whose result the next line
 * reads.
 */
package com.bratelor.shopifymobileapp.ui.address

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.Screens
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddressListActivityTest {

    @After
    fun close() = Screens.close()

    @Test
    fun addressesAreListedAddedEditedMadeDefaultAndDeleted() {
        val dashboard = Screens.logInDemoCustomer()
        Screens.tab(dashboard, DashboardActivity.MENU_ACCOUNT)
        Screens.click(dashboard, "Addresses")
        val addresses = Screens.next() as FragmentActivity
        assertTrue(Screens.texts(addresses).containsAll(listOf("200 Park Avenue, New York", "1 Market Street, Suite 2, San Francisco")))
        val list = addresses.findViewById<RecyclerView>(R.id.listAddresses)
        // Finds the one visible row whose texts include the address. single fails the test when no
        // row matches or when several do.
        fun row(address: String) = (0 until list.childCount).map { Screens.texts(list.getChildAt(it)) }.single { address in it }
        // the customer's default address carries the badge
        assertTrue(row("1 Market Street, Suite 2, San Francisco").contains("Default"))
        // Only one row may carry the badge at a time.
        assertEquals(1, Screens.texts(addresses).count { it == "Default" })
        // Reads the newest AddUpdateAddressDialog, so the form opened by the current step is the
        // one filled in.
        fun form() = addresses.supportFragmentManager.fragments.filterIsInstance<AddUpdateAddressDialog>().last().requireView()

        addresses.findViewById<View>(R.id.buttonAddAddress).performClick()
        Screens.settle()
        // Submitting the empty form must stop at the first-name check before any field is filled.
        form().findViewById<View>(R.id.btnAddress).performClick()
        Screens.settle()
        assertTrue(Screens.texts(form().rootView).contains("Please enter First name"))
        for ((id, text) in listOf(R.id.etFirstName to "Robin", R.id.etLastName to "Home", R.id.etContact to "4155550111",
            R.id.etAddress1 to "1 Main St", R.id.etCountry to "United States", R.id.etState to "California", R.id.etCity to "San Francisco", R.id.etZip to "94105"))
            form().findViewById<EditText>(id).setText(text)
        // All eight fields are filled, so this submit passes validation and adds the address.
        form().findViewById<View>(R.id.btnAddress).performClick()
        Screens.settle()
        assertTrue(Screens.texts(addresses).containsAll(listOf("Robin, Home", "1 Main St, San Francisco")))

        Screens.click(addresses, "Edit")
        form().findViewById<EditText>(R.id.etCity).setText("Oakland")
        form().findViewById<View>(R.id.btnAddress).performClick()
        Screens.settle()
        // Only the city changed, so the combined line now ends with Oakland.
        assertTrue(Screens.texts(addresses).contains("1 Main St, Oakland"))

        // The second row's address is read before the click, so the badge can be checked against
        // it after the list redraws.
        val chosen = list.getChildAt(1).findViewById<TextView>(R.id.tvFullAddress).text.toString()
        list.getChildAt(1).performClick()
        Screens.settle()
        assertTrue(Screens.texts(addresses).contains("Default address updated"))
        assertTrue(row(chosen).contains("Default"))
        // The badge moves to the chosen row instead of being added, so the count stays at one.
        assertEquals(1, Screens.texts(addresses).count { it == "Default" })

        Screens.click(addresses, "Delete")
        // The first Delete opens the confirmation dialog. This second Delete, searched only within
        // that dialog's view, confirms it.
        Screens.click(addresses.supportFragmentManager.fragments.filterIsInstance<DeleteAddressDialog>().single().requireView(), "Delete")
        assertTrue(Screens.texts(addresses).contains("Address deleted"))
        assertFalse(Screens.texts(addresses).contains("Robin, Home"))
    }
}
