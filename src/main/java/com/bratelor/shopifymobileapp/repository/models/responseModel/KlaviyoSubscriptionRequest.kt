package com.bratelor.shopifymobileapp.repository.models.responseModel

/**
 * Body of the Klaviyo list subscribe call: the profiles to add, each with its e-mail.
 */
class KlaviyoSubscriptionRequest(val profiles: List<Map<String, String>>)
