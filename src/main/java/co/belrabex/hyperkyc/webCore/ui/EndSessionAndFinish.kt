package co.belrabex.hyperkyc.webCore.ui

import co.belrabex.hyperkyc.core.hv.AnalyticsLogger

/**
 * Ends the current user session and finishes the activity.
 *
 * @param status The status of the session end.
 * @param errorCode Optional error code associated with the session end.
 * @param errorMessage Optional error message associated with the session end.
 * @param resultsMap Map of results associated with the session end.
 * @receiver HKWebCoreActivity The activity that will end the session and finish.
 * @see AnalyticsLogger.logUserSessionEndEvent
 */
internal suspend fun HKWebCoreActivity.endSessionAndFinish(
    status: String,
    errorCode: Int?,
    errorMessage: String?,
    resultsMap: Map<String, String>
) {
    // Logged first, with the same status later passed to finish, so the analytics event is
    // recorded before the activity closes.
    AnalyticsLogger.logUserSessionEndEvent(status)
    // The transaction ID comes from hyperKycConfig, not from the caller.
    this.finish(
        status = status,
        errorCode = errorCode,
        errorMessage = errorMessage,
        resultsMap = resultsMap,
        transactionId = hyperKycConfig.transactionId
    )
}
