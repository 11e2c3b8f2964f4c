/*
 * Turns a remote config JSONObject into a ConfigPayload and then into a RemoteConfig, so
 * parseConfigPayload runs before toSettings. parseConfigPayload reads each short key with the opt
 * methods, so a missing key takes the default written beside it rather than throwing, and array
 * keys become string sets. toSettings maps state strings to booleans through parseAllowed, merges
 * the flush events with the defaults and multiplies some durations by 1000. It throws
 * IllegalStateException when any checked state is neither "allowed" nor "blocked".
 */
package app.core

import analytics.AnalyticsConfig
import app.logging.LogLevelMap
import app.model.ConfigPayload
import push.PushConfig
import modules.ModuleConfig
import org.json.JSONObject
import remoteconfig.RemoteConfig
import remoteconfig.RemoteConfigDefaults
import sdk.utils.toStringSet
import tracking.config.LogConfig
import tracking.config.RemoteDataTrackingConfig

/**
 * Parses the remote config JSON into a config payload.
 */
internal fun parseConfigPayload(configJson: JSONObject): ConfigPayload {
    // An empty object yields defaults throughout, for example eventBatchCount 30,
    // periodicFlushTime 60 and syncInterval 604800.
    return ConfigPayload(
        appState = configJson.optString("a_s", "allowed"),
        inAppState = configJson.optString("i_s", "allowed"),
        geofenceState = configJson.optString("g_s", "allowed"),
        pushAmpState = configJson.optString("in_s", "blocked"),
        rttState = configJson.optString("d_t", "blocked"),
        periodicFlushState = configJson.optString("p_f_s", "allowed"),
        remoteLoggingState = configJson.optString("s_log", "blocked"),
        dataSyncRetryInterval = configJson.optLong(
            "d_s_r_i",
            1800L
        ),
        periodicFlushTime = configJson.optLong("p_f_t", 60L),
        eventBatchCount = configJson.optInt("e_b_c", 30),
        pushAmpSyncDelay = configJson.optLong("m_s_t", 10800L),
        blackListedEvents = configJson.optJSONArray("b_e").toStringSet(),
        flushEvents = configJson.optJSONArray("f_e").toStringSet(),
        userAttributeCacheTime = configJson.optLong(
            "u_a_c_t",
            43200L
        ),
        blockUniqueIdRegex = configJson.optJSONArray("b_uid_r").toStringSet(),
        rttSyncTime = configJson.optLong("dt_s_t", 10800L),
        sessionInActiveDuration = configJson.optLong("s_i_d", 1800L),
        sourceIdentifiers = configJson.optJSONArray("src_ext").toStringSet(),
        logLevel = configJson.optString("log_level", "no_log"),
        blackListedUserAttributes = configJson.optJSONArray("b_ua").toStringSet(),
        cardState = configJson.optString("c_s", "blocked"),
        inAppsStatsLoggingState = configJson.optString("in_st_s", "allowed"),
        whitelistedOEMs = configJson.optJSONArray("pt_w_o").toStringSet(loweredString = true),
        whitelistedEvents = configJson.optJSONArray("w_e").toStringSet(),
        backgroundModeDataSyncInterval = configJson.optLong(
            "b_m_d_s_i",
            43200L
        ),
        gzipState = configJson.optString("gzip", "blocked"),
        syncInterval = configJson.optLong("r_c_s_i", 604800L),
        reportAddMaxRetryCount = configJson.optInt("r_a_b_m_r_c", 1000),
        isInstantAppCloseSyncEnabled = configJson.optBoolean(
            "a_c_i_s",
            false
        ),
        delayedAppCloseSyncInterval = configJson.optLong("a_c_d_s_i", 3L)
    )
}

/**
 * Converts the config payload into a usable settings structure.
 */
internal fun toSettings(configPayload: ConfigPayload): RemoteConfig {
    // The default flush events are always kept and the remote ones are added on top, with
    // duplicates collapsing in the set.
    val alwaysFlushEvents = hashSetOf<String>().apply {
        addAll(RemoteConfigDefaults.defaultFlushEvents)
        addAll(configPayload.flushEvents)
    }
    val isSdkEnabled = configPayload.appState.parseAllowed()
    val isInAppInaccessible = configPayload.inAppState.parseAllowed()
    // Only validated here: an invalid state throws.
    configPayload.geofenceState.parseAllowed()
    configPayload.pushAmpState.parseAllowed()
    configPayload.rttState.parseAllowed()
    val isInAppCardInaccessible = configPayload.cardState.parseAllowed()


    val moduleEnabled = ModuleConfig(isInAppInaccessible, isInAppCardInaccessible)

    // The periodic flush, remote logging, inapp stats and gzip states are parsed inside this
    // constructor call, so a bad value there also throws.
    return RemoteConfig(
        isAppEnabled = isSdkEnabled,
        moduleStatus = moduleEnabled,
        dataTrackingConfig = RemoteDataTrackingConfig(
            dataSyncRetryInterval = configPayload.dataSyncRetryInterval,
            periodicFlushTime = configPayload.periodicFlushTime,
            eventBatchCount = configPayload.eventBatchCount,
            blackListedEvents = configPayload.blackListedEvents,
            flushEvents = alwaysFlushEvents,
            userAttributeCacheTime = configPayload.userAttributeCacheTime * 1000,
            blockUniqueIdRegex = configPayload.blockUniqueIdRegex,
            blackListedUserAttributes = configPayload.blackListedUserAttributes,
            isPeriodicFlushEnabled = configPayload.periodicFlushState.parseAllowed(),
            whitelistedEvents = HashSet(configPayload.whitelistedEvents),
            backgroundModeDataSyncInterval = configPayload.backgroundModeDataSyncInterval,
            maxReportAddBatchRetry = configPayload.reportAddMaxRetryCount,
            isInstantAppCloseSyncEnabled = configPayload.isInstantAppCloseSyncEnabled,
            delayedAppCloseSyncInterval = configPayload.delayedAppCloseSyncInterval
        ),
        analyticsConfig = AnalyticsConfig(
            sessionInActiveDuration = configPayload.sessionInActiveDuration * 1000,
            sourceIdentifiers = configPayload.sourceIdentifiers
        ),
        pushConfig = PushConfig(7),
        logConfig = LogConfig(
            level = LogLevelMap.levels[configPayload.logLevel] ?: 0,
            enabled = configPayload.remoteLoggingState.parseAllowed()
        ),
        rttConfig = io.sentry.hints.i_2(7),
        inAppConfig = ModuleConfig(
            configPayload.inAppsStatsLoggingState.parseAllowed(),
            9
        ),
        networkConfig = ModuleConfig(
            configPayload.gzipState.parseAllowed(),
            11
        ),
        syncInterval = configPayload.syncInterval * 1000
    )
}

/**
 * Parse whether the state value is allowed or not.
 *
 * @throws IllegalStateException
 */
private fun String.parseAllowed(): Boolean {
    // Matching is exact and case-sensitive, so "Allowed" throws IllegalStateException.
    return when (this) {
        "allowed" -> true
        "blocked" -> false
        else -> throw IllegalStateException("Invalid State")
    }
}
