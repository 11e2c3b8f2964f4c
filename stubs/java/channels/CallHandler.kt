// Stand-in for the Flutter embedding (a host program, not served): only what the project calls.
package channels

fun interface CallHandler {
    fun onMethodCall(call: Any?, result: Any?)
}
