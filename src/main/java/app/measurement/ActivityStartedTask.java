/*
 * Queues an activity-started callback for the measurement service, sending the wrapped activity
 * and startTime when MeasurementTask.run calls execute.
 */
package app.measurement;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class ActivityStartedTask extends MeasurementTask {
    public final ScreenTracker owner;
    public final Activity activity;

    public ActivityStartedTask(ScreenTracker screenTracker, Activity activity) {
        super(screenTracker.manager, true);
        this.owner = screenTracker;
        this.activity = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService measurementService = this.owner.manager.service;
        // A missing service fails here with NullPointerException, which run routes to
        // handleException.
        Preconditions.checkNotNull(measurementService);
        measurementService.onActivityStarted(ObjectWrapper.wrap(this.activity), this.startTime);
    }
}
