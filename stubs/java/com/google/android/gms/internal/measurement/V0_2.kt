// Stand-in for a measurement config (obfuscated name), a fragment of an outside library (Play measurement) that the project holds;
// only the members the project calls.
package com.google.android.gms.internal.measurement

open class V0_2(private val flags: Int) {
    fun m(): Int = flags
}
