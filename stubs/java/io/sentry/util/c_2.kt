// Stand-in for Sentry's Platform flags (obfuscated name), a fragment of an outside library: Android, not plain JVM.
package io.sentry.util

object c_2 {
    @JvmField
    var a: Boolean = true

    @JvmField
    var b: Boolean = false
}
