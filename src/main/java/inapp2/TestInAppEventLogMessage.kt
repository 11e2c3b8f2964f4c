/*
 * Produces a log text about one test in-app event on invoke, with the event's string form appended
 * to a template chosen by caseIndex.
 */
package inapp2

import testinapp.TestInAppEvent

/**
 * Supplies log messages about a test in-app event, picked by [caseIndex].
 */
internal class TestInAppEventLogMessage(
    private val repository: InAppStorage,
    private val testInAppEvent : TestInAppEvent,
    private val caseIndex: Int
) : Function0<Any> {
    /**
     * Only index 0 yields the add message. Every other value, negative or large, yields the
     * deletion message.
     */
    override fun invoke(): Any = when (caseIndex) {
            0 -> "InApp_8.7.1_LocalRepositoryImpl addTestInAppEvent() : TestInAppEvent \n: $testInAppEvent"
            else -> "InApp_8.7.1_LocalRepositoryImpl deleteTestInAppDataPoint() : Deleting TestInApp DataPoint: $testInAppEvent"
        }
}
