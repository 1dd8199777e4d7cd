package com.bratelor.shopifymobileapp.repository.repositories

/**
 * Reply of the MailChimp add-list-member call
 */
class MainChimpSuccess
