package com.bratelor.shopifymobileapp.repository.models.responseModel

/**
 * Body of the Klaviyo list subscribe call
 */
class KlaviyoSubscriptionRequest
