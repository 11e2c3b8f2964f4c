// Stand-in for Sentry IDebugMetaLoader (obfuscated name), a fragment of an outside library.
package io.sentry.internal.debugmeta

import java.util.Properties

interface a_2 {
    fun i(): Properties?
}
