// Stand-in for Flutter MethodChannel.Result replies, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package replies

interface ReplyResult {
    fun success(result: Any?)
    fun error(code: String, message: String?, details: Any?)
}
