package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class EventPayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        long timestamp = 0;
        // end is the position just past this object's data, taken from the header.
        int end = ParcelReader.readHeader(parcel);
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
                case 1:
                    timestamp = ParcelReader.readLong(header, parcel);
                    break;
                case 2:
                    duration = ParcelReader.readLong(header, parcel);
                    break;
                case 3:
                    active = ParcelReader.readBoolean(header, parcel);
                    break;
                case 4:
                    origin = ParcelReader.readString(header, parcel);
                    break;
                case 5:
                    name = ParcelReader.readString(header, parcel);
                    break;
                case 6:
                    value = ParcelReader.readString(header, parcel);
                    break;
                case 7:
                    params = ParcelReader.readBundle(header, parcel);
                    break;
                case 8:
                    triggerEvent = ParcelReader.readString(header, parcel);
                    break;
                default:
                    // Unknown ids are skipped by their length, so newer writers with extra fields
                    // still parse.
                    ParcelReader.skipField(header, parcel);
                    break;
            }
        }
        // Checks that reading stopped exactly at end, so a field that overran the object is
        // caught.
        ParcelReader.ensureAtEnd(end, parcel);
        return new EventPayload(timestamp, duration, active, origin, name, value, params, triggerEvent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new EventPayload[size];
    }
}
