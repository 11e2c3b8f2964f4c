package app.testinapp

import app.testdata.TestEventData

/**
 * Log text about tracking [eventData], picked by [caseIndex]: 0 when it starts, else when done.
 */
class EventLogMessage(
    private val tracker: TestInAppTracker,
    private val eventData: TestEventData,
    private val caseIndex: Int
) : Function0<Any> {
    override fun invoke(): Any = when (caseIndex) {
        0 -> "InApp_8.7.1_TestInAppEventTracker trackEvent() : Tracking event: $eventData"
        else -> "InApp_8.7.1_TestInAppEventTracker trackEvent() : Event tracked: $eventData"
    }
}
