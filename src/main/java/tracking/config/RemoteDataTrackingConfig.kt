/*
 * Carries the remote data tracking settings as one value: intervals and times as Long, counts as
 * Int, and event and attribute name lists as HashSets. As a data class it compares all fourteen
 * fields, set contents included, and the sets stay mutable even though the properties are val.
 */
package tracking.config

import java.util.HashSet

data class RemoteDataTrackingConfig internal constructor(
    val dataSyncRetryInterval: Long,
    val periodicFlushTime: Long,
    val eventBatchCount: Int,
    val blackListedEvents: HashSet<String>,
    val flushEvents: HashSet<String>,
    val userAttributeCacheTime: Long,
    val blockUniqueIdRegex: HashSet<String>,
    val blackListedUserAttributes: HashSet<String>,
    val isPeriodicFlushEnabled: Boolean,
    val whitelistedEvents: HashSet<String>,
    val backgroundModeDataSyncInterval: Long,
    val maxReportAddBatchRetry: Int,
    val isInstantAppCloseSyncEnabled: Boolean,
    val delayedAppCloseSyncInterval: Long,
)
