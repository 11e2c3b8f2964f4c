// Stand-in for a Google Play services internal (obfuscated or not served): only what the project calls.
package com.google.android.gms.internal.clearcut

open class a_2 {
    @JvmField
    val d = Any()

    @JvmField
    var e: Map<Any?, Any?>? = null

    open fun a(): Map<Any?, Any?> = emptyMap()
}
