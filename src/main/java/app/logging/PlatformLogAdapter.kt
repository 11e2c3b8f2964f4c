/*
 * Writes SDK log calls to Logcat through LogUtils, with mode picking both the gate and the format.
 * Mode 0 follows only FeatureFlags.enableLogs and folds logData into the text without a subTag.
 * Any other mode also opens when any instance's initial log config is enabled, and keeps the
 * subTag while dropping logData.
 */
package app.logging

import app.internal.FeatureFlags
import remotelog.KeyValuePair
import sdk.core.internal.SdkInstanceManager

/**
 * A [LogAdapter] that routes SDK log events to the Android platform logger (Logcat).
 */
class PlatformLogAdapter(val mode: Int) : LogAdapter {

    override fun isLoggable(logLevel: Int): Boolean {
        return when (mode) {
            0 -> FeatureFlags.enableLogs
            else -> {
                if (!FeatureFlags.enableLogs) {
                    // Logging stays on if any instance enabled it in its initial config
                    var anyEnabled = false
                    for (instance in SdkInstanceManager.instances.values) {
                        anyEnabled = anyEnabled or instance.initConfig.logConfig.enabled
                    }
                    if (!anyEnabled) {
                        return false
                    }
                }
                true
            }
        }
    }

    override fun log(
        logLevel: Int,
        tag: String,
        subTag: String,
        message: String,
        logData: List<KeyValuePair>,
        throwable: Throwable?
    ) {
        when (mode) {
            // Errors from the platform write are swallowed in both modes.
            0 -> try {
                LogUtils.logToPlatform(
                    logLevel,
                    tag,
                    "", // This mode writes without a subTag
                    LogUtils.formatLogData(message, logData),
                    throwable
                )
            } catch (e: Throwable) {
            }
            else -> try {
                LogUtils.logToPlatform(
                    logLevel,
                    tag,
                    subTag,
                    message,
                    throwable
                )
            } catch (e: Throwable) {
            }
        }
    }
}
