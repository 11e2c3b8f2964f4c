// Stand-in for an obfuscated Sentry internal (sentry-android-core is not served here): only what the project calls.
package io.sentry.android.core

class j_2(@JvmField val a: SentryAndroidOptions)
