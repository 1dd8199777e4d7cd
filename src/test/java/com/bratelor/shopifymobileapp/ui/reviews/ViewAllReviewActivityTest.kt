package com.bratelor.shopifymobileapp.ui.reviews

import com.bratelor.shopifymobileapp.Screens
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewAllReviewActivityTest {

    @After
    fun close() = Screens.close()

    @Test
    fun theProductPagesReviewSummaryOpensAllItsReviews() {
        val list = Screens.startDemoStore().let { Screens.click(it, "T-shirts"); Screens.next() }
        Screens.click(list, "Classic Tee")
        val product = Screens.next()
        assertTrue(Screens.texts(product).containsAll(listOf("(3 reviews)", "Sam Lee", "Nice but thin", "Dana Demo", "Good fit")))

        Screens.click(product, "All reviews")
        val all = Screens.next()
        assertTrue(all is ViewAllReviewActivity)
        assertTrue(Screens.texts(all).containsAll(listOf("Classic Tee", "(3 reviews)", "Sam Lee", "3 / 5", "Was this review helpful?")))
    }
}
