/*
 * Singleton holder whose only members are INSTANCE and a private constructor.
 */
package com.bratelor.shopifymobileapp.repository.service;

public final class FacebookAppEventsManager {
    public static final FacebookAppEventsManager INSTANCE = new FacebookAppEventsManager();

    private FacebookAppEventsManager() {
    }
}
