// Stands in for Google Places (com.google.android.libraries.places), whose resources can't be linked here.
// Only the members the app calls.
package com.google.android.libraries.places.api.model;

public abstract class Place {
    public enum Field { NAME, ADDRESS_COMPONENTS }

    public abstract String getName();

    public abstract AddressComponents getAddressComponents();
}
