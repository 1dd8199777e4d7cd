/*
 * Each call has its own distinct number from 1 to 8, so one errorType value identifies exactly one
 * failed request.
 */
package com.bratelor.shopifymobileapp.ui.rewards

/**
 * Tags for ApiResponseErrorData.errorType, telling which rewards call failed.
 */
object Constants {
    const val ERROR_REFERRAL_CUSTOMER_DETAILS = 1
    const val ERROR_REFERRAL_CUSTOMER_ACTIVITIES = 2
    const val ERROR_REFERRAL_REDEEM_POINTS = 3
    const val ERROR_ERNING_RULES_REWARDS = 4
    const val ERROR_YOTPO_CUSTOMER_DETAILS = 5
    const val ERROR_REDEMPTION_OPTIONS = 6
    const val ERROR_ACTIVE_CAMPAIGNS = 7
    const val ERROR_YOTPO_REDEEM_POINTS = 8
}
