// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package com.google.android.gms.internal.measurement

class n0_2(@JvmField val client: h0_2, @JvmField val wrapper: g0_2, @JvmField val kind: Int) : Runnable {
    override fun run() {}
}
