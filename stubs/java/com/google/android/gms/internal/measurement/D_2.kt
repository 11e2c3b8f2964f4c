// Stand-in for a measurement rule command name (obfuscated).
package com.google.android.gms.internal.measurement

class D_2(private val commandName: String) {
    override fun toString(): String = commandName
}
