// Stand-in for Sentry ILogger (its log methods under obfuscated names), a fragment of an outside
// library; only the members the project calls.
package io.sentry

interface ILogger {
    /** log(level, throwable, format, args) */
    fun f(level: I0, throwable: Throwable?, message: String, vararg args: Any?)

    /** log(level, message, throwable) */
    fun g(level: I0, message: String, throwable: Throwable?)

    /** log(level, format, args) */
    fun l(level: I0, message: String, vararg args: Any?)

    /** log(level, message, throwable), under its plain name */
    fun log(level: I0, message: String, throwable: Throwable?) = g(level, message, throwable)
}
