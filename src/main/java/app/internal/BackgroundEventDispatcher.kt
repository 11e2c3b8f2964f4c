/*
 * Both functions log a start message, then submit an EventTask built from the context and optional
 * bundle to the shared executor, with the last constructor flag false for the plain submit and
 * true for the flush variant. The flush variant also syncs through a lazily created PushHelper.
 * Any throwable from logging, submitting or syncing is caught and logged at level 1, so callers
 * never see an exception.
 */
package app.internal

import android.content.Context
import android.os.Bundle
import app.logging.Logger2
import app.message.logs.PushHelper
import globallog.GlobalLogger as SdkInstance
import concurrent.ExecutorSingleton
import navigation.DispatchLogMessages
import navigation.EventTask

fun submitEventAsync(context: Context, bundle: Bundle?) {
    try {
        val logger = SdkInstance.logger
        logger.log(message = DispatchLogMessages.submitStarted)
        ExecutorSingleton.getExecutor().submit(EventTask(0, context, bundle, false))
    } catch (throwable: Throwable) {
        val logger = SdkInstance.logger
        logger.log(1, throwable, message = DispatchLogMessages.submitFailed)
    }
}

fun submitEventAndFlush(context: Context, bundle: Bundle?) {
    try {
        val logger = SdkInstance.logger
        logger.log(message = DispatchLogMessages.flushStarted)
        ExecutorSingleton.getExecutor().submit(EventTask(0, context, bundle, true))
        // Double-checked creation: the second read inside the lock keeps two threads from each
        // creating and storing their own PushHelper.
        var helper = PushHelper.instance
        if (helper == null) {
            synchronized(PushHelper::class.java) {
                helper = PushHelper.instance
                if (helper == null) {
                    helper = PushHelper(0)
                }
                PushHelper.instance = helper
            }
        }
        // helper cannot be null here, because both the outer branch and the locked block assign
        // it.
        helper!!.sync(context)
    } catch (throwable: Throwable) {
        val logger = SdkInstance.logger
        logger.log(1, throwable, message = DispatchLogMessages.flushFailed)
    }
}
