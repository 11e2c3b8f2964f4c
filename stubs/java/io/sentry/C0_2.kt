// Stand-in for Sentry SentryEnvelopeItem (obfuscated name), a fragment of an outside library; only
// the members the project calls: a is the header, the item keeps its payload object.
package io.sentry

import io.sentry.clientreport.b_2

class C0_2(@JvmField val a: D0_2, private val payload: Any?) {
    /** Reads the item as a client report; null when it holds none. */
    fun c(serializer: Any?): b_2? = payload as? b_2

    companion object {
        /** An item that carries the client report. */
        @JvmStatic
        fun a(serializer: Any?, clientReport: b_2): C0_2 = C0_2(D0_2(H0_2.ClientReport), clientReport)
    }
}
