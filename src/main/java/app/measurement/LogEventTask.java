/*
 * Queues an event-log call. execute picks the event time and passes the name, origin, params and
 * both flags to the service's logEvent.
 */
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

public final class LogEventTask extends MeasurementTask {
    public final MeasurementManager parentManager;
    public final Long timestamp;
    public final String name;
    public final String origin;
    public final Bundle params;
    public final boolean isPrivate;
    public final boolean isRealtime;

    public LogEventTask(MeasurementManager measurementManager, String name, String origin, Bundle bundle, boolean isPrivate) {
        super(measurementManager, true);
        this.parentManager = measurementManager;
        // This constructor leaves timestamp null and isRealtime true, so execute always takes the
        // creationTime branch.
        this.timestamp = null;
        this.name = name;
        this.origin = origin;
        this.params = bundle;
        this.isPrivate = isPrivate;
        this.isRealtime = true;
    }

    @Override
    public final void execute() throws RemoteException {
        long eventTime;
        Long explicitTimestamp = this.timestamp;
        if (explicitTimestamp == null) {
            // creationTime is the wall-clock time at construction, so a task that waits in a queue
            // still logs the time the event was requested.
            eventTime = this.creationTime;
        } else {
            eventTime = explicitTimestamp.longValue();
        }
        MeasurementService measurementService = this.parentManager.service;
        Preconditions.checkNotNull(measurementService);
        // A null service fails here with NullPointerException, which run passes to handleException
        // with reportErrors true.
        measurementService.logEvent(this.name, this.origin, this.params, this.isPrivate, this.isRealtime, eventTime);
    }
}
