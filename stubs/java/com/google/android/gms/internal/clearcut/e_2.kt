// Stand-in for a Google Play services internal (obfuscated or not served): only what the project calls.
package com.google.android.gms.internal.clearcut

fun interface e_2 {
    fun a(): Any?
}
