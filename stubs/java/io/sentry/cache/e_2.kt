// Stand-in for Sentry's PersistingOptionsObserver (obfuscated name), a fragment of an outside
// library; only what the project calls.
package io.sentry.cache

import io.sentry.android.core.SentryAndroidOptions

open class e_2(@JvmField val a: SentryAndroidOptions) {
    /** Stores [value] as [fileName] in the options cache. */
    fun b(value: Any?, fileName: String) {
        a_2.c(a, value, ".options-cache", fileName)
    }
}
