// Stand-in for Sentry's CacheUtils (obfuscated name), a fragment of an outside library: no disk
// cache is kept in this build, so store and delete do nothing.
package io.sentry.cache

import io.sentry.android.core.SentryAndroidOptions

object a_2 {
    /** Deletes [fileName] under [dirName]. */
    @JvmStatic
    fun a(options: SentryAndroidOptions, dirName: String, fileName: String) {
    }

    /** Stores [value] as [fileName] under [dirName]. */
    @JvmStatic
    fun c(options: SentryAndroidOptions, value: Any?, dirName: String, fileName: String) {
    }
}
