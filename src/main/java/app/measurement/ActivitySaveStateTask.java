/*
 * Queues a save-instance-state callback for the measurement service, passing the wrapped activity,
 * a ResultHolder and the task's startTime once MeasurementTask.run calls execute.
 */
package app.measurement;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class ActivitySaveStateTask extends MeasurementTask {
    public final ScreenTracker owner;
    public final Activity activity;
    public final ResultHolder state;

    public ActivitySaveStateTask(ScreenTracker screenTracker, Activity activity, ResultHolder resultHolder) {
        super(screenTracker.manager, true);
        this.owner = screenTracker;
        this.activity = activity;
        this.state = resultHolder;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService measurementService = this.owner.manager.service;
        Preconditions.checkNotNull(measurementService);
        // The holder is passed along so the service can hand a bundle back to it, which
        // BundleReceiverStub stores in holder.result.
        measurementService.onActivitySaveInstanceState(ObjectWrapper.wrap(this.activity), this.state, this.startTime);
    }
}
