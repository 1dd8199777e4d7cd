/*
 * Queues a screen-bundle update for the measurement service. execute copies at most the
 * screen-service entry from the given extras into a fresh bundle, then sends it with the wrapped
 * activity and the task's startTime.
 */
package app.measurement;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class SetScreenBundleTask extends MeasurementTask {
    public final ScreenTracker owner;
    public final Bundle extras;
    public final Activity activity;

    public SetScreenBundleTask(ScreenTracker screenTracker, Bundle bundle, Activity activity) {
        super(screenTracker.manager, true);
        this.owner = screenTracker;
        this.extras = bundle;
        this.activity = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        Bundle bundle;
        // Only the screen service entry is passed on.
        if (this.extras != null) {
            // A fresh bundle is built so that no other keys from extras reach the service.
            bundle = new Bundle();
            if (this.extras.containsKey("com.google.app_measurement.screen_service")) {
                Object screenService = this.extras.get("com.google.app_measurement.screen_service");
                // Example: extras holding this key with a Bundle value, plus another key, give a
                // bundle with only that entry. A non-Bundle value or a missing key gives an empty
                // bundle, and null extras send null.
                if (screenService instanceof Bundle) {
                    bundle.putBundle("com.google.app_measurement.screen_service", (Bundle) screenService);
                }
            }
        } else {
            bundle = null;
        }
        MeasurementService measurementService = this.owner.manager.service;
        Preconditions.checkNotNull(measurementService);
        measurementService.setScreenBundle(ObjectWrapper.wrap(this.activity), bundle, this.startTime);
    }
}
