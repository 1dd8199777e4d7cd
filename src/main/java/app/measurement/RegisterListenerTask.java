package app.measurement;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Registers an EventHandlerProxy with the measurement service, so the service can reach the
 * listener through EventHandlerStub's transactions.
 */
public final class RegisterListenerTask extends MeasurementTask {
    public final MeasurementManager parentManager;
    public final EventHandlerProxy listener;

    public RegisterListenerTask(MeasurementManager measurementManager, EventHandlerProxy eventHandlerProxy) {
        super(measurementManager, true);
        this.parentManager = measurementManager;
        this.listener = eventHandlerProxy;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService measurementService = this.parentManager.service;
        Preconditions.checkNotNull(measurementService);
        // The proxy object itself is passed, so callbacks arrive through its onTransact.
        measurementService.registerEventListener(this.listener);
    }
}
