// Stand-in for a Google Analytics measurement internal (obfuscated name S_2, a result receiver),
// a fragment of an outside library; only a type. (Named apart from s_2.kt for case-insensitive disks.)
package com.google.android.gms.internal.measurement

open class S_2
