package com.bratelor.shopifymobileapp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** What the host does for the app: starts its activities and runs its main looper. */
object Screens {
    val app get() = RuntimeEnvironment.getApplication()

    /** The app's own preferences (Koin's SharedPreferences). */
    val preferences get() = app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE)

    fun launcher(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    private val started = mutableListOf<ActivityController<out Activity>>()

    fun launch(intent: Intent): Activity {
        // a device has an id; Robolectric's has none
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        started.lastOrNull()?.takeUnless { it.get().isFinishing }?.pause()?.stop()
        return Robolectric.buildActivity(type, intent).also { started += it }.setup().get().also { settle() }
    }

    /** A finished activity goes (its result to the one that asked for it), and the one below it comes back to the front. */
    private fun back(): Boolean {
        var resumed = false
        while (started.isNotEmpty() && started.last().get().isFinishing) {
            val done = started.removeAt(started.size - 1).pause().stop().destroy().get()
            val below = started.lastOrNull()?.takeUnless { it.get().isFinishing } ?: continue
            val asked = shadowOf(below.get())
            asked.peekNextStartedActivityForResult()?.takeIf { it.intent.component == done.componentName }
                ?.let { asked.receiveResult(asked.nextStartedActivityForResult.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent) }
            below.restart().resume()
            resumed = true
        }
        return resumed
    }

    /** Destroys the activities started so far, as Android does when the app's task ends. */
    fun close() {
        started.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        started.clear()
    }

    /** The activity in front, the new one after a recreate(). */
    fun front(): Activity = started.last().get()

    /** The activity the app asked to start last, started. */
    fun next(): Activity = launch(shadowOf(app).nextStartedActivity!!)

    /** Runs the main looper, its clock 50 ms on each round, while the background calls answer. */
    fun settle(rounds: Int = 30) {
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(100)
        }
        if (back()) settle(rounds)
    }

    /** From the launcher with the demo store's handle stored: the store screen, the splash, then the dashboard. */
    fun startDemoStore(): Activity {
        StandIn.server
        preferences.edit().putString("shopURL", "demo-shop").commit()
        launch(launcher())
        var activity = next()
        while (shadowOf(app).peekNextStartedActivity() != null) activity = next()
        return activity
    }

    /** Taps the first shown text [text]: the nearest view up from it that listens for clicks. */
    fun click(activity: Activity, text: String) = click(activity.window.decorView, text)

    fun click(root: View, text: String) {
        var view: View? = find(root, text) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        settle()
    }

    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView -> view.takeIf { it.text.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The demo customer logged in through the account tab's login screen; returns the dashboard. */
    fun logInDemoCustomer(): Activity {
        val dashboard = startDemoStore()
        val login = loginScreen(dashboard)
        login.findViewById<EditText>(R.id.etEmail).setText("demo@example.com")
        login.findViewById<EditText>(R.id.etPassword).setText("demo1234")
        login.findViewById<View>(R.id.btnLogin).performClick()
        settle()
        return dashboard
    }

    /** The dashboard's bottom menu switched to the tab [id]. */
    fun tab(dashboard: Activity, id: Int) {
        dashboard.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = id
        settle()
    }

    /** The login screen, reached from the dashboard's account tab. */
    fun loginScreen(dashboard: Activity = startDemoStore()): Activity {
        tab(dashboard, DashboardActivity.MENU_ACCOUNT)
        dashboard.findViewById<View>(R.id.btn_login).performClick()
        return next()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
