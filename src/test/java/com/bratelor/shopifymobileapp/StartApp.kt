/*
 * Runs the app's start from the launcher under Robolectric with native graphics, so the last
 * screen can be drawn to a real bitmap. After the demo store button it settles once, then starts
 * each requested activity in turn. It ends on the first screen that asks for no other. The visible
 * texts go to standard output and the screen image to target/start.png.
 */
package com.bratelor.shopifymobileapp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The starter (README): what Android does to start the app, with Robolectric as the host. It starts the
 * stand-in server, launches the manifest's launcher activity, presses its "Demo store" button, starts each
 * activity the app asks for, then prints the visible texts of the last screen and saves it as target/start.png.
 * Run with `mvn -B test -Dtest=StartApp`; not a test (surefire's default run leaves it out).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        StandIn.server
        var activity = Screens.launch(Screens.launcher())
        // The !! stops the run at once if the launcher screen has no demo store button.
        activity.findViewById<View>(R.id.btnDemoStore)!!.performClick()
        Screens.settle()
        while (shadowOf(Screens.app).peekNextStartedActivity() != null) activity = Screens.next()
        println("Screen: ${activity.javaClass.simpleName}")
        Screens.texts(activity).forEach { println("  $it") }
        val root = activity.window.decorView
        // coerceAtLeast(1) keeps createBitmap from throwing when the view has zero width or
        // height.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
