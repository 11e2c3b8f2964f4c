// Stand-in for Sentry DiscardReason (obfuscated name), a fragment of an outside library; only the
// members the project calls.
package io.sentry.clientreport

enum class d_2(val reason: String) {
    QUEUE_OVERFLOW("queue_overflow"),
    CACHE_OVERFLOW("cache_overflow"),
    RATELIMIT_BACKOFF("ratelimit_backoff"),
    NETWORK_ERROR("network_error"),
    SAMPLE_RATE("sample_rate"),
    BEFORE_SEND("before_send"),
    EVENT_PROCESSOR("event_processor")
}
