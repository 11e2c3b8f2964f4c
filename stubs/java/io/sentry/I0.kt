// Stand-in for Sentry SentryLevel (obfuscated name), a fragment of an outside library; only the
// members the project calls.
package io.sentry

enum class I0 {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    FATAL
}
