/*
 * Suspends until the HyperSnap SDK reports initialisation, polling every intervalMs on
 * Dispatchers.Default; only cancellation ends the wait early.
 */
package co.belrabex.hyperkyc.webCore.ui

import co.belrabex.hyperkyc.core.hv.isHyperSnapSDKInitialised
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun waitForHyperSnapSDKInit(intervalMs: Long = 100) =
    withContext(Dispatchers.Default) {
        while (!isHyperSnapSDKInitialised()) {
            delay(intervalMs)
        }
    }
