package com.bratelor.shopifymobileapp.ui.search

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.Screens
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @After
    fun close() = Screens.close()

    @Test
    fun aTermFindsItsProductsAndNoMatchShowsTheEmptyState() {
        val dashboard = Screens.startDemoStore()
        shadowOf(dashboard).clickMenuItem(R.id.search)
        val search = Screens.next()
        fun search(term: String): List<String> {
            search.findViewById<EditText>(R.id.etSearch).apply { setText(term); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
            Screens.settle()
            return Screens.texts(search)
        }
        val found = search("tee")
        assertTrue(found.containsAll(listOf("Classic Tee", "Striped Tee", "Graphic Tee")))
        assertFalse(found.contains("Runner Sneaker"))
        assertTrue(search("zzzz").contains("No data found"))
        assertTrue(search("").let { it.contains("No data found") && !it.contains("Classic Tee") })
    }
}
