// Stand-in for Sentry's PersistingScopeObserver (obfuscated name), a fragment of an outside
// library; only its options.
package io.sentry.cache

import io.sentry.android.core.SentryAndroidOptions

open class f_2(@JvmField val a: SentryAndroidOptions)
