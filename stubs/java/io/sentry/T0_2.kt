// Stand-in for Sentry SentryOptions (obfuscated name), a fragment of an outside library; only the
// members the project calls.
package io.sentry

open class T0_2(val logger: ILogger, val serializer: Any?) {
    val inAppIncludes: MutableList<String> = ArrayList()

    val inAppExcludes: MutableList<String> = ArrayList()
}
