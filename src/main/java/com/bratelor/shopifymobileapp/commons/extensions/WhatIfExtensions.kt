/*
 * Null-check helpers that run a lambda on a non-null receiver, optionally with a fallback lambda.
 */
package com.bratelor.shopifymobileapp.commons.extensions

inline fun <T>  T?.whatIfNotNull(
    whatIf: (it: T) -> Unit
) {
    this?.let {
        whatIf(it)
    }
}


inline fun <T> T.whatIfNotNull(
    whatIf: (it: T) -> Unit,
    whatIfNot: (it: T) -> Unit
) {
    if (this != null) whatIf(this)
    else whatIfNot(this)
}
