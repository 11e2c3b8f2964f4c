// Stand-in for a Google Play services internal (obfuscated or not served): only what the project calls.
package com.google.android.gms.internal.auth

object zze {
    @JvmStatic
    fun zzb(binder: android.os.IBinder): Any = s_2(binder)
}
