// Stand-in for an obfuscated Sentry internal (sentry-android-core is not served here): only what the project calls. (OutboxSender)
package io.sentry

class j0_2(@JvmField val envelopeReader: Any?, @JvmField val serializer: Any?, @JvmField val logger: ILogger, @JvmField val flushTimeoutMillis: Long)
