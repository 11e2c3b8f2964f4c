// Stand-in for Flutter MethodChannel.MethodCallHandler, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package channels

interface MethodCallHandler {
    fun onMethodCall(call: MethodCall, result: MethodResult)
}
