// Stand-in for a webview_flutter Pigeon internal (outside code, no served jar): only what the project calls.
package webviewbridge

fun interface ResultCallback {
    fun invoke(result: Result<Unit>)
}
