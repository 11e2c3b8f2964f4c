package com.google.android.gms.internal.measurement

/** A pair: in a REST interceptor chain, b is the request and c the response (null before the call). */
open class a2_2(@JvmField val b: Any?, @JvmField val c: Any?)
