/*
 * Holds the app's configuration in one object that loads a bundled properties resource the first
 * time AppFeatures is touched. Every value goes through setting, which prefers a matching system
 * property, falls back to the resource, and trims the result; a name found in neither reads as an
 * empty string. url then fills in the host. The vals are computed in declaration order during
 * initialization, so system properties must be set before first access. Only the functions and
 * storeUrl read the settings again later.
 */
package com.bratelor.shopifymobileapp.repository.service

import java.util.Properties

/**
 * App-wide base URLs, keys and feature flags. Their values come from the settings file that ships
 * with the app (app-features.properties); a system property "appFeatures.<name>" takes the place of
 * a value, and "{host}" in a URL stands for the "host" setting. Flags that the app changes at run
 * time are variables.
 */
object AppFeatures {

    /**
     * This must stay the first property, because every initializer below calls setting() while the
     * object is being built. A property declared above it would find settings still null and
     * throw. If the resource is missing, getResourceAsStream returns null and the load is skipped.
     * use closes the stream after loading.
     */
    private val settings = Properties().apply {
        AppFeatures::class.java.getResourceAsStream("/app-features.properties")?.use { load(it) }
    }

    /**
     * Example: with the system property appFeatures.isOSTEnabled set to " true " and the file
     * saying false, the result is "true". The trim also removes trailing spaces, which
     * Properties.load keeps in values.
     */
    private fun setting(name: String): String =
        (System.getProperty("appFeatures.$name") ?: settings.getProperty(name, "")).trim()

    /**
     * Every "{host}" is replaced with the trimmed host setting, and the host value itself is not
     * expanded again. Example: a host of h1 and a setting of {host}/api give h1/api.
     */
    private fun url(name: String) = setting(name).replace("{host}", setting("host"))

    /**
     * Base64 key of the app token that the builder's licence check (mytoken) returns. No key ships
     * with the app, so such a token never decrypts.
     */
    val aes: String = ""

    /** The store's base URL: the "urlShopifyStore" setting with the shop handle in place of "{handle}". */
    var urlShopifyStore: String = storeUrl("")

    /**
     * The setting is read fresh on each call and "{host}" is filled before "{handle}". Example:
     * {host}/s/{handle} with host h1 and handle abc gives h1/s/abc. A setting without "{handle}"
     * comes back unchanged.
     */
    fun storeUrl(handle: String) = url("urlShopifyStore").replace("{handle}", handle)

    /**
     * These URLs are fixed at initialization and cannot be reassigned, unlike urlShopifyStore. An
     * empty value means the setting was absent from both sources.
     */
    val urlHMBA: String = url("urlHMBA")
    val urlProductOptions: String = url("urlProductOptions")
    val urlVolumeDiscount: String = url("urlVolumeDiscount")
    val urlHulkReviews: String = url("urlHulkReviews")
    val urlRestock: String = url("urlRestock")
    val urlReorder: String = url("urlReorder")
    val urlOST: String = url("urlOST")
    val urlStampedIO: String = url("urlStampedIO")
    val urlSearchanise: String = url("urlSearchanise")
    val urlBoost: String = url("urlBoost")
    val urlGlowLoyalty: String = url("urlGlowLoyalty")
    val urlRecharge: String = url("urlRecharge")
    val urlKIWI: String = url("urlKIWI")
    val urlReturnPrime: String = url("urlReturnPrime")
    val urlKlaviyo: String = url("urlKlaviyo")
    val urlAdvancedWishListURL: String = url("urlAdvancedWishListURL")
    val urlCloudSearch: String = url("urlCloudSearch")
    val urlCreditYards: String = url("urlCreditYards")
    val urlGoogleTranslate: String = url("urlGoogleTranslate")
    val urlGrowave: String = url("urlGrowave")
    val urlOtpLogin: String = url("urlOtpLogin")
    val urlRestockRocket: String = url("urlRestockRocket")
    val urlRewardify: String = url("urlRewardify")
    val urlYotPoLoyalty: String = url("urlYotPoLoyalty")
    val urlYotPoReviews: String = url("urlYotPoReviews")
    val urlJudgeMe: String = url("urlJudgeMe")

    /**
     * Keys and IDs are taken as trimmed text with no format check. yotPoApiKey and yotPoAPIKey
     * read two different settings, because Properties keys are case-sensitive.
     */
    val storefrontAccessToken: String = setting("storefrontAccessToken")
    val advancedWishListKey: String = setting("advancedWishListKey")
    val creditYardsKey: String = setting("creditYardsKey")
    val glowLoyaltyApiKey: String = setting("glowLoyaltyApiKey")
    val glowLoyaltyApiSecret: String = setting("glowLoyaltyApiSecret")
    val googleAutoCompleteKey: String = setting("googleAutoCompleteKey")
    val googleTranslateKey: String = setting("googleTranslateKey")
    val growaveClientId: String = setting("growaveClientId")
    val growaveClientSecret: String = setting("growaveClientSecret")
    val hulkReviewAPIKey: String = setting("hulkReviewAPIKey")
    val judgeMeToken: String = setting("judgeMeToken")
    val mailChimpKey: String = setting("mailChimpKey")
    /** The Klaviyo list the home page's newsletter section subscribes to. */
    val klaviyoListId: String = setting("klaviyoListId")
    val orderTrackerKey: String = setting("orderTrackerKey")
    val rechargeKey: String = setting("rechargeKey")
    val reorderKey: String = setting("reorderKey")
    val restockMasterKey: String = setting("restockMasterKey")
    val returnPrimeKey: String = setting("returnPrimeKey")
    val rewardifyClientId: String = setting("rewardifyClientId")
    val rewardifyClientSecret: String = setting("rewardifyClientSecret")
    val stampedIOPrivateKey: String = setting("stampedIOPrivateKey")
    val stampedIOPublicKey: String = setting("stampedIOPublicKey")
    val stampedIOStoreHash: String = setting("stampedIOStoreHash")
    val yotPoApiKey: String = setting("yotPoApiKey")
    val yotPoAPIKey: String = setting("yotPoAPIKey")
    val yotPoGUID: String = setting("yotPoGUID")
    /**
     * These two tokens start from the settings but are vars, so other code can replace them in
     * memory. Assigning one does not write it back to settings or to the resource.
     */
    var growaveToken: String = setting("growaveToken")
    var rewardifyAccessToken: String = setting("rewardifyAccessToken")

    /**
     * Unlike the vals, these three getters re-read the setting on every call, so a system property
     * set after startup does take effect here.
     */
    fun getShopifyToken(): String = setting("shopifyToken")
    fun getSearchaniseKey(): String = setting("searchaniseKey")
    fun getLogBaseCSS(): String = setting("logBaseCSS")

    /**
     * toBoolean is true only for "true" in any letter case; any other text, including a missing
     * setting, gives false. The flags are vars, so a change made at run time is seen by readers
     * such as AccountFragment.setupAdapter the next time they run.
     */
    var isGoogleAnalyticsEnabled: Boolean = setting("isGoogleAnalyticsEnabled").toBoolean()
    var isWishListEnabled: Boolean = setting("isWishListEnabled").toBoolean()
    var displayWishlistOption: Boolean = setting("displayWishlistOption").toBoolean()
    var isHulkReviewEnable: Boolean = setting("isHulkReviewEnable").toBoolean()
    var isProductOptionsEnabled: Boolean = setting("isProductOptionsEnabled").toBoolean()
    var isReorderEnabled: Boolean = setting("isReorderEnabled").toBoolean()
    var isWhatsAppEnabled: Boolean = setting("isWhatsAppEnabled").toBoolean()
    var isVolumeDiscountEnabled: Boolean = setting("isVolumeDiscountEnabled").toBoolean()
    var isTrueCallerEnabled: Boolean = setting("isTrueCallerEnabled").toBoolean()
    var isRestockMasterEnabled: Boolean = setting("isRestockMasterEnabled").toBoolean()
    var isRechargeEnabled: Boolean = setting("isRechargeEnabled").toBoolean()
    var isOrderLimitsEnabled: Boolean = setting("isOrderLimitsEnabled").toBoolean()
    var isMessengerEnabled: Boolean = setting("isMessengerEnabled").toBoolean()
    var isLogBaseEnabled: Boolean = setting("isLogBaseEnabled").toBoolean()
    var isGrowaveEnabled: Boolean = setting("isGrowaveEnabled").toBoolean()
    var isAutoCompleteEnable: Boolean = setting("isAutoCompleteEnable").toBoolean()
    var isYotPoRewardsEnabled: Boolean = setting("isYotPoRewardsEnabled").toBoolean()
    var isYotPoEnabled: Boolean = setting("isYotPoEnabled").toBoolean()
    var isUpSellCrossSellEnabled: Boolean = setting("isUpSellCrossSellEnabled").toBoolean()
    var isStampedIOEnable: Boolean = setting("isStampedIOEnable").toBoolean()
    var isRewardifyEnabled: Boolean = setting("isRewardifyEnabled").toBoolean()
    var isRestockRocketEnabled: Boolean = setting("isRestockRocketEnabled").toBoolean()
    var isOtpLoginEnabled: Boolean = setting("isOtpLoginEnabled").toBoolean()
    var isOSTEnabled: Boolean = setting("isOSTEnabled").toBoolean()
    var isLanguageTranslationEnabled: Boolean = setting("isLanguageTranslationEnabled").toBoolean()
    var isJudgeMeEnable: Boolean = setting("isJudgeMeEnable").toBoolean()
    var isBoostEnabled: Boolean = setting("isBoostEnabled").toBoolean()
    var isCloudSearchEnabled: Boolean = setting("isCloudSearchEnabled").toBoolean()
    var isCreditYardsEnabled: Boolean = setting("isCreditYardsEnabled").toBoolean()
    var isGlowLoyaltyEnabled: Boolean = setting("isGlowLoyaltyEnabled").toBoolean()
    var isGoogleTranslateEnable: Boolean = setting("isGoogleTranslateEnable").toBoolean()
    var isHideSearchResultEnabled: Boolean = setting("isHideSearchResultEnabled").toBoolean()
    var isKiwiSizeEnabled: Boolean = setting("isKiwiSizeEnabled").toBoolean()
    var isSearchaniseEnable: Boolean = setting("isSearchaniseEnable").toBoolean()
}
