package com.bratelor.shopifymobileapp.repository.models.responseModel

/**
 * Reply of the Stamped.io questions call
 */
class StampedIOQAsResponse
