package app.logging

import android.content.Context
import app.internal.FeatureFlags
import remotelog.KeyValuePair
import sdk.core.internal.SdkComponentProvider
import sdk.core.internal.SdkInstanceManager
import settings.LogSettings

/**
 * Log adapter that either queues logs into the remote log buffers of every SDK instance
 * (built with a [Context]) or writes them to the platform logger according to [LogSettings].
 */
class ContextLogAdapter private constructor(val mode: Int, val target: Any) : LogAdapter {

    /**
     * Mode 1 filters by the given settings and writes to the platform logger.
     */
    constructor(logConfig: LogSettings) : this(1, logConfig)

    /**
     * Mode 0 queues into each instance's remote buffer, with target used as the Context.
     */
    constructor(context: Context) : this(0, context)

    override fun isLoggable(logLevel: Int): Boolean {
        return when (mode) {
            // Filtering happens per instance inside log, so the adapter itself accepts every
            // level.
            0 -> true
            else -> {
                // A higher configured level admits more: level 3 accepts 1 (error), 2 and 3, and
                // rejects 4 (debug) and 5 (verbose).
                val logConfig = target as LogSettings
                (logConfig.enabled || FeatureFlags.enableLogs) && logConfig.level >= logLevel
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
            0 -> try {
                // Send to the remote log buffers of every instance that accepts this level
                for (instance in SdkInstanceManager.instances.values) {
                    val logConfig = instance.config.logConfig
                    if (logConfig.enabled && logConfig.level >= logLevel) {
                        val remoteLogBuffer = SdkComponentProvider.getUserRepository(instance, target as Context)
                        val logTask = LogTask(remoteLogBuffer, logLevel, message, logData, throwable)
                        // Each buffer's single-thread executor runs its tasks one at a time in
                        // submission order.
                        remoteLogBuffer.executor.submit(logTask)
                    }
                }
            } catch (t: Throwable) {
            }
            else -> try {
                LogUtils.logToPlatform(
                    logLevel = logLevel,
                    tag = tag,
                    subTag = subTag,
                    message = LogUtils.formatLogData(message, logData),
                    throwable = throwable
                )
            } catch (t: Throwable) {
            }
        }
    }
}
