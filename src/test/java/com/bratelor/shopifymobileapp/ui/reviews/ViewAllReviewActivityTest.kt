package com.bratelor.shopifymobileapp.ui.reviews

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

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

    @Test
    fun writeAReviewRefusesAnIncompleteFormAndPostsAValidOne() {
        val list = Screens.startDemoStore().let { Screens.click(it, "T-shirts"); Screens.next() }
        // another product than the summary's, whose reviews stay as they are
        Screens.click(list, "Striped Tee")
        val product = Screens.next()
        Screens.click(product, "Write a review")
        val form = ShadowDialog.getLatestDialog().window!!.decorView
        fun submit(): String? {
            form.findViewById<View>(R.id.btnSubmitReview).performClick()
            Screens.settle()
            return ShadowToast.getTextOfLatestToast()
        }
        assertEquals("Please enter your name", submit())
        for ((id, text) in listOf(R.id.etName to "Robin", R.id.etEmail to "robin@example.com", R.id.etTitle to "Soft", R.id.etMessage to "Soft cotton, true to size."))
            form.findViewById<EditText>(id).setText(text)
        // the store's custom fields are asked too
        assertEquals("Size bought can't be empty!", submit())
        fun fields(view: View): List<EditText> = when (view) {
            is EditText -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { fields(view.getChildAt(it)) }
            else -> emptyList()
        }
        fields(form).filter { it.text.isEmpty() }.forEach { it.setText("M") }
        submit()
        assertTrue(Screens.texts(product).contains("Thank you for your review."))
    }
}
