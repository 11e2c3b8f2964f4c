/*
 * Carries thirty remote configuration values as one data class: feature states as strings, timings
 * and delays as Longs, counts as Ints, one Boolean flag and several name sets as HashSets. Being a
 * data class, it gets generated equals, hashCode, toString, copy and componentN over all thirty
 * properties. The properties are read-only, but the sets are mutable HashSets held as given, so
 * their contents can still change.
 */
package app.model

import java.util.HashSet

data class ConfigPayload(
    val appState: String,
    val inAppState: String,
    val geofenceState: String,
    val pushAmpState: String,
    val rttState: String,
    val periodicFlushState: String,
    val remoteLoggingState: String,
    val dataSyncRetryInterval: Long,
    val periodicFlushTime: Long,
    val eventBatchCount: Int,
    val pushAmpSyncDelay: Long,
    val blackListedEvents: HashSet<String>,
    val flushEvents: HashSet<String>,
    val userAttributeCacheTime: Long,
    val blockUniqueIdRegex: HashSet<String>,
    val rttSyncTime: Long,
    val sessionInActiveDuration: Long,
    val sourceIdentifiers: HashSet<String>,
    val logLevel: String,
    val blackListedUserAttributes: HashSet<String>,
    val cardState: String,
    val inAppsStatsLoggingState: String,
    val whitelistedOEMs: HashSet<String>,
    val whitelistedEvents: HashSet<String>,
    val backgroundModeDataSyncInterval: Long,
    val gzipState: String,
    val syncInterval: Long,
    val reportAddMaxRetryCount: Int,
    val isInstantAppCloseSyncEnabled: Boolean,
    val delayedAppCloseSyncInterval: Long
)
