/*
 * Base class for view-binding screens: it sets the content view from `binding`, sends the user to
 * the splash screen when no language is set, injects shared helpers through Koin, wraps the
 * activity result API in a callback and runs a runtime-permission flow. `checkPermissions` stores
 * a callback and a permission list. A version-specific check then either asks the system, shows a
 * dialog that leads to settings, or runs the callback. Results from the system prompt and from
 * settings screens re-run the same check, so the flow repeats until every listed permission is
 * granted or the user stops.
 */
package com.bratelor.shopifymobileapp.ui.commons

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.AlertDialog
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.LayoutToolbarBinding
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.ui.splash.SplashActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var firebaseAnalytics: FirebaseAnalytics

    abstract val binding: VB

    /**
     * Koin's `inject` resolves lazily on first access and gets this activity as a parameter;
     * `mLoader` is built the same way.
     */
    val cartManager: AddToCartController by inject { parametersOf(this) }
    val mLoader: ProgressUtil by inject { parametersOf(this) }
    val database: CartContract by inject()
    val screenTracker: ActivityTracker by inject()
    val currencyUtils: CurrencyUtils by inject()

    /**
     * Returns a lazy delegate whose first access inflates the layout and calls `setContentView`,
     * so a subclass can use it for `binding` and have it created when `onCreate` reads
     * `binding.root`.
     */
    inline fun <reified T : ViewDataBinding> binding(resId: Int) = lazy {
        DataBindingUtil.setContentView<T>(this, resId)
    }


    /**
     * Registered as a field initializer so it exists before the activity starts, which
     * registration requires.
     */
    private val startIntent = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        val callback = onActivityResult
        // The slot is cleared before the callback runs, so a callback that starts another activity
        // can store its own callback without it being wiped.
        onActivityResult = null
        callback?.invoke(it)
    }
    private var onActivityResult: ((ActivityResult) -> Unit)? = null
    /**
     * Only one callback is held; a second call before the first result arrives replaces it.
     */
    fun startActivityForResult(
        intent: Intent,
        callback: (ActivityResult) -> Unit = {}
    ) {
        this.onActivityResult = callback
        startIntent.launch(intent)
    }

    companion object {
        /**
         * Lets `onRequestPermissionsResult` recognise replies to requests made by this class.
         */
        const val REQUEST_CODE_PERMISSION = 2
    }

    /**
     * Holds the state of the current permission flow; each `checkPermissions` call overwrites it.
     */
    private var permissionGranted: (() -> Unit)? = null
    private val allPermission = ArrayList<String>()

    fun checkPermissions(permission: Array<out String>, callBack: () -> Unit) {
        permissionGranted = callBack
        allPermission.clear()
        allPermission.addAll(permission)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            checkAndroid11()
        } else {
            checkAndroidLessOr10()
        }
    }

    /**
     * Permission check in Android 11
     * */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun checkAndroid11() {
        // Example: for [CAMERA, READ_EXTERNAL_STORAGE] with only CAMERA denied, `hasPermission`
        // returns [CAMERA], and only that first entry's rationale flag is tested.
        if (hasPermission(allPermission).isNotEmpty()) {
            if (shouldShowRequestPermissionRationale(hasPermission(allPermission)[0])) {
                openSettingPage("This app needs permission to use this feature. You can grant them in app settings.")
                return
            }
            // All listed permissions are requested, including ones already granted.
            requestPermissionFor10OrLess()
        } else {
            // Reached only when no runtime permission in the list is reported as denied. The
            // storage-manager test applies only if MANAGE_EXTERNAL_STORAGE was asked for.
            if (!allPermission.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE) || Environment.isExternalStorageManager()) {
                onPermissionGrant()
                return
            }
            // MANAGE_EXTERNAL_STORAGE was asked for but is not held; pressing OK then reaches
            // `requestPermissionFor11`, because no runtime permission is missing.
            openSettingPage("This app needs permission to use this feature")
        }
    }

    /**
     * Permission check in Android 10 or less
     * */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun checkAndroidLessOr10() {
        // Same decision as on Android 11 but without the storage-manager step; on these versions
        // MANAGE_EXTERNAL_STORAGE goes through `checkSelfPermission` like any other entry.
        if (hasPermission(allPermission).isNotEmpty()) {
            if (shouldShowRequestPermissionRationale(
                    hasPermission(allPermission)[0]
                )
            ) {
                openSettingPage("This app needs permission to use this feature. You can grant them in app settings.")
                return
            }
            requestPermissionFor10OrLess()
        } else {
            onPermissionGrant()
        }
    }

    /**
     * Permission is granted
     * */
    private fun onPermissionGrant() {
        // Cleared before invoking, so the callback runs at most once per `checkPermissions` call,
        // and a callback that starts a new check keeps its own callback.
        val callback = permissionGranted
        permissionGranted = null
        callback?.invoke()
    }

    /**
     * Run permission in Android 10 or less
     * */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun requestPermissionFor10OrLess() {
        // The only place the system permission prompt is shown; the reply arrives in
        // `onRequestPermissionsResult` under `REQUEST_CODE_PERMISSION`.
        requestPermissions(allPermission.toTypedArray(), REQUEST_CODE_PERMISSION)
    }


    /**
     * Run permission in Android 11 or more
     * */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun requestPermissionFor11() {
        try {
            // Opens the all-files access page for this package; the result comes back through
            // `startForResult`, which re-runs the check.
            val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
            intent.addCategory("android.intent.category.DEFAULT")
            intent.data = Uri.parse(
                String.format(
                    "package:%s",
                    applicationContext.packageName
                )
            )
            startForResult.launch(intent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // If launching the package-specific page throws, this falls back to the general
            // all-files access page without package data.
            val intent = Intent()
            intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
            startForResult.launch(intent)
        }
    }

    /**
     * check permission
     * return
     * The permissions of the list that are not granted yet
     * */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun hasPermission(list: ArrayList<String>): List<String> {
        // Returns the permissions still missing, in input order. On Android 11 or later,
        // all-files access is checked separately and never listed here. An empty result means
        // all listed ones are granted, including for an empty input list.
        val result = arrayListOf<String>()
        list.forEach {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && it == Manifest.permission.MANAGE_EXTERNAL_STORAGE) return@forEach
            if (checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED) {
                result.add(it)
            }
        }
        return result
    }

    /**
     * After request permission, this method will be call.
     *
     * @param requestCode request code for permission
     * @param permissions list of permission is request
     * @param grantResults result permission is granted or denied
     *
     * @see checkPermissions
     * */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // `grantResults` is not read. The current state is queried again instead, so permissions
        // granted some other way also count.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (hasPermission(allPermission).isNotEmpty()) {
                // After a denial, a false rationale flag usually means the system will not prompt
                // again, so the user is sent to settings. Otherwise only a toast is shown, and the
                // stored callback stays pending until the next `checkPermissions`.
                if (!shouldShowRequestPermissionRationale(hasPermission(allPermission)[0])) {
                    openSettingPage("This app needs permission to use this feature. You can grant them in app settings")
                } else {
                    "This app needs permission to use this feature. You can grant them in app settings".showToast(this)
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Everything runtime is granted, so the check runs again; it may call the callback
                // or move on to the Android 11 storage-manager step.
                checkAndroid11()
            } else {
                checkAndroidLessOr10()
            }
        }
    }

    /**
     * Open setting page
     *
     * @param message message to show on popup
     * */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun openSettingPage(message: String = "") {
        // Only a click value of 1 leads to any action; any other value closes nothing here and
        // leaves the flow stopped.
        openPermissionDialog(
            title = "Permission",
            message = message,
            okButtonText = "OK",
            cancelButtonText = "Cancel",
            click = { click ->
                if (click == 1) {
                    // If runtime permissions are still missing, this opens the app details page.
                    // Otherwise the only remaining gap is all-files access, which opens only on
                    // Android 11 or later.
                    if (hasPermission(allPermission).isNotEmpty()) {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data =
                            Uri.fromParts("package", packageName, null)
                        startForResult.launch(intent)
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            requestPermissionFor11()
                        }
                    }
                }
            }
        )
    }

    /**
     * Keeps at most one permission dialog open; the previous one is closed before a new one is
     * shown.
     */
    private var commonMsgDialog: AlertDialog? = null
    private fun openPermissionDialog(
        title: String,
        message: String,
        okButtonText: String,
        cancelButtonText : String,
        click: (Int) -> Unit = {},
    ) {
        commonMsgDialog?.finishDialog()
        val dialog = AlertDialog(
            this,
            title,
            message,
            okButtonText ,
            cancelButtonText,
            click = {
                click(it)
            },
        )
        commonMsgDialog = dialog
        dialog.openDialog()
    }

    /**
     * After call setting page this method will be call
     *
     * @see checkAndroid11
     * */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Runs on return from any settings screen started here, whatever the result code, and
            // repeats the decision made in `onRequestPermissionsResult`.
            if (hasPermission(allPermission).isNotEmpty()) {
                if (!shouldShowRequestPermissionRationale(hasPermission(allPermission)[0])) {
                    openSettingPage("This app needs permission to use this feature. You can grant them in app settings")
                } else {
                    "This app needs permission to use this feature. You can grant them in app settings".showToast(this)
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                checkAndroid11()
            } else {
                checkAndroidLessOr10()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading `binding` here means a subclass's `binding` must be usable as soon as
        // `super.onCreate` returns.
        setContentView(binding.root)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        this.firebaseAnalytics = firebaseAnalytics

        // A null language sends the user to `SplashActivity`, and `finishAffinity` closes this
        // activity and those below it in the task.
        if (BaseApplication.language == null) {
            startActivity(Intent(this, SplashActivity::class.java))
            finishAffinity()
        }
    }

    /**
     * Replaces the action bar with the toolbar from `binding` and hides its title and up arrow;
     * the custom `imageLeftMenu` serves as the back control instead.
     */
    fun setupToolbar(binding: LayoutToolbarBinding, showBackButton :Boolean = true) {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setBackgroundDrawable(
            ColorDrawable(Color.WHITE)
        )
        // The flag is needed for the status bar color set on the next line to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.setStatusBarColor(Color.parseColor("#FFFFFF"))
        // When `showBackButton` is false, `imageLeftMenu` is left as the layout defines it.
        if(showBackButton) {
            binding.imageLeftMenu.beVisible()
            binding.imageLeftMenu.setImageResource(R.drawable.ic_back)
            binding.imageLeftMenu.setOnClickListener {
                onBackPressed()
            }
        }
    }

    /**
     * Each screen must implement this; nothing in this class calls it.
     */
    abstract fun sendScreenEvent()

}
