// Stands in for the Truecaller SDK (com.truecaller.android.sdk), a sign-in service no registry here serves and
// that can't run here: it reports the sign-in as unavailable. Only the members the app calls.
package com.truecaller.android.sdk;

public interface ITrueCallback {
    void onSuccessProfileShared(TrueProfile trueProfile);

    void onFailureProfileShared(TrueError trueError);

    void onVerificationRequired(TrueError trueError);
}
