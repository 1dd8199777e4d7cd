/*
 * Connects the manager to the measurement service and initializes it. execute stores the
 * connection in the manager's service field, which the other tasks read. If the connection is
 * null, it logs a warning and stops. Otherwise it builds an EventPayload from module versions,
 * extras and a resource package name, then calls initialize with the context and creationTime.
 * Every exception is caught here and passed to handleException with true and false.
 */
package app.measurement;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.R;
import com.google.android.gms.dynamite.DynamiteModule;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class ConnectTask extends MeasurementTask {
    public final MeasurementManager parentManager;
    public final Context context;
    public final Bundle extras;

    public ConnectTask(MeasurementManager measurementManager, Context context, Bundle bundle) {
        super(measurementManager, true);
        this.parentManager = measurementManager;
        this.context = context;
        this.extras = bundle;
    }

    @Override
    public final void execute() {
        try {
            Preconditions.checkNotNull(this.context);
            // Tasks that run later read parentManager.service, so they fail their null check
            // unless this assignment has already happened.
            this.parentManager.service = this.parentManager.connect(this.context);
            if (this.parentManager.service == null) {
                Log.w("FA", "Failed to connect to measurement client.");
                return;
            }
            int localVersion = DynamiteModule.getLocalVersion(this.context, "com.google.android.gms.measurement.dynamite");
            int remoteVersion = DynamiteModule.getRemoteVersion(this.context, "com.google.android.gms.measurement.dynamite");
            // Example: local version 5 and remote version 3 give max 5 and remoteIsOlder true;
            // equal versions give false.
            int max = Math.max(localVersion, remoteVersion);
            boolean remoteIsOlder = remoteVersion < localVersion;
            String resourcePackageName;
            try {
                // Asks which package owns a string resource from the common library's R class.
                resourcePackageName = this.context.getResources()
                        .getResourcePackageName(R.string.common_google_play_services_unknown_issue);
            } catch (Resources.NotFoundException e) {
                // Fall back to the app's own package name.
                resourcePackageName = this.context.getPackageName();
            }
            // By position, the fixed value 68000 fills the timestamp slot, the higher version the
            // duration slot, the flag the active slot, extras the params slot and the package name
            // the triggerEvent slot; origin, name and value stay null.
            EventPayload eventPayload = new EventPayload(68000L, max, remoteIsOlder, null, null, null, this.extras, resourcePackageName);
            MeasurementService measurementService = this.parentManager.service;
            Preconditions.checkNotNull(measurementService);
            measurementService.initialize(ObjectWrapper.wrap(this.context), eventPayload, this.creationTime);
        } catch (Exception e) {
            this.parentManager.handleException(e, true, false);
        }
    }
}
