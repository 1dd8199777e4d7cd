package com.bratelor.shopifymobileapp.repository.models.responseModel

/**
 * Reply of the Return Prime channel authentication call
 */
class ApiStatus
