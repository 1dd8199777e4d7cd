/*
 * Requests runtime permissions from a retained fragment and records the outcomes in shared
 * preferences. The caller sets requestPermissionHandler and pendingPermissions; the next onResume
 * asks with code 200, and the result callback stores, per permission, whether it counts as
 * permanently denied, then notifies the handler.
 */
package app.telephony

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

class PermissionRequestFragment() : Fragment() {

    var pendingPermissions: Array<String>? = null
    lateinit var requestPermissionHandler: PermissionRequestHandler

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // Retain this fragment across configuration changes.
        retainInstance = true
    }

    /**
     * Grants store false, denials with no rationale store true, and denials that still allow a
     * rationale leave the stored flag unchanged.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val handler = requestPermissionHandler

        when (requestCode) {
            200 -> {
                val context = handler.context
                grantResults.forEachIndexed { index, grantResult ->
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        context.getSharedPreferences("SHARED_PREFS_RUNTIME_PERMISSION", Context.MODE_PRIVATE)
                            .edit().putBoolean(permissions[index], false).apply()
                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                    context, permissions[index])) {
                        // Denied without a rationale to show: remember it as permanently denied.
                        context.getSharedPreferences("SHARED_PREFS_RUNTIME_PERMISSION", Context.MODE_PRIVATE)
                            .edit().putBoolean(permissions[index], true).apply()
                    }
                }
                handler.onRequestsFinished()
            }
        }
        pendingPermissions = null
    }

    /**
     * Asking from onResume waits until the fragment is resumed; clearing afterwards keeps a later
     * resume from asking again.
     */
    override fun onResume() {
        super.onResume()
        pendingPermissions?.let { permissions ->
            requestPermissions(permissions, 200)
        }
        pendingPermissions = null
    }
}
