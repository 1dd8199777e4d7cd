/*
 * Base class for queued measurement calls. The constructor stamps wall-clock and elapsed-realtime
 * times. run skips the call when the manager is closed; otherwise it runs execute and routes any
 * exception to handleException.
 */
package app.measurement;

import android.os.RemoteException;
import android.os.SystemClock;

public abstract class MeasurementTask implements Runnable {
    public final MeasurementManager manager;
    public final long creationTime;
    public final long startTime;
    public final boolean reportErrors;

    public MeasurementTask(MeasurementManager measurementManager, boolean reportErrors) {
        this.manager = measurementManager;
        // Both times are taken at construction, so they reflect the request rather than the moment
        // run executes.
        this.creationTime = System.currentTimeMillis();
        this.startTime = SystemClock.elapsedRealtime();
        this.reportErrors = reportErrors;
    }

    public abstract void execute() throws RemoteException;

    @Override
    public final void run() {
        if (this.manager.closed) {
            return;
        }
        try {
            execute();
        } catch (Exception e) {
            this.manager.handleException(e, false, this.reportErrors);
        }
    }
}
