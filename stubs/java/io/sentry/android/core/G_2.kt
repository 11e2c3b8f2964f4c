// Stand-in for a Sentry internal (obfuscated name) (outside code, no served jar): only what the project calls.
package io.sentry.android.core

import java.util.concurrent.atomic.AtomicLong

/** Watches the app start: [a] holds the session start time in ms, 0 before one is seen. */
class G_2 {
    @JvmField
    val a = AtomicLong()
}
