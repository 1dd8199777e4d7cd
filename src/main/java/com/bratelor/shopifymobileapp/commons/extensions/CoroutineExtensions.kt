/*
 * Runs blocks on the IO dispatcher and builds a cold flow of periodic ticks.
 */
package com.bratelor.shopifymobileapp.commons.extensions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

suspend fun <T> runIo(block: suspend () -> T): T = withContext(Dispatchers.IO) { block() }

/**
 * Emits Unit every periodSeconds, the first time after initialDelaySeconds, until the collector
 * is cancelled.
 */
fun tickerTimer(periodSeconds: Int, initialDelaySeconds: Int = periodSeconds): Flow<Unit> = flow {
    delay(initialDelaySeconds * 1000L)
    while (true) {
        emit(Unit)
        // The wait follows the emit, and emit suspends until the collector is done, so a slow
        // collector lengthens each gap.
        delay(periodSeconds * 1000L)
    }
}
