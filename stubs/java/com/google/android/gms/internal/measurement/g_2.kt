// Stand-in for a Google Analytics measurement result value (obfuscated name): a is the value.
package com.google.android.gms.internal.measurement

class g_2(@JvmField val a: Any?)
