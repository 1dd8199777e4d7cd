/*
 * Connects an activity to the Truecaller SDK's profile sharing. Building the helper initialises
 * the SDK with this activity and one callback, so it must be built before requestProfile. The host
 * must forward its onActivityResult here for the SDK to deliver a result. A shared profile becomes
 * a map of only its non-null fields under the app's form keys. Failures and required verifications
 * both go to the single listener with their TrueError, which may be null.
 */
package truecaller

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import com.truecaller.android.sdk.TruecallerSDK
import com.truecaller.android.sdk.TruecallerSdkScope

/**
 * Wraps the Truecaller SDK's profile sharing: the shared profile is handed to [Builder.onSuccess] as a
 * map keyed like the app's forms (firstName, lastName, email, phone, address1, city, zipCode,
 * countryCode); a failure or a required verification is handed to [Builder.setListener].
 */
class TrueCallerHelper private constructor(
    private val activity: FragmentActivity,
    private val onSuccess: ((HashMap<String, String>) -> Unit)?,
    private val listener: ((Any?) -> Unit)?
) {

    /**
     * Property initialisers run in declaration order, so this callback exists before init passes
     * it to the SDK.
     */
    private val callback = object : ITrueCallback {
        override fun onSuccessProfileShared(trueProfile: TrueProfile) {
            val resultMap = hashMapOf<String, String>()
            // Missing fields are left out rather than stored as empty strings, so callers must
            // treat every key as optional.
            trueProfile.firstName?.let { resultMap["firstName"] = it }
            trueProfile.lastName?.let { resultMap["lastName"] = it }
            trueProfile.email?.let { resultMap["email"] = it }
            trueProfile.phoneNumber?.let { resultMap["phone"] = it }
            trueProfile.street?.let { resultMap["address1"] = it }
            trueProfile.city?.let { resultMap["city"] = it }
            trueProfile.zipcode?.let { resultMap["zipCode"] = it }
            trueProfile.countryCode?.let { resultMap["countryCode"] = it }
            onSuccess?.invoke(resultMap)
        }

        override fun onFailureProfileShared(trueError: TrueError) {
            listener?.invoke(trueError)
        }

        // Verification uses the failure path, so the listener has to inspect its argument to tell
        // the two cases apart.
        override fun onVerificationRequired(trueError: TrueError?) {
            listener?.invoke(trueError)
        }
    }

    init {
        // Runs on construction, so the SDK is set up with this activity and callback before any
        // member below is used.
        TruecallerSDK.init(TruecallerSdkScope.Builder(activity, callback).build())
    }

    val isTrueCallerInstalled: Boolean
        get() = TruecallerSDK.getInstance().isUsable

    fun requestProfile() {
        TruecallerSDK.getInstance().getUserProfile(activity)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        TruecallerSDK.getInstance().onActivityResultObtained(activity, requestCode, resultCode, data)
    }

    /**
     * Both listeners are optional; a missing one makes its callbacks do nothing.
     */
    class Builder(private val activity: FragmentActivity) {

        private var onSuccess: ((HashMap<String, String>) -> Unit)? = null
        private var listener: ((Any?) -> Unit)? = null

        fun build(): TrueCallerHelper = TrueCallerHelper(activity, onSuccess, listener)

        fun onSuccess(listener: (HashMap<String, String>) -> Unit) = apply { onSuccess = listener }
        fun setListener(listener: (Any?) -> Unit) = apply { this.listener = listener }
    }
}
