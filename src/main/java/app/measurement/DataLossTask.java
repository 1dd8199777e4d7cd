/*
 * Sends a fixed data-loss health message to the measurement service, together with a
 * caller-supplied object wrapped for the call and two wrapped nulls.
 */
package app.measurement;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class DataLossTask extends MeasurementTask {
    public final MeasurementManager parentManager;
    public final String message;
    public final Object data;

    public DataLossTask(MeasurementManager measurementManager, Object data) {
        // reportErrors is false, so if this health report itself fails, handleException receives
        // reportErrors false.
        super(measurementManager, false);
        this.parentManager = measurementManager;
        this.message = "Error with data collection. Data lost.";
        this.data = data;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService measurementService = this.parentManager.service;
        Preconditions.checkNotNull(measurementService);
        measurementService.logHealthData(this.message, ObjectWrapper.wrap(this.data), ObjectWrapper.wrap(null), ObjectWrapper.wrap(null));
    }
}
