/*
 * Tests the review and question flows for each review provider flag in AppFeatures. Tests open
 * products from the demo store's T-shirts collection or from the dashboard banner, and read pages
 * through Screens.texts. Review and question forms open as dialogs, so their fields are found
 * through the dialog's decor view. close resets the flags so every test starts with only
 * isHulkReviewEnable on. fields collects every EditText in a form, so custom-field inputs whose
 * ids are unknown can still be filled. Gallery answers the photo picker's media queries with one
 * cached picture.
 */
package com.bratelor.shopifymobileapp.ui.reviews

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.Screens
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.login.LoginActivity
import com.example.ratingbar.StarRatingBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ViewAllReviewActivityTest {

    @After
    fun close() {
        Screens.close()
        AppFeatures.isJudgeMeEnable = false
        AppFeatures.isStampedIOEnable = false
        AppFeatures.isYotPoEnabled = false
        // Hulk is turned back on and the other providers off, so a test that sets no flag runs
        // against Hulk.
        AppFeatures.isHulkReviewEnable = true
    }

    @Test
    fun eachOtherProviderSummarisesTheProductsReviews() {
        AppFeatures.isHulkReviewEnable = false
        val list = Screens.startDemoStore().let { Screens.click(it, "T-shirts"); Screens.next() }
        // Opens a product from the list and finishes it at once; the returned activity's views are
        // still read after that.
        fun page(product: String) = Screens.click(list, product).let { Screens.next() }.also { it.finish() }
        // The flags are switched through setter lambdas, one at a time. With Hulk off, each pass
        // of the loop runs with exactly one provider on.
        for (provider in listOf({ v: Boolean -> AppFeatures.isJudgeMeEnable = v }, { v: Boolean -> AppFeatures.isStampedIOEnable = v },
                { v: Boolean -> AppFeatures.isYotPoEnabled = v })) {
            provider(true)
            val product = page("Classic Tee")
            // the spam review is left out of count and average
            assertTrue(Screens.texts(product).containsAll(listOf("(3 reviews)", "Sam Lee", "Nice but thin", "Dana Demo")))
            assertEquals(4f, product.findViewById<StarRatingBar>(R.id.ratingBar).rating)
            assertTrue(Screens.texts(page("Graphic Tee")).contains("No reviews yet"))
            // Pending loads are settled before the flag goes off, so they finish under the
            // provider that started them.
            Screens.settle()
            provider(false)
        }
    }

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
    fun allReviewsPageOnAndAHelpfulVoteCountsOnceLoggedIn() {
        val list = Screens.startDemoStore().let { Screens.click(it, "T-shirts"); Screens.next() }
        Screens.click(list, "Classic Tee")
        Screens.click(Screens.next(), "All reviews")
        val all = Screens.next()
        // two reviews a page: the oldest comes with the second page
        val rv = all.findViewById<RecyclerView>(R.id.rvReviews)
        // Position i is scrolled to and settled before its holder is read. The !! fails the test
        // if the row is still unbound.
        fun row(i: Int) = rv.scrollToPosition(i).let { Screens.settle(2); rv.findViewHolderForAdapterPosition(i)!!.itemView }
        // Rows 0 and 1 form the first page. Reaching row 2 loads the second page, which holds the
        // oldest review.
        assertEquals(listOf("Sam Lee", "Dana Demo", "Alex Rivera"), (0..2).map { row(it).findViewById<TextView>(R.id.tvName).text })
        fun helpful() = row(2).findViewById<TextView>(R.id.tvHelpful)
        assertEquals("3", helpful().text)
        // While no one is logged in, the vote opens LoginActivity instead of counting. After the
        // demo customer logs in, the same tap raises the count from 3 to 4.
        helpful().performClick()
        val login = Screens.next()
        assertTrue(login is LoginActivity)
        login.findViewById<EditText>(R.id.etEmail).setText("demo@example.com")
        login.findViewById<EditText>(R.id.etPassword).setText("demo1234")
        login.findViewById<View>(R.id.btnLogin).performClick()
        Screens.settle()
        helpful().performClick()
        Screens.settle()
        assertEquals("4", helpful().text)
    }

    @Test
    fun writeAReviewRefusesAnIncompleteFormAndPostsAValidOne() {
        val list = Screens.startDemoStore().let { Screens.click(it, "T-shirts"); Screens.next() }
        // another product than the summary's, whose reviews stay as they are
        Screens.click(list, "Striped Tee")
        val product = Screens.next()
        Screens.click(product, "Write a review")
        // The form is a dialog, so its fields are found through the latest dialog's window, not
        // through the product activity.
        val form = ShadowDialog.getLatestDialog().window!!.decorView
        // Taps submit and returns the latest toast, which is where validation messages appear.
        fun submit(): String? {
            form.findViewById<View>(R.id.btnSubmitReview).performClick()
            Screens.settle()
            return ShadowToast.getTextOfLatestToast()
        }
        // An empty form is first refused on the name.
        assertEquals("Please enter your name", submit())
        for ((id, text) in listOf(R.id.etName to "Robin", R.id.etEmail to "robin@example.com", R.id.etTitle to "Soft", R.id.etMessage to "Soft cotton, true to size."))
            form.findViewById<EditText>(id).setText(text)
        // the store's custom fields are asked too
        assertEquals("Size bought can't be empty!", submit())
        // The custom fields have no fixed ids, so every EditText still empty after the four known
        // ones is filled with "M".
        fields(form).filter { it.text.isEmpty() }.forEach { it.setText("M") }
        submit()
        // On success, the thank-you text appears on the product page, not in the dialog.
        assertTrue(Screens.texts(product).contains("Thank you for your review."))
    }

    @Test
    fun eachOtherProviderPostsAReview() {
        AppFeatures.isHulkReviewEnable = false
        val list = Screens.startDemoStore().let { Screens.click(it, "T-shirts"); Screens.next() }
        for (provider in listOf({ v: Boolean -> AppFeatures.isJudgeMeEnable = v }, { v: Boolean -> AppFeatures.isStampedIOEnable = v },
                { v: Boolean -> AppFeatures.isYotPoEnabled = v })) {
            provider(true)
            // Each pass opens Striped Tee again and finishes it at the end, so every provider
            // posts from a fresh product page.
            Screens.click(list, "Striped Tee")
            val product = Screens.next()
            Screens.click(product, "Write a review")
            val form = ShadowDialog.getLatestDialog().window!!.decorView
            for ((id, text) in listOf(R.id.etName to "Kai", R.id.etEmail to "kai@example.com", R.id.etTitle to "Nice", R.id.etMessage to "Nice stripes."))
                form.findViewById<EditText>(id).setText(text)
            form.findViewById<View>(R.id.btnSubmitReview).performClick()
            Screens.settle()
            assertTrue(Screens.texts(product).contains("Review submitted successfully"))
            product.finish()
            provider(false)
        }
    }

    @Test
    fun askAQuestionRefusesEmptyFieldsAndPostsAValidOne() {
        val dashboard = Screens.startDemoStore()
        lateinit var product: Activity
        // Opens the banner's product, then its All reviews page, then the Questions tab. It stores
        // the product page in product, so the test can later read the success text there and
        // finish it. Calling it a second time reloads the questions.
        fun questions(): Activity {
            dashboard.findViewById<View>(R.id.imageViewBanner).performClick()
            Screens.settle()
            product = Screens.next()
            Screens.click(product, "All reviews")
            return Screens.next().also { Screens.click(it, "Questions") }
        }
        Screens.click(questions(), "Ask a question")
        val form = ShadowDialog.getLatestDialog().window!!.decorView
        Screens.click(form, "Submit")
        assertEquals("Name can't be blank", ShadowToast.getTextOfLatestToast())
        for ((id, text) in listOf(R.id.etName to "Robin", R.id.etEmail to "robin@example.com", R.id.etQuestion to "Do they need a break-in?"))
            form.findViewById<EditText>(id).setText(text)
        Screens.click(form, "Submit")
        assertTrue(Screens.texts(product).contains("Your question has been submitted."))
        product.finish()
        // The question just posted appears in the reloaded list with a "Q: " prefix.
        assertTrue(Screens.texts(questions()).contains("Q: Do they need a break-in?"))
    }

    @Test
    fun aHulkReviewSendsThePhotosChosenInThePicker() {
        // This file sits at the path Gallery reports, so the picker can find it.
        File(Screens.app.cacheDir, "photo.jpg").writeBytes(ByteArray(64))
        // Gallery is registered under the MediaStore authority, so the picker's media queries
        // reach it.
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        val dashboard = Screens.startDemoStore()
        fun product(): Activity {
            dashboard.findViewById<View>(R.id.imageViewBanner).performClick()
            Screens.settle()
            return Screens.next()
        }
        val product = product()
        Screens.click(product, "Write a review")
        val form = ShadowDialog.getLatestDialog().window!!.decorView
        // The permissions are granted before the upload tap, so the tap goes straight to the
        // picker.
        shadowOf(Screens.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.VIBRATE)
        form.findViewById<View>(R.id.bgUpload).performClick()
        // the picker's gallery (its first row is the date header)
        val picker = Screens.next()
        picker.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ivImage).performClick()
        // txtOk confirms the selection and returns to the review form with the picture attached.
        picker.findViewById<View>(R.id.txtOk).performClick()
        Screens.settle()
        for ((id, text) in listOf(R.id.etName to "Mo", R.id.etEmail to "mo@example.com", R.id.etTitle to "Sturdy", R.id.etMessage to "Sturdy boots."))
            form.findViewById<EditText>(id).setText(text)
        // The custom fields of this product's form are filled with "42".
        fields(form).filter { it.text.isEmpty() }.forEach { it.setText("42") }
        form.findViewById<View>(R.id.btnSubmitReview).performClick()
        Screens.settle()
        assertTrue(Screens.texts(product).contains("Thank you for your review."))
        product.finish()
        // When the banner's product is reopened, the new review comes first, with its image list
        // shown.
        val review = product().findViewById<RecyclerView>(R.id.rvReviews).findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(Screens.texts(review).contains("Mo") && review.findViewById<View>(R.id.rvReviewImages).isShown)
    }

    /**
     * Walks the view tree depth first and returns the EditTexts in layout order. A view that is
     * neither an EditText nor a ViewGroup adds nothing.
     */
    private fun fields(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { fields(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The device's media store as the host gives it: one picture in the app's cache. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * The selection, arguments and order are ignored. The query always returns one row: the
         * DATA column holds the cached photo's path and every other requested column holds 1.
         * projection must not be null, or the !! throws.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(projection).apply {
                addRow(projection!!.map { if (it == MediaStore.Files.FileColumns.DATA) File(context!!.cacheDir, "photo.jpg").path else 1 })
            }
        /**
         * The other operations do nothing: they give no type, no inserted Uri and zero changed
         * rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
