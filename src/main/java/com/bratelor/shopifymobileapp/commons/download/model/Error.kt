/*
 * Carries the message of a failure; the message itself may be null.
 */
package com.bratelor.shopifymobileapp.commons.download.model

data class Error(val message: String?)
