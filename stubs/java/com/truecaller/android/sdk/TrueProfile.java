// Stands in for the Truecaller SDK (com.truecaller.android.sdk), a sign-in service no registry here serves and
// that can't run here: it reports the sign-in as unavailable. Only the members the app calls.
package com.truecaller.android.sdk;

public class TrueProfile {
    public String firstName;
    public String lastName;
    public String phoneNumber;
    public String email;
    public String street;
    public String city;
    public String zipcode;
    public String countryCode;
}
