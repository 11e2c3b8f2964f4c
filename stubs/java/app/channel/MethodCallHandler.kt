package app.channel

/**
 * Stand-in for a Flutter method-call handler: only what the project calls.
 */
interface MethodCallHandler {
    fun onMethodCall(call: MethodCall, result: MethodResult)
}
