// Stand-in for Flutter MethodCall, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package channels

class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?)
