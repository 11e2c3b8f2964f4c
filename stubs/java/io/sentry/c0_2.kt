// Stand-in for Sentry ILogger (obfuscated name), a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package io.sentry

interface c0_2 {
    fun f(level: I0, throwable: Throwable?, message: String, vararg args: Any?)
}
