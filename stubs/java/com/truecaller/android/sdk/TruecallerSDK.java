// Stands in for the Truecaller SDK (com.truecaller.android.sdk), a sign-in service no registry here serves and
// that can't run here: it reports the sign-in as unavailable. Only the members the app calls.
package com.truecaller.android.sdk;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;

public final class TruecallerSDK {
    public static final int SHARE_PROFILE_REQUEST_CODE = 100;

    private static TruecallerSDK instance;
    private final TruecallerSdkScope scope;

    private TruecallerSDK(TruecallerSdkScope scope) {
        this.scope = scope;
    }

    public static void init(TruecallerSdkScope scope) {
        instance = new TruecallerSDK(scope);
    }

    public static TruecallerSDK getInstance() {
        if (instance == null) throw new RuntimeException("TruecallerSDK is not initialised");
        return instance;
    }

    /** The Truecaller app is never present here. */
    public boolean isUsable() {
        return false;
    }

    public void getUserProfile(FragmentActivity activity) {
        // Always fails at once with the not-installed error, where the real SDK opens Truecaller's
        // profile-sharing screen.
        scope.callback.onFailureProfileShared(new TrueError(TrueError.ERROR_TYPE_TRUECALLER_NOT_INSTALLED));
    }

    /**
     * Ignores its arguments and returns false, so no callback follows.
     */
    public boolean onActivityResultObtained(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
