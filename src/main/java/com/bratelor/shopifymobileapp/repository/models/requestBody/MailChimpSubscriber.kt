package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * Body of the MailChimp add-list-member call
 */
class MailChimpSubscriber
