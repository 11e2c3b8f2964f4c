// Stand-in for a Sentry internal (obfuscated name) (outside code, no served jar): only what the project calls.
package io.sentry

import java.util.Date

/** A scope: [a] its transaction, [j] its session, [l] the lock for the transaction. */
class o0_2 {
    @JvmField
    val l = Any()

    @JvmField
    var a: Any? = null

    @JvmField
    var j: Session? = null

    /** Clears the transaction. */
    fun a() {
        a = null
    }

    class Session(@JvmField var a: Date?)
}
