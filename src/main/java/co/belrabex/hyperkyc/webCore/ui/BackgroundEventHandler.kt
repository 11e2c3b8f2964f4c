/*
 * Forwards background-event token maps to AnalyticsLogger, and does nothing at all when the map is
 * null.
 */
package co.belrabex.hyperkyc.webCore.ui

import co.belrabex.hyperkyc.core.hv.AnalyticsLogger

internal object BackgroundEventHandler : (Map<String, Any>?) -> Unit {

    override fun invoke(tokens: Map<String, Any>?) {
        val safeTokens = tokens
            ?: return
        AnalyticsLogger.logAppBackgroundEvent(safeTokens)
    }
}
