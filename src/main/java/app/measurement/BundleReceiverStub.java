/*
 * Receives one optional bundle over the bundle-receiver interface. It stores the bundle in the
 * ResultHolder that this stub is, then wakes a thread waiting on the holder's result object.
 */
package app.measurement;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;

public abstract class BundleReceiverStub extends RemoteStub {
    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply) {
        // Only transaction 1 (deliver the result bundle) is handled.
        if (code != 1) {
            return false;
        }
        // A leading int of 0 marks a null bundle; any other value means a bundle follows.
        Bundle bundle = parcel.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(parcel);
        int dataAvail = parcel.dataAvail();
        // Leftover bytes mean the sender wrote more than this reader expects, so the call is
        // rejected rather than partly read.
        if (dataAvail > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + dataAvail);
        }
        ResultHolder holder = (ResultHolder) this;
        synchronized (holder.result) {
            try {
                holder.result.set(bundle);
                // isReady is set under the same lock as the result, so both change together for
                // any thread synchronizing on it.
                holder.isReady = true;
            } finally {
                // notify sits in finally so a waiting thread is woken even if setting the result
                // throws; it wakes only one waiter.
                holder.result.notify();
            }
        }
        reply.writeNoException();
        return true;
    }

    public BundleReceiverStub() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }
}
