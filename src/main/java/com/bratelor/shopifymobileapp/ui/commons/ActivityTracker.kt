/*
 * Keeps the fixed screen labels as properties, so callers pick a name by property instead of
 * typing the text. Every instance holds the same values.
 */
package com.bratelor.shopifymobileapp.ui.commons

/**
 * The screen names sent with the analytics screen events, one per screen.
 */
class ActivityTracker {
    /**
     * Each value is the exact text sent with the screen event, so editing one changes the name
     * sent for that screen.
     */
    val addressList = "Address List"
    val article = "Article"
    val blogList = "Blog List"
    val cancelRechargeSubscription = "Cancel Recharge Subscription"
    val changeRechargeDate = "Change Recharge Date"
    val changeRechargeFrequency = "Change Recharge Frequency"
    val changeRechargeOrderQuantity = "Change Recharge Order Quantity"
    val collections = "Collections"
    val creditsYard = "Credits Yard"
    val customPage = "Custom Page"
    val dashboard = "Dashboard"
    val filteredProductList = "Filtered Product List"
    val home = "Home"
    val loginRegister = "Login Register"
    val notifications = "Notifications"
    val orderTracker = "Order Tracker"
    val orders = "Orders"
    val otpLogin = "OTP Login"
    val productDetails = "Product Details"
    val productList = "Product List"
    val recentViews = "Recent Views"
    val reviews = "Reviews"
    val rewardifyDiscounts = "Rewardify Discounts"
    val search = "Search"
    val skipRechargeOrder = "Skip Recharge Order"
    val subCollection = "Sub Collection"
    val webView = "Web View"
}
