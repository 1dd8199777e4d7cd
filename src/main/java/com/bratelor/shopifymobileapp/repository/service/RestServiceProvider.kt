package com.bratelor.shopifymobileapp.repository.service

import android.content.Context

class RestServiceProvider(private val context: Context) {

    val hulkAppsService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlHMBA).apiService
    }

    val productOptionsService: RestInterface by lazy {
        RestClient(context, "${AppFeatures.urlProductOptions}store/").apiService
    }

    val volumeDiscountService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlVolumeDiscount).apiService
    }

    val hulkReviewService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlHulkReviews).apiService
    }

    val restockService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlRestock).apiService
    }

    val reorderService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlReorder).apiService
    }

    val ostService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlOST).apiService
    }

    val stampedIOService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlStampedIO).apiService
    }

    val searchaniseService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlSearchanise).apiService
    }

    val boostService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlBoost).apiService
    }

    val glowLoyaltyService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlGlowLoyalty).apiService
    }
    val rechargeService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlRecharge).apiService
    }
    val kiwiService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlKIWI).apiService
    }
    val returnPrimeService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlReturnPrime).apiService
    }
    val klaviyoService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlKlaviyo).apiService
    }
}
