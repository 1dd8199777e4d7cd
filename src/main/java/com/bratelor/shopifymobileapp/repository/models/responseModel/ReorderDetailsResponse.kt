package com.bratelor.shopifymobileapp.repository.models.responseModel

/**
 * Reply of the reorder app's order call
 */
class ReorderDetailsResponse
