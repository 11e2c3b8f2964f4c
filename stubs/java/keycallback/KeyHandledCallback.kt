// Stand-in for the Flutter embedding (a host program, not served): only what the project calls.
package keycallback

fun interface KeyHandledCallback {
    fun onHandled(handled: Boolean)
}
