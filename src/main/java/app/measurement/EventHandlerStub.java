/*
 * Dispatches incoming event-handler transactions to the listener held by the EventHandlerProxy
 * subclass. Code 1 unpacks an event and calls onEvent, code 2 replies with the listener's identity
 * hash, and any other code returns false.
 */
package app.measurement;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;

public abstract class EventHandlerStub extends RemoteStub {
    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply) {
        // Transaction 1 delivers an event, transaction 2 asks for the listener's identity hash.
        if (code == 1) {
            // Fields are read in the order origin, name, optional bundle, timestamp, and the
            // sender must write them in that same order.
            String origin = parcel.readString();
            String name = parcel.readString();
            Bundle bundle = parcel.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(parcel);
            long timestamp = parcel.readLong();
            int dataAvail = parcel.dataAvail();
            // Unread bytes mean the layout did not match, so the event is rejected before the
            // listener sees it.
            if (dataAvail > 0) {
                throw new BadParcelableException("Parcel data not fully consumed, unread size: " + dataAvail);
            }
            ((EventHandlerProxy) this).listener.onEvent(origin, name, bundle, timestamp);
            reply.writeNoException();
        } else if (code != 2) {
            return false;
        } else {
            // Two proxies wrapping the same listener object report the same value here.
            int identityHashCode = System.identityHashCode(((EventHandlerProxy) this).listener);
            reply.writeNoException();
            reply.writeInt(identityHashCode);
        }
        return true;
    }

    public EventHandlerStub() {
        super("com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }
}
