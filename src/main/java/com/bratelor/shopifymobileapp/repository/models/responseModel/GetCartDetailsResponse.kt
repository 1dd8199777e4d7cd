package com.bratelor.shopifymobileapp.repository.models.responseModel

/**
 * Reply of the product options and volume discount get_cart_details call
 */
class GetCartDetailsResponse
