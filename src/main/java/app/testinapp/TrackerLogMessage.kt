package app.testinapp

/**
 * Log text for the outcomes of test in-app event tracking, picked by [caseIndex].
 */
class TrackerLogMessage(private val tracker: TestInAppTracker, private val caseIndex: Int) : Function0<Any> {
    override fun invoke(): Any = when (caseIndex) {
        1 -> "InApp_8.7.1_TestInAppEventTracker trackEvent() : No test in-app session, event dropped"
        2 -> "InApp_8.7.1_TestInAppEventTracker trackEvent() : Test in-app meta pending, event queued"
        3 -> "InApp_8.7.1_TestInAppEventTracker trackEvent() : No active test campaign, event queued"
        4 -> "InApp_8.7.1_TestInAppEventTracker trackEvent() : Event not tracked for the test campaign"
        5 -> "InApp_8.7.1_TestInAppEventTracker trackEvent() : Test session older than an hour, event dropped"
        else -> "InApp_8.7.1_TestInAppEventTracker trackEvent() : "
    }
}
