// Stand-in for a Sentry Android integration (obfuscated name), a fragment of an outside library;
// only what the project calls.
package io.sentry.android.core

import io.sentry.X0_2

open class m {
    @JvmField var e: Any? = null

    open fun d(scopes: X0_2, enabled: Boolean, extra: Any?): Any? = null
}
