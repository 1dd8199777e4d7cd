// Stands in for the Truecaller SDK (com.truecaller.android.sdk), a sign-in service no registry here serves and
// that can't run here: it reports the sign-in as unavailable. Only the members the app calls.
package com.truecaller.android.sdk;

public class TrueError {
    public static final int ERROR_TYPE_TRUECALLER_NOT_INSTALLED = 10;

    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }

    @Override
    public String toString() {
        return "TrueError(errorType=" + errorType + ": Truecaller sign-in is not available)";
    }
}
