// Stands in for Google Places (com.google.android.libraries.places), whose resources can't be linked here.
// Only the members the app calls.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode { OVERLAY }
