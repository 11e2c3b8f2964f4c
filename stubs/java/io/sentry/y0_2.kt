// Stand-in for a Sentry supplier interface (obfuscated name), a fragment of an outside library; only what the project calls.
package io.sentry

interface y0_2 {
    fun b(): x0_2
}
