package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.Screens
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CartFragmentTest {

    @After
    fun close() = Screens.close()

    @Test
    fun theHomeTabsFeaturedProductGoesIntoTheCartWhoseTotalsFollowTheQuantity() {
        val dashboard = Screens.startDemoStore()
        Screens.click(dashboard, "Add to cart")
        assertTrue(Screens.texts(dashboard).containsAll(listOf("Added to cart", "1")))

        dashboard.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = DashboardActivity.MENU_CART
        Screens.settle()
        assertEquals(listOf("Runner Sneaker", "40", "\$89.00", "-", "1", "+", "Apply", "\$89.00", "Checkout"),
            Screens.texts(dashboard).take(9))
        Screens.click(dashboard, "+")
        assertEquals(listOf("\$178.00", "-", "2", "+", "Apply", "\$178.00"), Screens.texts(dashboard).subList(2, 8))
        Screens.click(dashboard, "-")
        assertEquals(listOf("\$89.00", "-", "1"), Screens.texts(dashboard).subList(2, 5))
    }
}
