/*
 * Opens the demo store's home screen and follows the blog section's View all into the blog list.
 * It checks that the list shows its articles with their dates, and that tapping an article passes
 * a blog address to the web view screen.
 */
package com.bratelor.shopifymobileapp.ui.blogList

import android.view.View
import android.view.ViewGroup
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.Screens
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BlogListActivityTest {

    @After
    fun close() = Screens.close()

    @Test
    fun theHomeBlogsViewAllListsItsArticlesAndOneOpensAtItsAddress() {
        val dashboard = Screens.startDemoStore()
        // Collects the shown View all buttons depth-first in layout order. A hidden view's whole
        // subtree is skipped, so buttons in hidden sections never count.
        fun viewAll(view: View): List<View> = when {
            !view.isShown -> emptyList()
            view.id == R.id.buttonViewAll -> listOf(view)
            view is ViewGroup -> (0 until view.childCount).flatMap { viewAll(view.getChildAt(it)) }
            else -> emptyList()
        }
        // the blog section's, below the featured collection's
        viewAll(dashboard.window.decorView).last().performClick()
        Screens.settle()
        val blog = Screens.next()
        assertTrue(blog is BlogListActivity)
        // The date is matched exactly as the list formats it, so changing that format breaks this
        // check.
        assertTrue(Screens.texts(blog).containsAll(listOf("Why organic cotton", "01/05/2024", "Caring for leather boots")))

        Screens.click(blog, "Caring for leather boots")
        val article = Screens.next()
        assertTrue(article is WebViewActivity)
        assertTrue(article.intent.getStringExtra("webUrl")!!.contains("/blogs/"))
    }
}
