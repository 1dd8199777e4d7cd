/*
 * Queues a user-property update for the measurement service, sending a fixed origin and property
 * name with a caller-supplied value.
 */
package app.measurement;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class SetUserPropertyTask extends MeasurementTask {
    public final MeasurementManager parentManager;
    public final String origin;
    public final String name;
    public final Object value;
    public final boolean isRealtime;

    public SetUserPropertyTask(MeasurementManager measurementManager, String value) {
        super(measurementManager, true);
        this.parentManager = measurementManager;
        // Origin, name and the realtime flag are fixed by this constructor; only the value varies
        // between instances.
        this.origin = "fcm";
        this.name = "_ln";
        this.value = value;
        this.isRealtime = true;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService measurementService = this.parentManager.service;
        Preconditions.checkNotNull(measurementService);
        // The value is wrapped for the service call, and creationTime stamps it with the
        // wall-clock time of construction.
        measurementService.setUserProperty(this.origin, this.name, ObjectWrapper.wrap(this.value), this.isRealtime, this.creationTime);
    }
}
