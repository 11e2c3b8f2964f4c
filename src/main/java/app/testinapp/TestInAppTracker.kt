package app.testinapp

import app.model.SdkInstanceContext
import app.state.InAppStore
import app.testdata.TestEventData

/**
 * Tracks events for a test in-app session; events that come before the session's campaign wait in
 * [pendingEvents].
 */
class TestInAppTracker(val sdkInstance: SdkInstanceContext) {
    /** Events waiting for the test session's cache or campaign. */
    val pendingEvents: MutableSet<TestEventData> = LinkedHashSet()

    /** Names of the events the test campaign is triggered by. */
    val testEventNames: MutableSet<String> = HashSet()

    /** Events tracked in the current test session. */
    val trackedEvents: MutableList<TestEventData> = ArrayList()

    /** An event is tracked when a test campaign is active or the event is one of its triggers. */
    fun shouldTrack(eventData: TestEventData, campaign: Any?): Boolean =
        campaign != null || testEventNames.contains(eventData.eventName)

    fun track(eventData: TestEventData, state: InAppStore.State) {
        trackedEvents.add(eventData)
    }
}
