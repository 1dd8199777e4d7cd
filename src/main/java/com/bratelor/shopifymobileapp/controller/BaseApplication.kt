/*
 * Application subclass whose companion object holds mutable state for the whole process: store
 * addresses, currency, analytics tracker, and the app-builder and plug-in settings loaded at
 * runtime. onCreate records the instance first, so lateinit application and the deviceId getter
 * work, then starts Firebase and restarts Koin. Nothing here loads the settings; other code writes
 * these fields, and readers must treat the nullable ones as possibly unset. setupStoreUrl must run
 * before the addresses are read, because until then DEV_URL and baseAPIUrl are empty strings.
 */
package com.bratelor.shopifymobileapp.controller

import android.app.Application
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.provider.Settings
import com.bratelor.shopifymobileapp.commons.extensions.shopURL
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListStoreSettings
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppButton
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppDomain
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppHeader
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppHideSearchResult
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppIntegration
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppOrderLimits
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSideMenu
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSizeLink
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppTypographyContent
import com.bratelor.shopifymobileapp.data.models.hulkMobile.Categories
import com.bratelor.shopifymobileapp.data.models.hulkMobile.SocialMediaSetting
import com.bratelor.shopifymobileapp.di.restartKoinDI
import com.bratelor.shopifymobileapp.repository.models.local.FreeGiftMotivator
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderUi
import com.bratelor.shopifymobileapp.repository.models.responseModel.ReorderMasterSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.RestockMasterAppSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.UpSellCrossSell
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.google.android.gms.analytics.Tracker
import com.google.firebase.FirebaseApp
import com.google.gson.Gson

/**
 * The app. Its companion holds the app-wide state: the store, the device and the settings from the
 * app builder's app details and the plug-ins, read by every screen.
 */
class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before Firebase and Koin start, so anything they reach can already read the
        // companion's application.
        application = this
        // Firebase reads its settings from res/values/firebase.xml (the Android build's FirebaseInitProvider would).
        FirebaseApp.initializeApp(this)
        // Stops a Koin left by an earlier Application in the same process (Robolectric makes one per test).
        restartKoinDI()
    }

    companion object {
        /**
         * Reading this before onCreate has run throws, because it is lateinit; deviceId depends on
         * it.
         */
        lateinit var application: BaseApplication

        const val API_VERSION = "2023-01"

        /** The shop's domain, "<handle>.myshopify.com", sent as shop and shopify_domain. */
        var DEV_URL: String = ""
        /**
         * Holds the handle read by setupStoreUrl, which comes straight from the stored
         * preferences.
         */
        var STORE_NAME: String? = null
        /**
         * A host with no scheme and no trailing slash. setupStoreUrl first sets it to DEV_URL, and
         * setStorePrimaryDomain replaces it once a primary domain is known.
         */
        var baseAPIUrl: String = ""
        /** The device's id (Settings.Secure.ANDROID_ID), sent with the builder's device calls. */
        val deviceId: String
            get() = Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

        var mCurrency: String? = null
        /**
         * Starts as an empty string rather than null, so it can be joined into price text before a
         * currency is known.
         */
        var mCurrencySymbol: String = ""
        var isAppOpened = false
        val gson = Gson()
        var mTracker: Tracker? = null

        var language: AppLanguage? = null
        var appHeadingFont: AppTypographyContent? = null
        var appSubHeadingFont: AppTypographyContent? = null
        var appBodyFont: AppTypographyContent? = null
        var appButton: AppButton? = null
        var header: AppHeader? = null
        var sideMenu: AppSideMenu? = null
        var bottomMenu: AppSideMenu? = null
        var customPages: LinkedHashMap<String, ArrayList<AppSectionData>>? = null
        var giftMotivator: ArrayList<FreeGiftMotivator>? = null
        var appDomain: AppDomain? = null
        var integration: AppIntegration? = null
        var appPlanFeatures: AppIntegration? = null
        var category: Categories? = null
        /**
         * Unlike the fields around it, this is non-null and has a default, so readers never see
         * null here.
         */
        var collectionSettings: AppSectionData = AppSectionData()
        var productPage: AppSectionData? = null
        var socialMedia: ArrayList<SocialMediaSetting>? = null
        var appHideSearchResult: AppHideSearchResult? = null
        var sizeLink: AppSizeLink? = null
        var orderLimits: AppOrderLimits? = null
        var upSellCrossSell: ArrayList<UpSellCrossSell>? = null
        /**
         * These bitmaps live as long as the process unless they are replaced.
         */
        var wishListBG: Bitmap? = null
        var wishListIcon: Bitmap? = null
        var filledWishListIcon: Bitmap? = null

        var orderUi: OrderUi? = null
        var reorderUi: ReorderMasterSettings? = null
        /**
         * These three plug-in settings can be written only through the set functions below, while
         * the other fields here are plain vars.
         */
        var hulkReviewDisplaySettings: HulkReviewSettings? = null
            private set
        var advancedWishListStoreSettings: AdvancedWishListStoreSettings? = null
            private set
        var restockMasterAppSettings: RestockMasterAppSettings? = null
            private set

        fun setUpHulkReviewDisplaySettings(settings: HulkReviewSettings?) {
            hulkReviewDisplaySettings = settings
        }

        fun setupAdvancedWishListStoreGeneralSettings(settings: AdvancedWishListStoreSettings?) {
            advancedWishListStoreSettings = settings
        }

        fun setRestockMasterAppSettings(settings: RestockMasterAppSettings?) {
            restockMasterAppSettings = settings
        }

        /** The store's primary domain, where its web pages (cart, checkout) live. */
        fun setStorePrimaryDomain(url: String?) {
            if (!url.isNullOrEmpty()) baseAPIUrl = url.removePrefix("https://").removePrefix("http://").trimEnd('/')
        }

        /** Points the app at the store whose handle is stored, or at none while no handle is. */
        fun setupStoreUrl(preferences: SharedPreferences) {
            // Reads the stored handle on each call, so calling this again after the handle changes
            // points the app at the new store.
            val handle = preferences.shopURL
            STORE_NAME = handle
            // The handle "demo" gives "demo.myshopify.com". baseAPIUrl is reset to this value,
            // dropping any primary domain set earlier, so setStorePrimaryDomain has to be called
            // again after this.
            DEV_URL = "$handle.myshopify.com"
            baseAPIUrl = DEV_URL
            // Also updates AppFeatures' shared store URL from the same handle.
            AppFeatures.urlShopifyStore = AppFeatures.storeUrl(handle)
        }
    }
}
