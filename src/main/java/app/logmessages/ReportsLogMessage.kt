package app.logmessages

/**
 * WHY: Provides a centralized, reusable way to define log messages for Reports Manager events.
 * WHAT: Implements the [Function0] interface to act as a lazy-evaluated logger supplier.
 */
internal class ReportsLogMessage(private val type: Int) : Function0<String> {

    /**
     * The reportsHandler argument is ignored; only type is kept.
     */
    constructor(reportsHandler: ReportsHandler, type: Int) : this(type)

    /**
     * Each shared instance holds only an immutable type, so the same object can be reused across
     * log calls.
     */
    companion object {

        // Types 0 to 3 are the backgroundSync() messages, 4 is batchAndSyncData() and 5 is
        // batchAndSyncDataAsync().
        val BACKGROUND_FOREGROUND_SKIP = ReportsLogMessage(0)

        val BACKGROUND_INIT_ALL = ReportsLogMessage(1)

        val BACKGROUND_EMPTY = ReportsLogMessage(2)

        val BACKGROUND_COMPLETED = ReportsLogMessage(3)

        val BATCH_AND_SYNC = ReportsLogMessage(4)

        val BATCH_AND_SYNC_ASYNC = ReportsLogMessage(5)

        /**
         * Log: "Core_ReportsManager batchData() : "
         */
        val BATCH_DATA = ReportsLogMessage(6)

        /**
         * Log: "Core_ReportsManager onAppClose() : " (Variant 1)
         */
        val APP_CLOSE = ReportsLogMessage(7)

        /**
         * Log: "Core_ReportsManager onAppClose() : " (Variant 2)
         */
        val APP_CLOSE_ALT = ReportsLogMessage(8)

        /**
         * Log: "Core_ReportsManager onAppOpen() : "
         */
        val APP_OPEN = ReportsLogMessage(9)

        /**
         * Log: "Core_ReportsManager schedulePeriodicFlushIfRequired() : " (Variant 1)
         */
        val PERIODIC_FLUSH_CHECK = ReportsLogMessage(10)

        /**
         * Log: "Core_ReportsManager schedulePeriodicFlushIfRequired() : " (Variant 2)
         */
        val PERIODIC_FLUSH_CHECK_ALT = ReportsLogMessage(11)

        /**
         * Log: "Core_ReportsManager schedulePeriodicFlushIfRequired() : Will sync data." (Variant 3)
         */
        val PERIODIC_FLUSH_WILL_SYNC = ReportsLogMessage(12)

        /**
         * Log: "Core_ReportsManager schedulePeriodicFlushIfRequired() : " (Variant 4)
         */
        val PERIODIC_FLUSH_CHECK_ALT2 = ReportsLogMessage(13)

        /**
         * Log: "Core_ReportsManager scheduleRetry() : Will schedule retry if required."
         */
        val RETRY_WILL_SCHEDULE = ReportsLogMessage(14)

        /**
         * Log: "Core_ReportsManager scheduleRetry() : will not schedule retry, count exhausted."
         */
        val RETRY_EXHAUSTED = ReportsLogMessage(15)

        /**
         * Log: "Core_ReportsManager shutDownPeriodicFlush() : "
         */
        val SHUTDOWN_FLUSH = ReportsLogMessage(16)

        /**
         * Log: "Core_ReportsManager shutDownPeriodicFlush() : Shutting down scheduler."
         */
        val SHUTDOWN_SCHEDULER = ReportsLogMessage(17)

        /**
         * Log: "Core_ReportsManager syncData() : "
         */
        val SYNC_DATA = ReportsLogMessage(18)

        /**
         * Log: "Core_ReportsManager syncDataAsync() : "
         */
        val SYNC_DATA_ASYNC = ReportsLogMessage(19)

        /**
         * Log: "Core_ReportsManager syncDataForAllInstances() : "
         */
        val SYNC_ALL_INSTANCES = ReportsLogMessage(20)

        /**
         * Log: "Core_ReportsManager syncDataForAllInstances() : App in foreground, will not proceed."
         */
        val SYNC_ALL_FOREGROUND_SKIP = ReportsLogMessage(21)
    }

    // --- Function Invocation (Lazy Message Generation) ---

    override fun invoke(): String {
        // The companion constants depend on these numbers, so renumbering a branch changes what
        // the matching constant logs.
        return when (type) {
            0 -> "Core_ReportsManager backgroundSync() : app is in foreground, background sync execution not required"
            1 -> "Core_ReportsManager backgroundSync() : Initiating background for all instances"
            2 -> "Core_ReportsManager backgroundSync() : "
            3 -> "Core_ReportsManager backgroundSync() : Background Sync Job Completed"
            4 -> "Core_ReportsManager batchAndSyncData() : "
            5 -> "Core_ReportsManager batchAndSyncDataAsync() : "
            6 -> "Core_ReportsManager batchData() : "
            // Types 7 and 8 return identical text, as do 10, 11 and 13, so the log output cannot
            // tell them apart.
            7 -> "Core_ReportsManager onAppClose() : "
            8 -> "Core_ReportsManager onAppClose() : "
            9 -> "Core_ReportsManager onAppOpen() : "
            10 -> "Core_ReportsManager schedulePeriodicFlushIfRequired() : "
            11 -> "Core_ReportsManager schedulePeriodicFlushIfRequired() : "
            12 -> "Core_ReportsManager schedulePeriodicFlushIfRequired() : Will sync data."
            13 -> "Core_ReportsManager schedulePeriodicFlushIfRequired() : "
            14 -> "Core_ReportsManager scheduleRetry() : Will schedule retry if required."
            15 -> "Core_ReportsManager scheduleRetry() : will not schedule retry, count exhausted."
            16 -> "Core_ReportsManager shutDownPeriodicFlush() : "
            17 -> "Core_ReportsManager shutDownPeriodicFlush() : Shutting down scheduler."
            18 -> "Core_ReportsManager syncData() : "
            19 -> "Core_ReportsManager syncDataAsync() : "
            20 -> "Core_ReportsManager syncDataForAllInstances() : "
            21 -> "Core_ReportsManager syncDataForAllInstances() : App in foreground, will not proceed."
            // Type 22 and the else branch give the same text. Every type above 21, and every
            // negative type, logs this message.
            22 -> "Core_ReportsHandler onBackgroundSync() : "
            else -> "Core_ReportsHandler onBackgroundSync() : "
        }
    }
}
