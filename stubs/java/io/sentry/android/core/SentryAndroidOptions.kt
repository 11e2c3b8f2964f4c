// Stand-in for Sentry's Android options (sentry-android-core is refused by the registry): only
// the logger, which writes to android.util.Log.
package io.sentry.android.core

import android.util.Log
import io.sentry.I0
import io.sentry.ILogger

open class SentryAndroidOptions {
    private val log: ILogger = object : ILogger {
        override fun f(level: I0, throwable: Throwable?, message: String, vararg args: Any?) {
            Log.println(priority(level), "Sentry", String.format(message, *args) + (throwable?.let { " $it" } ?: ""))
        }

        override fun g(level: I0, message: String, throwable: Throwable?) {
            Log.println(priority(level), "Sentry", message + (throwable?.let { " $it" } ?: ""))
        }

        override fun l(level: I0, message: String, vararg args: Any?) {
            Log.println(priority(level), "Sentry", String.format(message, *args))
        }
    }

    private fun priority(level: I0): Int = if (level == I0.ERROR) Log.ERROR else Log.WARN

    fun getLogger(): ILogger = log

    /** The same logger, read as a property from Kotlin. */
    @get:JvmName("logger")
    val logger: ILogger get() = getLogger()
}
