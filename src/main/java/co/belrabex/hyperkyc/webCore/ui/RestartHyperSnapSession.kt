package co.belrabex.hyperkyc.webCore.ui

import co.belrabex.hyperkyc.core.hv.endUserSession
import co.belrabex.hyperkyc.core.hv.startUserSession

/**
 * Restarts the HyperSnap session by ending the current user session and starting a new one.
 * This function is a suspending function that should be called within a coroutine scope.
 * @see initHyperSnap
 * @see endUserSession
 * @see startUserSession
 */
internal suspend fun HKWebCoreActivity.restartHyperSnapSession() {
    // Initialises first, then ends the old session before starting a new one under the config's
    // transaction ID.
    initHyperSnap()
    endUserSession()
    startUserSession(hyperKycConfig.transactionId)
}
