/*
 * Sends log calls for one SDK instance to that instance's remote buffer. A level is accepted
 * according to the instance's current config, and the record is written later by a LogTask on the
 * buffer's executor.
 */
package app.logging

import android.content.Context
import app.model.SdkInstanceContext
import remotelog.KeyValuePair
import sdk.core.internal.SdkComponentProvider

/**
 * Instance-scoped log adapter that queues logs into the remote log buffer of one SDK instance.
 */
class SdkLogAdapter(
    val sdkInstance: SdkInstanceContext,
    val context: Context
) : LogAdapter {

    override fun isLoggable(logLevel: Int): Boolean {
        val logConfig = sdkInstance.config.logConfig
        // With config level 3, levels 1 to 3 pass and levels 4 and 5 are rejected.
        return logConfig.enabled && logConfig.level >= logLevel
    }

    override fun log(
        logLevel: Int,
        tag: String,
        subTag: String,
        message: String,
        logData: List<KeyValuePair>,
        throwable: Throwable?
    ) {
        val remoteLogBuffer = SdkComponentProvider.getUserRepository(sdkInstance, context)
        val logTask = LogTask(
            buffer = remoteLogBuffer,
            level = logLevel,
            message = message,
            logData = logData,
            throwable = throwable
        )
        // Returns right after submitting; a failure inside the task does not reach the caller.
        remoteLogBuffer.executor.submit(logTask)
    }
}
