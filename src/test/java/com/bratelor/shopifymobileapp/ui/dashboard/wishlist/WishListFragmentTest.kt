/*
 * Covers the wishlist tab for a guest and for the logged-in demo customer. The flows are hearting
 * a product from its page, showing lists with item counts, moving an item to the cart, and
 * creating, deleting, sharing and subscribing to lists. wishListClassicTee is the shared way to
 * add Classic Tee, and it always ends on the dashboard's wishlist tab, so each test reads its
 * results from one dashboard. The dialog and row helpers find sheets and list rows however deeply
 * they were added, so the tests do not depend on which fragment owns a dialog.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import android.app.Activity
import android.view.View
import android.content.Intent
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.Screens
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.wishlist.dialogs.CreateWishListDialog
import com.bratelor.shopifymobileapp.ui.wishlist.dialogs.DeleteWishListDialog
import com.bratelor.shopifymobileapp.ui.wishlist.dialogs.SelectWishListDialog
import com.bratelor.shopifymobileapp.ui.wishlist.dialogs.SubscribeToWishListDialog
import com.bratelor.shopifymobileapp.ui.wishlist.dialogs.WishListMoreOptionsDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WishListFragmentTest {

    @After
    fun close() = Screens.close()

    /** The heart on Classic Tee's page ([choose] answers its list picker, if any), then back to the dashboard's wishlist tab. */
    private fun wishListClassicTee(dashboard: Activity, choose: (View) -> Unit = {}) {
        // Starting from the home tab puts the T-shirts entry on screen, even if the caller left
        // another tab open.
        Screens.tab(dashboard, DashboardActivity.MENU_HOME)
        Screens.click(dashboard, "T-shirts")
        val list = Screens.next()
        Screens.click(list, "Classic Tee")
        val product = Screens.next()
        product.findViewById<View>(R.id.ivWishList).performClick()
        // Settling lets any list picker appear. choose then answers each picker found, and it is
        // not called at all when none was added.
        Screens.settle()
        (product as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<SelectWishListDialog>().forEach { choose(it.requireView()) }
        // Finishing the product page and then the list, in that order, unwinds back to the
        // dashboard.
        product.finish()
        list.finish()
        Screens.settle()
        Screens.tab(dashboard, DashboardActivity.MENU_WISH_LIST)
    }

    @Test
    fun aGuestsHeartPutsTheProductInTheWishlistTabAndItsRemoveTakesItOut() {
        val dashboard = Screens.startDemoStore()
        wishListClassicTee(dashboard)
        assertTrue(Screens.texts(dashboard).contains("Classic Tee"))
        // With only Classic Tee in the guest's list, this remove control belongs to that item.
        dashboard.findViewById<View>(R.id.layoutRemoveItem).performClick()
        Screens.settle()
        assertFalse(Screens.texts(dashboard).contains("Classic Tee"))
    }

    @Test
    fun theCustomersHeartPutsTheProductInTheChosenListAndItMovesToTheCart() {
        val dashboard = Screens.logInDemoCustomer()
        wishListClassicTee(dashboard) { picker ->
            Screens.click(picker, "My Wishlist")
            Screens.click(picker, "Done")
        }
        // The demo customer's list already holds two products, so adding Classic Tee makes it 3
        // items.
        assertTrue(Screens.texts(dashboard).containsAll(listOf("My Wishlist", "3 items")))
        Screens.click(dashboard, "My Wishlist")
        val wishList = Screens.next()
        // Filtering to the three known titles keeps only their order, which must match the list
        // with the new item last.
        assertEquals(listOf("Runner Sneaker", "Canvas Tote", "Classic Tee"), Screens.texts(wishList).filter { it in listOf("Runner Sneaker", "Canvas Tote", "Classic Tee") })
        Screens.click(wishList, "Move to cart")
        // The only cart row afterwards is Runner Sneaker, the first item in the list, which also
        // leaves the wishlist.
        assertEquals("Runner Sneaker", GlobalContext.get().get<CartContract>().allProductsFromCart.single().productTitle)
        assertFalse(Screens.texts(wishList).contains("Runner Sneaker"))
    }

    /** The view of the shown dialog fragment [type], wherever it was added. */
    private fun dialog(activity: Activity, type: Class<out DialogFragment>): View {
        // all visits each fragment and then recursively its child manager, so dialogs added by
        // nested fragments are found too.
        fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        // last takes the latest matching fragment in that walk, and isAdded skips instances that
        // are no longer attached.
        return all((activity as FragmentActivity).supportFragmentManager).last { type.isInstance(it) && it.isAdded }.requireView()
    }

    /** The wishlist tab's row of the list [name]. */
    private fun row(dashboard: Activity, name: String): View {
        val lists = dashboard.findViewById<RecyclerView>(R.id.rvWishLists)
        // A row matches when its first text is the name. Only children currently laid out in the
        // RecyclerView are searched, and single fails if none or two match.
        return (0 until lists.childCount).map { lists.getChildAt(it) }.single { Screens.texts(it).firstOrNull() == name }
    }

    @Test
    fun theCustomerCreatesAListMovesAProductIntoItAndDeletesIt() {
        val dashboard = Screens.logInDemoCustomer()
        Screens.tab(dashboard, DashboardActivity.MENU_WISH_LIST)
        Screens.click(dashboard, "Create wishlist")
        val create = dialog(dashboard, CreateWishListDialog::class.java)
        Screens.click(create, "Save")
        // A blank name is refused with a toast before any list is created.
        assertEquals("Please enter wishlist name", ShadowToast.getTextOfLatestToast())
        create.findViewById<EditText>(R.id.etNameOrId).setText("Gifts")
        Screens.click(create, "Save")
        // A new list's row shows its name and 0 items.
        assertEquals(listOf("Gifts", "0 items"), Screens.texts(row(dashboard, "Gifts")))

        wishListClassicTee(dashboard) { picker ->
            Screens.click(picker, "Gifts")
            Screens.click(picker, "Done")
        }
        // Hearting Classic Tee into Gifts moves its count from 0 to 1.
        assertEquals(listOf("Gifts", "1 items"), Screens.texts(row(dashboard, "Gifts")))

        row(dashboard, "Gifts").findViewById<View>(R.id.ivMoreOptions).performClick()
        Screens.settle()
        // The options sheet's delete entry opens a second confirmation dialog, which is answered
        // Yes.
        Screens.click(dialog(dashboard, WishListMoreOptionsDialog::class.java), "Delete this wishlist?")
        Screens.click(dialog(dashboard, DeleteWishListDialog::class.java), "Yes")
        assertFalse(Screens.texts(dashboard).contains("Gifts"))

        // turning the device rebuilds the screen, and the open sheet with it
        Screens.click(dashboard, "Create wishlist")
        // recreate rebuilds the dashboard while the create sheet is open. The test passes as long
        // as this and the following settle do not throw.
        dashboard.recreate()
        Screens.settle()
    }

    @Test
    fun aListIsSharedByItsLinkAndSubscribedWithAValidEmail() {
        val dashboard = Screens.logInDemoCustomer()
        Screens.tab(dashboard, DashboardActivity.MENU_WISH_LIST)
        fun option(text: String) {
            row(dashboard, "My Wishlist").findViewById<View>(R.id.ivMoreOptions).performClick()
            Screens.settle()
            Screens.click(dialog(dashboard, WishListMoreOptionsDialog::class.java), text)
        }
        option("Share wishlist")
        // Sharing starts a chooser, and its wrapped EXTRA_INTENT carries the link as EXTRA_TEXT.
        val chooser = shadowOf(Screens.app).nextStartedActivity
        val link = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The link must point at the store's wishlist page with a numeric wishlist_id. The link
        // itself is the failure message.
        assertTrue(link, link.matches(Regex("https://.+/apps/wishlist\\?wishlist_id=\\d+")))

        option("Subscribe")
        val subscribe = dialog(dashboard, SubscribeToWishListDialog::class.java)
        subscribe.findViewById<EditText>(R.id.etEmailAddress).setText("not-an-e-mail")
        Screens.click(subscribe, "Subscribe")
        // A string that is not an email address is refused with a toast. Only the start of the
        // message is fixed.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please enter a valid"))
        subscribe.findViewById<EditText>(R.id.etEmailAddress).setText("demo@example.com")
        Screens.click(subscribe, "Subscribe")
        assertTrue(Screens.texts(dashboard).contains("Subscribed to My Wishlist"))
        // After subscribing, the options sheet offers Unsubscribe, and choosing it reverses the
        // subscription.
        option("Unsubscribe")
        assertTrue(Screens.texts(dashboard).contains("Unsubscribed from My Wishlist"))
    }
}
