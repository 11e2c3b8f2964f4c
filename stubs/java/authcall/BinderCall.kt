// Stand-in for a Google Play services internal (obfuscated or not served): only what the project calls.
package authcall

fun interface BinderCall {
    fun call(binder: android.os.IBinder): Any?
}
