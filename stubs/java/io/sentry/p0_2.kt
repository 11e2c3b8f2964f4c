// Stand-in for a Sentry internal (obfuscated name) (outside code, no served jar): only what the project calls.
package io.sentry

interface p0_2 {
    fun e(scope: o0_2)
}
