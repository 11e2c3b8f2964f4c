package app.logmessages

/**
 * A helper class used to defer string construction for logging until necessary.
 * It's designed to log a message when scheduling a periodic data sync.
 */
internal class TimeLogMessage(
    private val delaySeconds: Long
) : Function0<String> {

    /**
     * Executes the invocation, returning the formatted log message string.
     * This is invoked only when the logging level requires the message.
     */
    override fun invoke(): String {
        // delaySeconds is printed as given with no unit, so 60 appears as "time: 60".
        return "Core_ReportsManager schedulePeriodicFlushIfRequired() : Scheduling sync, time: $delaySeconds"
    }
}
