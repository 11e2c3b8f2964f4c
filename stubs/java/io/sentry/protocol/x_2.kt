// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package io.sentry.protocol

/** Sentry stack frame. */
class x_2 {
    @JvmField
    var a: String? = null
    @JvmField
    var b: String? = null
    @JvmField
    var c: String? = null
    @JvmField
    var d: Int? = null
    @JvmField
    var h: Boolean? = null
    @JvmField
    var j: Boolean? = null
}
