package co.belrabex.hyperkyc.core.hv

import co.belrabex.hyperlogger.HyperLogger

/** Session analytics events, written to the SDK log. */
internal object AnalyticsLogger {
    fun logAppBackgroundEvent(tokens: Map<String, Any>) = log("appBackground $tokens")

    fun logAppForegroundEvent(tokens: Map<String, Any>) = log("appForeground $tokens")

    fun logUserSessionEndEvent(status: String) = log("userSessionEnd status=$status")

    private fun log(event: String) {
        HyperLogger.getInstance().log(HyperLogger.Level.DEBUG, "AnalyticsLogger - $event")
    }
}
