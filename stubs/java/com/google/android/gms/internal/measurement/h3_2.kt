// Stand-in for a Google Analytics measurement transformer argument (obfuscated name): wraps the
// transformer it is built from.
package com.google.android.gms.internal.measurement

class h3_2(val transformer: Any?)
