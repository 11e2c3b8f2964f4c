package app.channel

/**
 * Stand-in for a Flutter method call: only what the project calls.
 */
class MethodCall(val method: String, val arguments: Any?)
