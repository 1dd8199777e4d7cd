package app.measurement;

import android.app.Activity;
import android.os.RemoteException;

import checks.Preconditions;
import wrapper.ObjectWrapper;

public final class ActivityCreatedTask extends MeasurementTask {
    public final ScreenTracker owner;
    public final Activity activity;

    public ActivityCreatedTask(ScreenTracker screenTracker, Activity activity) {
        super(screenTracker.manager, true);
        this.owner = screenTracker;
        this.activity = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService measurementService = this.owner.manager.service;
        Preconditions.checkNotNull(measurementService);
        // The time sent is the elapsedRealtime value from when the task was built.
        measurementService.onActivityCreated(new ObjectWrapper<>(this.activity), this.startTime);
    }
}
