/*
 * Rebuilds an EventPayload from a SafeParcel. It reads field headers until the object's end
 * position, stores each value in a local chosen by field id, and constructs the payload once the
 * loop ends.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EventPayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields absent from the parcel keep these defaults: 0 for the longs, false for the flag
        // and null for the strings and bundle.
        long timestamp = 0;
        // validateObjectHeader returns the position where this object's data ends, which bounds
        // the loop.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        long duration = 0;
        boolean active = false;
        String origin = null;
        String name = null;
        String value = null;
        Bundle params = null;
        String triggerEvent = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) header) {
                // Example: a long with id 1 carries header 0x00080001, size 8 in the high half,
                // and the char cast yields 1.
                case 1:
                    timestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                case 2:
                    duration = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    active = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    origin = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    value = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    params = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 8:
                    triggerEvent = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by the size their header states, so a parcel with
                    // extra fields can still be read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new EventPayload(timestamp, duration, active, origin, name, value, params, triggerEvent);
    }

    @Override
    public final Object[] newArray(int size) {
        // Parcelable.Creator requires this for typed arrays; the entries start as null.
        return new EventPayload[size];
    }
}
