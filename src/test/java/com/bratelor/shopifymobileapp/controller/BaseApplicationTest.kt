/*
 * Checks how the app's base URLs are derived under Robolectric. The hmba base depends only on the
 * configured host. The store URL, the development domain and the store name all come from the shop
 * handle that setupStoreUrl reads from shared preferences.
 */
package com.bratelor.shopifymobileapp.controller

import android.content.Context
import com.bratelor.shopifymobileapp.commons.extensions.shopURL
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseApplicationTest {

    @Test
    fun settingsFileGivesBaseUrlsAndTheStoreUrlComesFromTheShopHandle() {
        // The host can be overridden by a system property, and every expected URL below is built
        // from that same value.
        val host = System.getProperty("appFeatures.host") ?: "127.0.0.1:8787"
        assertEquals("http://$host/hmba/", AppFeatures.urlHMBA)
        assertEquals("", AppFeatures.aes)

        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE)
        preferences.shopURL = "demo-shop"
        // setupStoreUrl must run after shopURL is written, because it reads the handle from these
        // preferences.
        BaseApplication.setupStoreUrl(preferences)
        assertEquals("http://$host/store/demo-shop/", AppFeatures.urlShopifyStore)
        assertEquals("demo-shop.myshopify.com", BaseApplication.DEV_URL)
        assertEquals("demo-shop", BaseApplication.STORE_NAME)
    }
}
