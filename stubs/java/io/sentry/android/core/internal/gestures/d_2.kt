// Stand-in for a Sentry internal (obfuscated name) (outside code, no served jar): only what the project calls.
package io.sentry.android.core.internal.gestures

/** Gesture listener: [e] is the transaction it started. */
class d_2 {
    @JvmField
    var e: Any? = null
}
