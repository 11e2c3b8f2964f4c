// Stand-in for Sentry's host-name cache (obfuscated name; an outside library's fragment): the
// cache duration a, the host name b, its expiry c and the in-flight flag d.
package io.sentry

import java.util.concurrent.atomic.AtomicBoolean

class t_2 {
    @JvmField val a: Long = 60000L
    @JvmField var b: String? = null
    @JvmField var c: Long = 0L
    @JvmField val d = AtomicBoolean(false)
}
