/*
 * A parcelable record of two longs, a flag, four optional strings and an optional bundle. It is
 * written in the SafeParcel layout with field ids 1 to 8 and read back by EventPayloadCreator. The
 * ids here must match the creator's switch cases; renumbering one side alone would put values into
 * the wrong fields.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class EventPayload extends AbstractSafeParcelable {
    /**
     * The creator is used to rebuild instances on the receiving side.
     */
    public static final Parcelable.Creator<EventPayload> CREATOR = new EventPayloadCreator();
    public final boolean active;
    @Nullable
    public final Bundle params;
    @Nullable
    public final String name;
    @Nullable
    public final String origin;
    public final long timestamp;
    @Nullable
    public final String triggerEvent;
    public final long duration;
    @Nullable
    public final String value;

    public EventPayload(long timestamp, long duration, boolean active, @Nullable String origin, @Nullable String name, @Nullable String value, @Nullable Bundle params, @Nullable String triggerEvent) {
        this.timestamp = timestamp;
        this.duration = duration;
        this.active = active;
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.params = params;
        this.triggerEvent = triggerEvent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader reserves a length slot, and finishObjectHeader fills it with the byte
        // count written after it, which the reader uses to find the object's end.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 1, this.timestamp);
        SafeParcelWriter.writeLong(parcel, 2, this.duration);
        SafeParcelWriter.writeBoolean(parcel, 3, this.active);
        // With the last argument false, a null string or bundle is not written at all, and the
        // reader then keeps its default of null for that field.
        SafeParcelWriter.writeString(parcel, 4, this.origin, false);
        SafeParcelWriter.writeString(parcel, 5, this.name, false);
        SafeParcelWriter.writeString(parcel, 6, this.value, false);
        SafeParcelWriter.writeBundle(parcel, 7, this.params, false);
        SafeParcelWriter.writeString(parcel, 8, this.triggerEvent, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
