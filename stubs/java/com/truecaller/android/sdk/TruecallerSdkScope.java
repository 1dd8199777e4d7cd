// Stands in for the Truecaller SDK (com.truecaller.android.sdk), a sign-in service no registry here serves and
// that can't run here: it reports the sign-in as unavailable. Only the members the app calls.
package com.truecaller.android.sdk;

import android.content.Context;

public final class TruecallerSdkScope {
    final ITrueCallback callback;

    private TruecallerSdkScope(ITrueCallback callback) {
        this.callback = callback;
    }

    public static class Builder {
        private final ITrueCallback callback;

        public Builder(Context context, ITrueCallback callback) {
            // The context is unused here, unlike the real builder.
            this.callback = callback;
        }

        public TruecallerSdkScope build() {
            return new TruecallerSdkScope(callback);
        }
    }
}
