/*
 * Queues a current-screen update. On execute it sends the wrapped activity, screen name and screen
 * class to the measurement service's setCurrentScreen.
 */
package app.measurement;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class SetScreenTask extends MeasurementTask {
    public final MeasurementManager parentManager;
    public final Activity activity;
    public final String screenName;
    public final String screenClass;

    public SetScreenTask(MeasurementManager measurementManager, Activity activity, String screenName, String screenClass) {
        super(measurementManager, true);
        this.parentManager = measurementManager;
        this.activity = activity;
        this.screenName = screenName;
        this.screenClass = screenClass;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService measurementService = this.parentManager.service;
        Preconditions.checkNotNull(measurementService);
        // Uses creationTime, the wall-clock stamp, whereas the activity lifecycle tasks send the
        // elapsed-realtime startTime.
        measurementService.setCurrentScreen(ObjectWrapper.wrap(this.activity), this.screenName, this.screenClass, this.creationTime);
    }
}
