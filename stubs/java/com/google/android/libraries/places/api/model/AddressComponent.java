// Stands in for Google Places (com.google.android.libraries.places), whose resources can't be linked here.
// Only the members the app calls (none: the app reads the components through Gson).
package com.google.android.libraries.places.api.model;

public abstract class AddressComponent {
}
