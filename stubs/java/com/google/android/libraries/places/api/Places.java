// Stands in for Google Places (com.google.android.libraries.places), whose resources can't be linked here.
// Only the members the app calls.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private Places() {}

    /**
     * Empty here; Places itself sets the SDK up with the key.
     */
    public static void initialize(Context context, String apiKey) {}
}
