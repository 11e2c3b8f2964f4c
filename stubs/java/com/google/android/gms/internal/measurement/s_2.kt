// Stand-in for a measurement rule command set (obfuscated): the names in a, run by b.
package com.google.android.gms.internal.measurement

import plugins.Scope

abstract class s_2 {
    @JvmField
    val a: ArrayList<D_2> = ArrayList()

    abstract fun b(name: String, scope: Scope, arguments: List<n_2>): n_2
}
