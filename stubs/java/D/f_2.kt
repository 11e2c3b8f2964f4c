// Stand-in for an obfuscated Sentry internal (sentry-android-core is not served here): only what the project calls.
package D

class f_2(@JvmField val logger: io.sentry.ILogger, @JvmField val path: String, @JvmField val sender: io.sentry.j0_2, @JvmField val directory: java.io.File)
