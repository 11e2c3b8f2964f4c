// Stand-in for a measurement rule command call (obfuscated): name a, arguments b.
package com.google.android.gms.internal.measurement

class q_2(@JvmField val a: String, @JvmField val b: List<n_2>) : n_2
