/*
 * Sealed root of the filter payloads; each subclass inherits Serializable through it.
 */
package com.bratelor.shopifymobileapp.ui.filter

import java.io.Serializable

sealed class FilterType : Serializable
