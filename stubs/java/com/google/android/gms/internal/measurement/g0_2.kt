// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package com.google.android.gms.internal.measurement

class g0_2(@JvmField val listener: Any?)
