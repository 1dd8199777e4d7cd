/*
 * Two shared long constants, the faster one set to half of the other.
 */
package com.bratelor.shopifymobileapp.ui.address.liveData;

public final class LocationLiveDataKt {
    public static final long INTERVAL = 1000L;
    public static final long FASTEST_INTERVAL = 500L;
}
