// Stand-in for a Firebase components / datatransport internal (renamed; no served jar holds it): only what the project calls.
package com.google.firebase.datatransport

import android.content.Context
import components.ComponentLookup

/** The transport factories the registrar's components create, per backend. */
object TransportRegistrar {
    class TransportFactory(@JvmField val context: Context, @JvmField val backend: String)

    @JvmStatic
    fun a(lookup: ComponentLookup): Any? = TransportFactory(lookup.get(Context::class.java) as Context, "cct")

    @JvmStatic
    fun b(lookup: ComponentLookup): Any? = TransportFactory(lookup.get(Context::class.java) as Context, "legacy")

    @JvmStatic
    fun c(lookup: ComponentLookup): Any? = TransportFactory(lookup.get(Context::class.java) as Context, "default")
}
